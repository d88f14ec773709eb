/*
 * A native ad layout variant that binds the style-10 layout's views to the NativeAdView2 slots and
 * adds a marquee view styled by the constructor argument. The icon, title and dislike slots return
 * null, so those slots get no view. The body slot comes from tv_ad_btn and the call-to-action slot
 * from tv_ad_title. When the base sets download visibility, the marquee is hidden.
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
import com.yao.guang.pack.view.AdMarqueeView;

public class NativeAdStyle10View extends NativeAdView2 {

    private final View marqueeView;

    public NativeAdStyle10View(Context context, ViewGroup parentView, int marqueeViewStyle) {
        super(context, parentView);
        // rootView is read only after super(...) returns; the casts below assume the adMarqueeView
        // id names an AdMarqueeView.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(marqueeViewStyle);
            // Style 2 gets one color pair with both entries equal, and style 3 gets two
            // three-color arrays. Any other style only receives setAdMarqueeViewStyle and keeps
            // the marquee's own colors.
            if (marqueeViewStyle == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[]{-25423, -25423});
            } else if (marqueeViewStyle == 3) {
                ((AdMarqueeView) marqueeView).setMultiColors(new int[]{-12919553, -569857, -11927743},
                        new int[]{-42663, -786638, -11796484});
            }
            // Shown for every style, so the marquee stays visible until setDownloadVisible hides
            // it.
            ViewUtils.showView(marqueeView);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_10;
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
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns tv_ad_btn, the same view getBodyView returns, rather than the whole inflated
        // layout.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void setDownloadVisible(boolean isAppAd) {
        super.setDownloadVisible(isAppAd);
        // Runs after the base handling and hides the marquee whether isAppAd is true or false.
        ViewUtils.hideView(marqueeView);
    }

}
