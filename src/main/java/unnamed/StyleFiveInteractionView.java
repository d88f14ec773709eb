/*
 * Interaction-ad view for layout style 5. It rotates a light background without stopping, pulses
 * the action button, and shows the ad text on that button. The getters expose this layout's close
 * button, logo, countdown text and banner container. initBannerView attaches a CountdownTicker
 * that writes each countdown value into the countdown text and hides it once the value goes
 * negative.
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

public class StyleFiveInteractionView extends BannerAdView2 {

    private TextView adButton;

    /**
     * contentView is read straight after super(...), so the superclass constructor must already
     * have inflated it. Either animated view may be missing from the layout, and its animation is
     * then skipped.
     */
    public StyleFiveInteractionView(Context context, ViewGroup parent2) {
        super(context, parent2);
        View lightBg = contentView.findViewById(com.yao.guang.R.id.light_bg);
        if (lightBg != null) {
            // One full turn about the view's centre every 3000 ms. A repeat count of -1 is
            // Animation.INFINITE, and the linear interpolator keeps the speed constant.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }

        adButton = contentView.findViewById(com.yao.guang.R.id.ad_btn);
        if (adButton != null) {
            // Scales between 70% and 105% about the centre, 200 ms each way, reversing forever to
            // give a steady pulse.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public View getCloseView() {
        return contentView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return contentView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return contentView.findViewById(R.id.countdown_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return contentView.findViewById(R.id.banner_container);
    }

    @Override
    public void initBannerView() {
        setProgressListener(new CountdownTicker(getCountdownText()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_5;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The action button serves as both root view and body view instead of a separate
        // container.
        return adButton;
    }

    @Override
    public TextView getBodyView() {
        return adButton;
    }

    @Override
    public TextView getCallToActionView() {
        return contentView.findViewById(R.id.ad_des);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> bannerAdRender) {
        super.setNativeDate(bannerAdRender);
        String text = bannerAdRender.getAdId();
        // Only texts longer than two characters are used. A decoded pattern is replaced
        // (replaceAll treats it as a regular expression), then one trailing newline is removed, so
        // "abc\n" becomes "abc".
        if (adButton != null && text != null && text.length() > 2) {
            text = bannerAdRender.getAdId().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (text.lastIndexOf("\n") == text.length() - 1) {
                text = text.substring(0, text.length() - 1);
            }
            adButton.setText(text);
        }
    }

    @Override
    public ImageView getIconView() {
        // This layout has no icon or title view, so both getters return null.
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    public static class CountdownTicker extends TextViewWeakHolder {
        public CountdownTicker(TextView t) {
            super(t);
        }

        @Override
        public void handleCode(int code) {
            TextView t = getTextView();
            if (t != null) {
                // The code is put into a decoded format string, and the output is parsed as HTML
                // before display.
                t.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), code)));
            }
            // A negative code ends the countdown display by hiding the text view.
            if (code < 0) {
                ViewUtils.hide(t);
            }
        }

    }
}
