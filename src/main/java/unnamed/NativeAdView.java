/*
 * Overrides NativeAdView2's getters for one native ad layout. Every view getter except getIconView
 * looks its view up by id inside contentView, so contentView must hold that layout before they are
 * called. The root view is the same view getBodyView returns, and banner images go through an
 * ImageBannerLoader bound to the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdView extends NativeAdView2 {
    public NativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseView() {
        return contentView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return contentView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return contentView.findViewById(R.id.banner_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_locker2;
    }

    @NonNull
    @Override
    public View getRootView() {
        return getBodyView();
    }

    @Override
    public TextView getTitleView() {
        return contentView.findViewById(R.id.title);
    }

    @Override
    public ImageView getDislikeView() {
        return contentView.findViewById(R.id.icon);
    }

    @Override
    public TextView getBodyView() {
        return contentView.findViewById(R.id.btn);
    }

    @Override
    public void initImageListener() {
        // getBannerContainer is resolved here, once, when the loader is created, so the container
        // must already be findable in contentView.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return contentView.findViewById(R.id.des);
    }

    @Override
    public ImageView getIconView() {
        // Always null, so anything consuming this getter must handle a missing icon view.
        return null;
    }
}
