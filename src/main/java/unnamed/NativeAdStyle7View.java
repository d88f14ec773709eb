/*
 * A view holder for native style 7 that maps every slot except the icon. It adds an optional shake
 * container. The root it reports is the tv_ad_btn view rather than the whole item, and the same
 * view is also the body slot.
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

public class NativeAdStyle7View extends NativeAdViewHolder {

    public NativeAdStyle7View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseView() {
        // The close slot is the close_btn view.
        return itemView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return itemView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_7;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the tv_ad_btn view, so anything that works on the root acts on that view
        // only.
        return itemView.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Marked Nullable, so callers must handle a layout without fl_shake_group.
        return itemView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void initImageListener() {
        // Banner images go into fl_ad_img with no corner radius.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        return itemView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public TextView getBodyView() {
        // Same view as the root.
        return itemView.findViewById(R.id.tv_ad_btn);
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
    public ImageView getDislikeView() {
        // The dislike slot uses the iv_ad_icon view.
        return itemView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
