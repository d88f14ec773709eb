/*
 * View holder for native ad style 19. It binds the logo, title and image container found in the
 * inflated root view. Body, close, icon, dislike and call-to-action views are all returned as null
 * by this holder, and images are loaded into the banner container by an ImageBannerLoader set up
 * in initImageListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle19Holder extends NativeAdViewHolder {

    public NativeAdStyle19Holder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public void initImageListener() {
        //图片
        ViewGroup imageContainer = getBannerContainer();
        // The loader gets the image container plus a corner size read from a dimension resource
        // and already converted to whole pixels.
        setListener(new ImageBannerLoader(imageContainer,
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_19;
    }

    @Override
    public @NonNull
    View getRootView() {
        return rootView;
    }

    @Override
    public TextView getBodyView() {
        // This holder supplies no body view, so callers must handle null here and for the other
        // null getters below.
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }
}
