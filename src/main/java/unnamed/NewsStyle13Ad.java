/*
 * Maps the style-13 native news layout onto the NativeAdView2 slots. Only the banner container and
 * the title are looked up by id. Close, icon, logo, body and call-to-action return null. The
 * banner container also serves as the root view and gets an ImageBannerLoader.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsStyle13Ad extends NativeAdView2 {

    public NewsStyle13Ad(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) adView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_13;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the news_single_img container itself, the same view that getBannerContainer
        // returns.
        return getBannerContainer();
    }

    @Override
    public TextView getTitleView() {
        return (TextView) adView.findViewById(R.id.news_title);
    }

    @Override
    public void initImageListener() {
        // Uses the single-argument loader, so no corner radii or image style are set here.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public View getCloseView() {
        // The layout has none of these five views, so each of these getters returns null.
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
    public TextView getBodyView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }
}
