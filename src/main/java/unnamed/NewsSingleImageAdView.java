/*
 * Supplies the views of a native ad layout with a single news image: the layout resource, the
 * close button, the image container, and an icon view that is returned as the dislike view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageAdView extends NativeAdView2 {
    public NewsSingleImageAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public void initImageListener() {
        // Banner images load into the single-image container, with corners rounded to the style 15
        // corner dimension.
        ImageBannerLoader loader = new ImageBannerLoader(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setListener(loader);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_20;
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    /**
     * This layout provides no logo, icon, title, body or call-to-action view, so those getters
     * return null.
     */
    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return (ImageView) rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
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
