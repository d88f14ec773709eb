/*
 * Interstitial-style native ad view built on the banner view base with a fixed layout. If their
 * views exist, the constructor starts two endless animations: a slow full turn of a light
 * background and a fast pulse on the action button. The getters map the base class's view slots to
 * ids in that layout and return null for the icon, title and body, which this layout does not
 * supply. initBannerView attaches a countdown updater that rewrites the countdown text.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionAdView3 extends BannerAdView2 {

    private TextView adButton;

    public InteractionAdView3(Context context, ViewGroup adContainerView) {
        super(context, adContainerView);
        // container is set by the superclass constructor, so the layout is already inflated here.
        View lightBg = container.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // The pivot is half its own width and height, so it spins about its centre, with one
            // turn every 3000 ms at constant speed.
            RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(3000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(anim);
        }
        adButton = container.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Scales from 70% to 105% about the centre; with REVERSE each 200 ms pass is mirrored,
            // so one full pulse lasts 400 ms.
            ScaleAnimation anim = new ScaleAnimation(0.70f, 1.05f, 0.70f,
                    1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(200);
            // setAnimation only attaches the animation, and the start call below makes it begin on
            // the next drawn frame.
            adButton.setAnimation(anim);
            anim.start();
        }
    }

    @Override
    public View getCloseView() {
        return container.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return container.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return container.findViewById(R.id.countdown_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container.findViewById(R.id.banner_container);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return container.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_7;
    }

    /**
     * 倒计时文案更新
     */
    public static class CountdownTextUpdater extends TextViewWeakHolder {

        public CountdownTextUpdater(TextView textView) {
            super(textView);
        }

        @Override
        public void handleCode(int remainTime) {
            // The holder may give back null, and in that case the text update is skipped.
            TextView tv = getTextView();
            if (tv != null) {
                // The remaining time is put into a decoded template, and the result is parsed as
                // HTML so markup in the template is styled.
                String countdownText = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), remainTime);
                tv.setText(Html.fromHtml(countdownText));
            }

            // A negative remaining time hides the countdown view.
            if (remainTime < 0) {
                ViewUtils.hide(tv);
            }
        }
    }

    @Override
    public void initBannerView() {
        // Hooks the updater to the countdown text view found in this layout.
        setProgressListener(new InteractionAdView3.CountdownTextUpdater(getCountdownText()));
    }

    @NonNull
    @Override
    public View getRootView() {
        return adButton;
    }
}
