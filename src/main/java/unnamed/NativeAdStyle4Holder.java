/*
 * Binds native ad data to the style-4 layout. It hands the base NativeAdViewHolder a title view, a
 * call-to-action view and a close view, and returns null for the banner, icon, logo and body
 * slots. setNativeDate first calls the base implementation, then fills the multi-image container
 * from the ad's track URL list. Each image is loaded into a child ImageView through the shared
 * ImageLoader with DownloadInitializer's options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

import java.util.List;

public class NativeAdStyle4Holder extends NativeAdViewHolder {

    public NativeAdStyle4Holder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_4;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Override
    public ViewGroup getBannerContainer() {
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
    public TextView getTitleView() {
        // The title slot uses the view with id news_info, while the call-to-action below uses
        // news_title.
        return (TextView) rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> nativeData) {
        super.setNativeDate(nativeData);
        // A layout without this id gives null, and the image step is skipped; a view of another
        // type under this id would fail the cast.
        LinearLayout containerView = (LinearLayout) rootView.findViewById(R.id.multiple_img_container);
        if (containerView != null) {
            bindImages(containerView, nativeData.getTrackUrls());
        }
    }

    private void bindImages(LinearLayout containerView, List<String> images) {
        if (images != null && !images.isEmpty()) {
            // Only as many images are shown as there are child slots. With 5 URLs and 3 children,
            // the first 3 are displayed. With 2 URLs and 3 children, the first 2 are filled and
            // the third is left untouched.
            int min = Math.min(images.size(), containerView.getChildCount());
            for (int i = 0; i < min; i++) {
                // Each child is cast to ImageView, so the first min children of the container must
                // all be ImageViews.
                ImageView itemView = (ImageView) containerView.getChildAt(i);
                if (i < containerView.getChildCount()) {
                    ViewUtils.show(itemView);
                    ImageLoader.getInstance().displayImage(images.get(i), itemView, DownloadInitializer.getOptions());
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
            ViewUtils.show(containerView);
        } else {
            // A null or empty URL list hides the whole container.
            ViewUtils.hide(containerView);
        }
    }


}
