/*
 * Binds a marquee-style native ad layout to the base ad view. The constructor finds an
 * AdMarqueeView in the inflated view and styles it. Each getter hands the base class one child
 * view by id. setDownloadVisible also hides the marquee after the base class handles the flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.AdMarqueeView;

public class MarqueeNativeAdView extends NativeAdView2 {

    private final View adMarqueeView;

    public MarqueeNativeAdView(Context context, ViewGroup container) {
        super(context, container);
        // The marquee is optional: if the layout lacks it, the field stays null and styling is
        // skipped. A view found under this id must be an AdMarqueeView, or the cast throws.
        adMarqueeView = view.findViewById(R.id.adMarqueeView);
        if (adMarqueeView != null) {
            AdMarqueeView marqueeView = (AdMarqueeView) adMarqueeView;
            marqueeView.setAdMarqueeViewStyle(3);
            // Two three-entry color arrays are passed together as the marquee's multi-color pair,
            // on top of style 3.
            int[] color1 = new int[]{-12919553, -569857, -11927743};
            int[] color2 = new int[]{-42663, -786638, -11796484};
            marqueeView.setMultiColors(color1, color2);
        }
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getDislikeView() {
        return view.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.fl_ad_img);
    }


    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public TextView getBodyView() {
        return view.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_28;
    }

    @Override
    @NonNull
    public View getRootView() {
        return view.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getLogoView() {
        return view.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getIconView() {
        // This layout has no icon view, so null is returned.
        return null;
    }

    @Override
    public void initImageListener() {

    }

    @Override
    public void setDownloadVisible(boolean flag) {
        super.setDownloadVisible(flag);
        // Runs after the base call whatever the flag is, so the marquee ends up hidden either way.
        ViewUtils.hide(adMarqueeView);
    }

}
