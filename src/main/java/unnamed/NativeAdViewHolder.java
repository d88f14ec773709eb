/*
 * Binds one native ad layout to NativeAdView2 by naming the resource to inflate and the id of each
 * ad element inside rootView. Views are looked up by id on every call. The getters that return
 * null give the base class no icon, dislike, close or body view.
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

public class NativeAdViewHolder extends NativeAdView2 {

    public NativeAdViewHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_17;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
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
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }
    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }
    /**
     * Creates an ImageBannerLoader on the banner container and registers it as the listener, so
     * the loader works on the same container that getBannerContainer returns.
     */
    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }
    @Override
    public TextView getBodyView() {
        return null;
    }
}
