/*
 * Maps native ad style 23 onto layout yg_sdk_native_ad_style_23, looking each part up by id in
 * rootView. Only the close button, the single-image banner container and the news_title text are
 * bound. The title, body, icon and logo getters return null, so callers must handle missing views.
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
 * 原生广告样式 23：单图 + 标题
 */
public class NativeAdStyle23Holder extends NativeAdView2 {


    public NativeAdStyle23Holder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_23;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initImageListener() {
        // Each call creates a new ImageBannerLoader over the banner container, and the meaning of
        // the true flag is defined by ImageBannerLoader.
        setListener(new ImageBannerLoader(getBannerContainer(), true));
    }

    @Override
    public TextView getCallToActionView() {
        // The news_title text fills the call-to-action slot, since getTitleView returns null.
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

}
