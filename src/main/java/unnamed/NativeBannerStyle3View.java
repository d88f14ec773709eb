/*
 * Binds the style 3 native banner layout to the base native ad view by mapping its views. These
 * are the close button, the ad tag logo, the image container used by ImageBannerLoader, a title
 * and a call-to-action text. It supplies no icon or body view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeBannerStyle3View extends NativeAdView2 {

    public NativeBannerStyle3View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_3;
    }

    /**
     * Returns the title text view rather than the inflated layout, so callers of getRootView
     * receive that TextView.
     */
    @Override
    @NonNull
    public View getRootView() {
        return getTitleView();
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

}
