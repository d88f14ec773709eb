/*
 * Binds native ad layout 14: the title, close button, banner image container and content area are
 * found by id inside rootView, while icon, logo, body and call-to-action views are not part of
 * this layout and return null. Images go through an ImageBannerLoader attached to the banner
 * container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 自定义广告布局14
 */

public class NewsNativeAdView14 extends NativeAdViewHolder {

    public NewsNativeAdView14(Context context, ViewGroup adLayout) {
        super(context, adLayout);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The banner images go into the view with id news_single_img.
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_14;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns the news_info child found by id, not rootView itself.
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public void initImageListener() {
        // Must run after the layout is inflated, since the loader is built around the container
        // looked up in rootView.
        ImageBannerLoader bannerLoader = new ImageBannerLoader(getBannerContainer());
        setListener(bannerLoader);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }
}
