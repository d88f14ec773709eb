package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    public AnimationHelper(){
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bundle makeSharedElementOptions(Activity activity, View sharedElement, String type){
        List<Pair<View, String>> pairs = new ArrayList<>();
        if(null != sharedElement){
            pairs.add(Pair.create(sharedElement, type));
        }

        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray((Pair<View, String>[])new Pair[pairs.size()])).toBundle();
    }

    public static void animateHeight(View view, int height, long duration, Animator.AnimatorListener listener) {
        final int fromHeight = view.getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(1, 100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = ((Integer)valueAnimator.getAnimatedValue()).intValue() / 100.0f;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(fraction, Integer.valueOf(fromHeight), Integer.valueOf(height));
                view.requestLayout();
            }
        });
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.setDuration(duration).start();
    }

    public static void shake(View view){
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -5.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100L);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    public static void playBounceRotate(TextView textView, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 360.0f);
        rotateAnim.setDuration(250L);
        rotateAnim.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleXAnim.setDuration(250L);
        scaleXAnim.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleYAnim.setDuration(250L);
        scaleYAnim.setInterpolator(overshootInterpolator);
        scaleYAnim.addListener(listener);

        animatorSet.play(scaleXAnim).with(scaleYAnim).after(rotateAnim);
        animatorSet.start();
    }

    public static AnimationSet createFadeScaleIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(
                0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnim.setDuration(100L);
        scaleAnim.setDuration(150L);

        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnim);

        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    public static AnimationSet createFadeScaleOut(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnim.setDuration(100L);
        scaleAnim.setDuration(150L);

        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnim);

        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    public static AnimationSet createBounceScale(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnim.setDuration(3000L);
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(false);
        scaleAnim.setInterpolator(new BounceInterpolator());

        animationSet.addAnimation(scaleAnim);
        return animationSet;
    }

    public static AnimationSet createSlideInUp(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );

        translateAnim.setDuration(250);
        animationSet.addAnimation(translateAnim);
        return animationSet;
    }

    public static AnimationSet createSlideOutDown(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f
        );

        translateAnim.setDuration(250);
        animationSet.addAnimation(translateAnim);
        return animationSet;
    }

}
