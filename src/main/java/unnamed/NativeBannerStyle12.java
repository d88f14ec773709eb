/*
 * Maps the views of layout yg_sdk_native_ad_style_12 onto the ad slots the parent class asks for,
 * looking each one up by id in adView. The root view and body view are the same text view, tv_btn.
 * The icon, logo and close slots return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeBannerStyle12 extends NativeAdView2 {
    public NativeBannerStyle12(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup)adView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_12;
    }

    @Override
    @NonNull
    public View getRootView() {
        return this.getBodyView();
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
    public TextView getTitleView() {
        return (TextView)adView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getBodyView() {
        return (TextView)adView.findViewById(R.id.tv_btn);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public void initImageListener() {
        // Binds an ImageBannerLoader to the news_single_img container that getBannerContainer
        // returns.
        setListener(new ImageBannerLoader(this.getBannerContainer(), true));
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView)adView.findViewById(R.id.news_title);
    }
}
