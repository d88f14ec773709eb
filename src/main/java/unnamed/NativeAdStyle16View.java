/*
 * Binds the style-16 layout to the NativeAdView2 slots. A news title view serves as the
 * call-to-action, an image container holds the banner, and the icon, title and body slots return
 * null. The banner loader is given a corner size taken from a dimension resource named for style
 * 15. getRootView returns the whole inflated layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle16View extends NativeAdView2 {


    public NativeAdStyle16View(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_16;
    }

    @Override
    public ImageView getIconView() {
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
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.iv_btn);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public void initImageListener() {
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density before it is passed as ImageBannerLoader's second argument.
        setListener(new ImageBannerLoader(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }
}
