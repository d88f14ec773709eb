/*
 * Binds the style-8 native ad layout: each getter looks up a view by id in adView, while title,
 * icon and dislike return null. The marquee view is hidden at construction and shown only while
 * setDownloadVisible is called with true.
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

/**
 * 自定义自渲染样式，样式8
 */
public class NativeAdStyle8View extends NativeAdViewHolder {

    /**
     * Looked up once in the constructor; findViewById gives null if the layout lacks the id.
     */
    private final View marqueeView; // 跑马灯效果

    public NativeAdStyle8View(Context context, ViewGroup mParentView) {
        super(context, mParentView);
        marqueeView = adView.findViewById(R.id.adMarqueeView);
        // Hidden by default so it appears only after setDownloadVisible(true).
        if (marqueeView != null) {
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public View getCloseView() {
        return adView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return adView.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Root and body both resolve to the same tv_ad_btn view.
        return adView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        // The description slot is filled by the discount_tag view.
        return adView.findViewById(R.id.discount_tag);
    }

    @Override
    public void setDownloadVisible(boolean downloadApp) {
        super.setDownloadVisible(downloadApp);
        if (downloadApp) {
            ViewUtils.show(marqueeView);
        } else {
            ViewUtils.hide(marqueeView);
        }
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return adView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getBodyView() {
        return adView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void initImageListener() {
        // Images go into the container returned by getBannerContainer.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        // Call to action maps to the tv_ad_title view, not the button.
        return adView.findViewById(R.id.tv_ad_title);
    }
}
