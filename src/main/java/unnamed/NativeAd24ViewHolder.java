/*
 * Binds the style-24 native ad layout to the NativeAdViewHolder contract. It exposes only the root
 * view, plus the view with id iv_ad_icon as its dislike view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAd24ViewHolder extends NativeAdViewHolder{
    public NativeAd24ViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_24;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public ImageView getDislikeView() {
        // Casts to ImageView, so the view with id iv_ad_icon in this layout must be an ImageView
        // or the cast throws.
        return (ImageView) rootView.findViewById(R.id.iv_ad_icon);
    }

    /**
     * This getter and every getter below return null, and initImageListener does nothing. Callers
     * therefore get no close, icon, logo, banner, title, body or call-to-action view from this
     * style.
     */
    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public void initImageListener() {

    }

    @Override
    public ImageView getIconView() {
        return null;
    }
    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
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
