/*
 * Native interstitial view built on BannerAdView2 using the yg_sdk_interction_style_9 layout,
 * mapping that layout's ids onto the base class's view slots. The constructor starts two endless
 * animations: fo_light rotating and the bottom button pulsing. setNativeDate writes a cleaned ad
 * id onto the bottom button. initBannerView installs CountdownTextUpdater so countdown ticks reach
 * the countdown text view.
 */
package unnamed;

import android.content.Context;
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

public class NativeInterstitialStyle9 extends BannerAdView2 {

    /**
     * Returned as both the root view and the body view, and also used as the text target in
     * setNativeDate.
     */
    private final TextView bottomButton;

    public NativeInterstitialStyle9(Context context, ViewGroup parent) {
        super(context, parent);

        bottomButton = view.findViewById(R.id.bottom_btn);

        View foLight = view.findViewById(R.id.fo_light);
        // Turns fully about its own centre. At 6000 ms per turn with linear interpolation, that is
        // a steady 60 degrees per second.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6 * 1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setInterpolator(new LinearInterpolator());
        foLight.startAnimation(rotateAnimation);
        // Scales between 90% and 105% about the centre. With REVERSE and 200 ms per pass, one
        // grow-and-shrink cycle takes 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f,
            0.9f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200L);
        // setAnimation only attaches the animation, so start() is called to make it begin.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.close_btn);

    }

    @Override
    public ImageView getLogoView() {
        return view.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) view.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) view.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void initBannerView() {
        setProgressListener(new CountdownTextUpdater(getCountdownText()));
    }


    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_9;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bottomButton;
    }

    /**
     * This layout offers no icon view, so the slot is null.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * The dislike slot is filled by the view whose id is icon.
     */
    @Override
    public ImageView getDislikeView() {
        return view.findViewById(R.id.icon);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return bottomButton;
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.sub_title);
    }

    /**
     * After the base binding, replaces the bottom button text with the ad id passed through
     * replaceAll and stripped of one trailing newline. A null id, or one of two characters or
     * fewer, leaves the text as it was.
     */
    @Override
    public void setNativeDate(BaseAdRender<?> adRender) {
        super.setNativeDate(adRender);
        String adId = adRender.getAdId();

        if (bottomButton != null) {
            if (adId != null && adId.length() > 2) {
                String reduceStringLen = adRender.getAdId().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The last newline sits at length minus 1 only when it is the final character. For
                // example, "ab\n" has it at 2 with length 3, so it becomes "ab".
                if (reduceStringLen.lastIndexOf("\n") == reduceStringLen.length() - 1) {
                    reduceStringLen = reduceStringLen.substring(0, reduceStringLen.length() - 1);

                }
                bottomButton.setText(reduceStringLen);
            }
        }
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    /**
     * Turns countdown codes into text for the held TextView. Positive codes are formatted into a
     * pattern, while zero or negative ones set a fixed text.
     */
    public static class CountdownTextUpdater extends TextViewWeakHolder {
        public CountdownTextUpdater(TextView countdownText) {
            super(countdownText);
        }

        @Override
        public void handleCode(int currentCode) {
            TextView textView = getTextView();
            // getTextView can return null, in which case the tick is skipped.
            if (textView != null) {
                if (currentCode > 0) {
                    textView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCode));

                } else {
                    textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }
        }
    }

}
