/*
 * A view holder for native style 18 that maps each ad slot to a view in its layout. The close,
 * dislike and icon slots return null, so callers must skip them. The body and call-to-action slots
 * both resolve to tv_ad_title, so text set on one replaces the other. Images load into fl_ad_img.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle18View extends NativeAdViewHolder {

    public NativeAdStyle18View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return itemView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_18;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The whole item view serves as the root.
        return itemView;
    }

    @Override
    public void initImageListener() {
        // Uses the banner container from the inflated layout, with no corner radius.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        // The title slot uses tv_ad_icon_name, not tv_ad_title.
        return itemView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public TextView getBodyView() {
        // Returns the same view as the call-to-action slot.
        return getCallToActionView();
    }

    @Override
    public TextView getCallToActionView() {
        return itemView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getLogoView() {
        return itemView.findViewById(R.id.iv_tag);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
