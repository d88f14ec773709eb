/*
 * Maps the style-14 interaction layout onto the BannerAdView2 slots. Each getter finds a view in
 * the inflated adView by id. The icon, description and countdown slots return null.
 * initImageListener installs an ImageBannerLoader on the banner container, with radii read from a
 * dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle14Ad extends BannerAdView2 {

    public InteractionStyle14Ad(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getCloseView() {
        // Every lookup here depends on adView already holding the inflated layout from
        // getLayoutRes.
        return adView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) adView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) adView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the default_btn text view returned by getBodyView, not the top of the
        // layout.
        return getBodyView();
    }

    @Override
    public TextView getTitleView() {
        return (TextView) adView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getIconView() {
        // This layout offers no icon, description or countdown view, so these three getters return
        // null.
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getCountdownText() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        // The dislike slot is bound to the iv_ad_icon image view.
        return (ImageView) adView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) adView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getBodyView() {
        return (TextView) adView.findViewById(R.id.default_btn);
    }

    @Override
    public void initImageListener() {
        // The corner size is read once in pixels and passed as the first two radius arguments,
        // with 0 for the last two.
        int corner = adView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        ImageBannerLoader bannerLoader = new ImageBannerLoader(getBannerContainer(),
                corner,
                corner,
                0,0);
        bannerLoader.setImageStyle(1);
        setListener(bannerLoader);
    }
}
