/*
 * Binds one native ad layout to the view slots that NativeAdViewHolder asks for, returning views
 * found by id in the inflated layout, or null for the slots this layout does not fill (dislike,
 * icon, title). The constructor styles an optional marquee view according to viewType.
 * setDownloadVisible hides that marquee again after the base class has run. Images are loaded
 * through an ImageBannerLoader attached to the banner container.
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

public class NativeAdStyle11View extends NativeAdViewHolder {

    /**
     * Kept as a plain View so it can be null when the layout has no marquee id; it is cast to
     * AdMarqueeView only inside the null check.
     */
    private final View adMarqueeView;

    public NativeAdStyle11View(Context context, ViewGroup rootView, int viewType) {
        super(context, rootView);
        adMarqueeView = view.findViewById(R.id.adMarqueeView);
        if (adMarqueeView != null) {
            AdMarqueeView marqueeView = (AdMarqueeView) adMarqueeView;
            marqueeView.setAdMarqueeViewStyle(viewType);
            // viewType 2 sets one color pair with both stops equal, and 3 sets two three-color
            // arrays; any other value keeps only what setAdMarqueeViewStyle applied.
            if (viewType == 2) {
                marqueeView.setColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (viewType == 3) {
                marqueeView.setMultiColors(new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD},
                        new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F});
            }
            ViewUtils.showView(adMarqueeView);
        }
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return view.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_11;
    }

    @NonNull
    @Override
    public View getRootView() {
        return view.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        super.setDownloadVisible(visible);
        // Runs after the base call and ignores visible, so the marquee ends up hidden for both
        // true and false.
        ViewUtils.hideView(adMarqueeView);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return view.findViewById(R.id.fl_shake_group);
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
        return view.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.tv_ad_title);
    }
}
