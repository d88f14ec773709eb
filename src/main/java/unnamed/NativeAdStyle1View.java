/*
 * Maps the layout yg_sdk_native_ad_style_1 onto the view roles that NativeAdViewHolder asks for.
 * Each role is found by id in rootView, and findViewById returns null when an id is absent. The
 * body view doubles as the root view, the layout supplies no icon view, and images go through an
 * ImageBannerLoader placed in the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

public class NativeAdStyle1View extends NativeAdViewHolder {

    public NativeAdStyle1View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_1;
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    @NonNull
    public View getRootView() {
        return getBodyView();
    }


    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getDislikeView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getBodyView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }
}
