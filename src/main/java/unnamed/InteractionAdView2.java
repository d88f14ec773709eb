package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionAdView2 extends BannerAdView2 {
    private final TextView bottomButton = ((TextView) this.adRootView.findViewById(R.id.bottom_btn));

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) this.adRootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) this.adRootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.adRootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_11;
    }

    @Override
    @NonNull
    public View getRootView() {
        return this.bottomButton;
    }

    public InteractionAdView2(Context context, ViewGroup group) {
        super(context, group);
        // pulsing button: scale between 90% and 100% around its centre
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        this.bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public TextView getBodyView() {
        return (TextView) this.adRootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) this.adRootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> baseAdRender) {
        super.setNativeDate(baseAdRender);
        if (baseAdRender != null) {
            this.bottomButton.setText(baseAdRender.getAdId());
        }
    }

    @Override
    public View getCloseView() {
        return this.adRootView.findViewById(R.id.close_btn);
    }
}
