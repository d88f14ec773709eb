/*
 * Builds reusable Android animations for views. animateTextView, animateHeight and shake start
 * their animations immediately. The create* methods return an AnimationSet that the caller must
 * start, for example with View.startAnimation. makeSceneTransitionBundle wraps an optional shared
 * element into activity transition options. The interpolator fields are static and shared by every
 * call that uses them. The class is used only through its static methods.
 */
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

public class ViewAnimations {

    //便于复用
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 overshoots further than the default tension of 2 before settling.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * Throwing here prevents instances, so every member is reached statically.
     */
    public ViewAnimations() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void animateTextView(TextView tv, AnimatorListenerAdapter listener) {

        AnimatorSet animatorSet = new AnimatorSet();

        // ObjectAnimator resolves each decoded property name to a setter on the TextView at
        // runtime.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
        rotateAnimator.setDuration(250);
        rotateAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator scale1 = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scale1.setDuration(250);
        scale1.setInterpolator(overshootInterpolator);

        ObjectAnimator scale2 = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scale2.setDuration(250);
        scale2.setInterpolator(overshootInterpolator);
        scale2.addListener(listener);

        // The rotation runs first for 250 ms. Both scale animators then run together for another
        // 250 ms, so the sequence takes 500 ms. The listener is attached only to scale2, which
        // ends with the whole set.
        animatorSet.play(scale1).with(scale2).after(rotateAnimator);
        animatorSet.start();
    }

    public static AnimationSet createFadeScaleOut(Context context) {

        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // The pivot at 0.5 of the view's own size shrinks it toward its center, down to 80%.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Alpha finishes at 100 ms while the scale continues to 150 ms.
        animation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());

        return animationSet;
    }

    public static Bundle makeSceneTransitionBundle(Activity activity, View view, String str) {
        List<Pair<View, String>> pairList = new ArrayList<>();
        // A null view gives an empty pair array, so the transition has no shared element.
        if (view != null) {
            pairList.add(Pair.create(view, str));
        }
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairList.toArray(new Pair[pairList.size()]));

        return compat.toBundle();
    }

    public static void shake(View view) {
        // REVERSE with a repeat count of 3 makes four 100 ms passes: left 5 px, back, left, back.
        // The view ends where it started after 400 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, -5f, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        translateAnimation.setRepeatCount(3);
        view.startAnimation(translateAnimation);
    }

    public static AnimationSet createSlideDown(Context context) {

        AnimationSet animationSet = new AnimationSet(context, null);
        // The view slides down by its own height over 250 ms. fillAfter is not set, so it snaps
        // back when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);

        return animationSet;
    }

    public static void animateHeight(final View view, final int h, long duration, Animator.AnimatorListener listener) {

        // The height is read once at call time. A view that has not been laid out reports 0.
        final int fromHeight = view.getHeight();

        // The values 1..100 act as a percentage driving the interpolation, so the first frame is
        // already 1% of the way to h.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Example: fromHeight 200, h 0 and an animated value of 50 give fraction 0.5, so
                // the height is set to 100.
                float fraction = (int) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(fraction, fromHeight, h);
                // Changing LayoutParams alone does not relayout the view. requestLayout makes each
                // new height take effect.
                view.requestLayout();
            }
        });

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setDuration(duration).start();
    }

    public static AnimationSet createBounceScale(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // fillAfter keeps the final full scale once the 3-second bounce ends.
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    public static AnimationSet createSlideUp(Context context) {

        AnimationSet animationSet = new AnimationSet(context, null);
        // The view starts one own height below its position and slides up into place over 250 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);

        return animationSet;
    }

    public static AnimationSet createFadeScaleIn(Context context) {

        AnimationSet animationSet = new AnimationSet(context, null);
        // This mirrors createFadeScaleOut in reverse: fade from 0 and grow from 80% to full size,
        // with a bounce interpolator on the set.
        AlphaAnimation animation = new AlphaAnimation(0f, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());

        return animationSet;
    }
}
