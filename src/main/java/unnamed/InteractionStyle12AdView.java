/*
 * Interstitial style 12 view built on BannerAdView2. The constructor finds the bottom button, the
 * countdown block and the scene title image in the inflated layout, then starts an endless pulsing
 * scale animation on the button. The getters map the base class's roles to view ids in the style
 * 12 layout and return null for the title, dislike and icon roles. initBannerView installs a
 * countdown updater: it writes each positive count into the countdown text and, at zero or below,
 * swaps the countdown block for the scene title image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 插屏样式12，底部按钮带缩放动画，倒计时结束后显示场景标题图。
 */
public class InteractionStyle12AdView extends BannerAdView2 {

    /**
     * 底部按钮
     */
    private TextView bottomButton;

    /**
     * Hidden when the countdown ends, and sceneTitleImage is shown in its place. Both are looked
     * up in the constructor, and handleCode relies on that.
     */
    private LinearLayout countdownTitleLayout;
    private ImageView sceneTitleImage;

    public InteractionStyle12AdView(Context context, ViewGroup parent) {
        super(context, parent);
        // view comes from the BannerAdView2 constructor, so these lookups must follow the super
        // call.
        bottomButton = view.findViewById(R.id.bottom_btn);
        countdownTitleLayout = view.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = view.findViewById(R.id.scene_title_iv);

        // Scales from 90 to 100 percent around the view's center on both axes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE with INFINITE repeats makes the button grow and shrink back forever. Each leg
        // takes 200 ms, so one full pulse takes 400 ms.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);

        // setAnimation only attaches the animation; start makes it begin on the button's next
        // draw.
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
        return view.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_12;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns the bottom button for this role, not the layout root.
        return bottomButton;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        // Same view as bottomButton, so the body text and the ad id written in setNativeDate share
        // one TextView.
        return view.findViewById(R.id.bottom_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> data) {
        super.setNativeDate(data);
        if (data != null) {
            // Runs after the base binding, so the ad id overwrites any text the base class put
            // into the body view, which is this same button.
            bottomButton.setText(data.getAdId());
        }
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public void initBannerView() {
        // Wraps the countdown TextView; updates reach it through handleCode.
        setProgressListener(new CountdownTextUpdater(getCountdownText()));
    }

    /**
     * An inner, non-static class, so handleCode can reach the outer view's countdown block and
     * title image.
     */
    public class CountdownTextUpdater extends TextViewWeakHolder {

        public CountdownTextUpdater(TextView textView) {
            super(textView);
        }

        @Override
        public void handleCode(int code) {
            TextView textView = getTextView();
            // When getTextView returns null nothing happens, and that includes the
            // end-of-countdown swap.
            if (textView != null) {
                // Example: code 3 is passed to String.format with the decoded pattern; a code of 0
                // or below ends the countdown display.
                if(code > 0){
                    textView.setText(String.format(StringDecoder.decode(new byte[]{},
                            new byte[]{}), code));
                } else {
                    countdownTitleLayout.setVisibility(View.GONE);
                    sceneTitleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
