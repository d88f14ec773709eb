/*
 * Native ad view bound to the yg_sdk_native_ad_style_22 layout, where the root view itself serves
 * as the banner container. Only the dislike and close views are looked up in the root. The title,
 * body, call-to-action, icon and logo getters all return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class StyleAdView44 extends NativeAdView2 {

    public StyleAdView44(@NonNull Context context, @NonNull ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_22;
    }

    /**
     * The dislike view is whatever the layout has under id iv_ad_icon.
     */
    @Override
    public ImageView getDislikeView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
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
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public View getCloseView() {
        // The close button is looked up by id close_btn on each call rather than cached.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView;
    }


    /**
     * release frees nothing.
     */
    public void release() {

    }
}
