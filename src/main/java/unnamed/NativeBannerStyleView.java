/*
 * Provides the native ad view holder for a style that shows only an image banner. It supplies a
 * fixed layout, exposes the single-image view of that layout as the banner container, and returns
 * null for the title, body, icon, call-to-action, logo and close views. initImageListener installs
 * an ImageBannerLoader on that container, with a corner size read from dimension resources, so
 * that image loading draws into the banner area.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeBannerStyleView extends NativeAdViewHolder {

    public NativeBannerStyleView(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The container is looked up from rootView on every call, so rootView must already be
        // inflated before this is called.
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_26;
    }

    @NonNull @Override public View getRootView() {
        return rootView;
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
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public void initImageListener() {
        // Calls getBannerContainer, so this must run after rootView holds the inflated layout; the
        // corner size is converted to whole pixels by getDimensionPixelSize.
        setListener(new ImageBannerLoader(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }
}
