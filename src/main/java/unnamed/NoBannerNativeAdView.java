/*
 * Native ad view that inflates the no-banner layout and maps each role NativeAdView2 asks for to a
 * child found by id inside the inherited bannerContainer. The ids do not follow the role names:
 * the body is the view with id btn, the call to action is sub_title, and dislike is icon. Every
 * lookup goes through bannerContainer, so it must be set before these getters run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NoBannerNativeAdView extends NativeAdView2{
    public NoBannerNativeAdView(Context context, ViewGroup adsParent) {
        super(context, adsParent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root reported to callers is the body view, so it is the btn child, not the whole
        // container.
        return getBodyView();
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public TextView getBodyView() {
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getDislikeView() {
        // The dislike role is served by the child whose id is icon.
        return bannerContainer.findViewById(R.id.icon);
    }

    @Override
    public View getCloseView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> nativeDate) {
        super.setNativeDate(nativeDate);
    }

    /**
     * Left empty, so no image listener is installed for this layout.
     */
    @Override
    public void initImageListener() {

    }

    @Override
    public ImageView getIconView() {
        // Always null, so callers must cope with no icon view.
        return null;
    }
}
