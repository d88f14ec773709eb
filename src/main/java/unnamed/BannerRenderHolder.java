package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class BannerRenderHolder {
    private final BannerAdView renderer;
    private final AdConfig5 config;

    public BannerRenderHolder(Context context, ViewGroup container, AdConfig5 config) {

        this.config = config;
        switch (config.getRenderType()) {
            case RenderCodes.TypeCodes.CODE_1:
                renderer = new AdvancedRenderDelegate(context, container);
                break;
            case RenderCodes.TypeCodes.CODE_0:
            default:
                renderer = new DefaultRenderDelegate(context, container);
                break;
        }
    }

    public BannerAdView getRenderer() {
        return renderer;
    }

    public class DefaultRenderDelegate extends NativeAdView2 {
        public DefaultRenderDelegate(Context context, ViewGroup container) {
            super(context, container);
            config.applyStyle(bannerContainer);
        }

        @Override
        public View getCloseView() {
            return config.getCloseView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public ImageView getLogoView() {
            return config.getLogoView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public int getLayoutRes() {
            return config.getLayoutRes();
        }

        @NonNull
        @Override
        public View getRootView() {
            return config.getRootView();
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ImageView getDislikeView() {
            return config.getDislikeView();
        }

        @Override
        public TextView getBodyView() {
            return config.getBodyView();
        }

        @Override
        public void initImageListener() {
            config.applyStyle(bannerContainer);
            setListener(new ImageBannerLoader(getBannerContainer()));
        }

        @Override
        public TextView getCallToActionView() {
            return config.getCallToActionView();
        }
    }

    public class AdvancedRenderDelegate extends BannerAdView2 {
        public AdvancedRenderDelegate(Context context, ViewGroup container) {
            super(context, container);
            config.applyStyle(bannerContainer);
        }

        @Override
        public View getCloseView() {
            return config.getCloseView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public ImageView getLogoView() {
            return config.getLogoView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public int getLayoutRes() {
            return config.getLayoutRes();
        }

        @NonNull
        @Override
        public View getRootView() {
            return config.getRootView();
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ImageView getDislikeView() {
            return config.getDislikeView();
        }

        @Override
        public TextView getBodyView() {
            return config.getBodyView();
        }

        @Override
        public void initImageListener() {
            config.applyStyle(bannerContainer);
            setListener(new ImageBannerLoader(getBannerContainer()));
        }

        @Override
        public TextView getCallToActionView() {
            return config.getCallToActionView();
        }

        @Override
        public TextView getCountdownText() {
            return null;
        }
    }
}
