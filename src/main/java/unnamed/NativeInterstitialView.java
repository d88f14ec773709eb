/*
 * Interstitial ad view built on BannerAdView2. Each view role the base class asks for maps to a
 * view id in this layout, and the bottom button pulses with an endless scale animation. When ad
 * data arrives, the base class handles it first and then the bottom button shows the ad id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeInterstitialView extends BannerAdView2 {
    private final TextView bottomButton;
    /**
     * rootView is read right after super returns, so the superclass constructor must have set it,
     * or findViewById throws.
     */
    public NativeInterstitialView(Context context, ViewGroup parent) {
        super(context, parent);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // Scales from 90% to 105% around the view's center. Each half takes 200 ms and the
        // animation reverses forever, so one full pulse lasts 400 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        // setAnimation only attaches the animation; start() makes it begin on the next drawing
        // pass.
        bottomButton.setAnimation(animation);
        animation.start();
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_10;
    }

    /**
     * Returns the bottom button, not rootView, to anyone asking this view for its root.
     */
    @NonNull
    @Override
    public View getRootView() {
        return bottomButton;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getDislikeView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getBodyView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> baseAdRender) {
        super.setNativeDate(baseAdRender);
        // Null ad data leaves the button text unchanged.
        if (baseAdRender != null) {

            bottomButton.setText(baseAdRender.getAdId());
        }
    }

    /**
     * Always null, so callers must handle a missing icon view.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }
}
