/*
 * View holder for native ad render style 6. It inflates yg_sdk_native_ad_style_6 and maps the
 * layout's ids to the slots the base holder expects.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 *  渲染样式6
 */
public class NativeStyle6Holder extends NativeAdViewHolder {
    public NativeStyle6Holder(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_6;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view handed back is the same TextView that getBodyView finds under R.id.btn.
        return getBodyView();
    }

    @Override
    public ImageView getIconView() {
        // This style has no icon view, so callers get null and must handle it.
        return null;
    }

    @Override
    public TextView getTitleView() {
        // Each lookup runs findViewById on rootView, so the layout must be inflated before any
        // getter is called.
        return (TextView) rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getDislikeView() {
        // The dislike slot is the view with id icon_img.
        return (ImageView) rootView.findViewById(R.id.icon_img);
    }

    @Override
    public TextView getBodyView() {
        return (TextView) rootView.findViewById(R.id.btn);
    }

    @Override
    public void initImageListener() {
        // Ad images are loaded into the banner container (fl_ad_img) through an ImageBannerLoader.
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) rootView.findViewById(R.id.des_tv);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }


    /**
     * Banner广告的布局
     */
    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }



}
