/*
 * A view holder for native style 25. The banner image goes into news_single_img with rounded
 * corners, news_title holds the call-to-action text, ad_tag is the logo and iv_btn is the close
 * control. The title, body and icon slots return null, and dislike is not overridden here, so the
 * base behaviour applies.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle25View extends NativeAdViewHolder {

    public NativeAdStyle25View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseView() {
        // The close slot is the iv_btn view.
        return itemView.findViewById(R.id.iv_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return itemView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_25;
    }

    @NonNull
    @Override
    public View getRootView() {
        return itemView;
    }

    @Override
    public void initImageListener() {
        // The corner radius comes from the style 15 dimension resource, read in pixels when the
        // listener is created.
        setListener(new ImageBannerLoader(getBannerContainer(),
            itemView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public TextView getTitleView() {
        // With no title view, title text has no place to go in this style.
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        // The only text slot in this layout.
        return itemView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getLogoView() {
        return itemView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
