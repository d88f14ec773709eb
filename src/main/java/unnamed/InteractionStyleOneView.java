/*
 * Binds one interstitial-style layout to the view roles that BannerAdView2 asks for, finding each
 * role by its ID in contentView. This layout has no icon or dislike view, so those roles return
 * null. initImageListener installs an ImageBinder that chooses the image display from the ad's
 * getTrackUrls list. A list with two or more URLs fills a row with up to three thumbnails.
 * Otherwise ImageBannerLoader puts a single image into the banner container.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

import java.util.List;

public class InteractionStyleOneView extends BannerAdView2 {


    @Override
    public View getCloseView() {
        return contentView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return contentView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return contentView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // This ID is the slot that the single-image path fills through ImageBannerLoader.
        return contentView.findViewById(R.id.naive_interction_bigimg_iv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_1;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root role points to a child of contentView and is marked NonNull, so this ID must
        // exist in the layout.
        return contentView.findViewById(R.id.interction_title_img);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) contentView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getBodyView() {
        // The body role is bound to the click-button text and the call-to-action role to the
        // subtitle text; the IDs decide where each piece of text shows.
        return (TextView) contentView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public void initImageListener() {
        // The binder gets the banner container for the single-image case and the small-image row
        // for the multi-image case.
        ImageBinder imageBinder = new ImageBinder(getBannerContainer(), (LinearLayout) contentView.findViewById(R.id.naive_interction_little_img_container));
        setListener(imageBinder);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) contentView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    /**
     * Upper limit on thumbnails in the multi-image row.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    public InteractionStyleOneView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public static class ImageBinder extends AspectRatioBase {
        private ViewGroup container;
        private LinearLayout imageRow;
        /**
         * Display options shared by every thumbnail the row loads, taken once from
         * DownloadInitializer.
         */
        private DisplayImageOptions imageLoader;

        public ImageBinder(ViewGroup container, LinearLayout imageRow) {
            this.imageLoader = DownloadInitializer.getOptions();
            this.container = container;
            this.imageRow = imageRow;
        }

        /**
         * Rebuilds the row from scratch on every call, so repeated data does not stack extra
         * thumbnails.
         */
        private void showImageRow(BaseAdRender<?> nativeAd) {
            LinearLayout container = imageRow;
            // A layout without the small-image row makes this a no-op.
            if (container == null) {
                return;
            }
            container.removeAllViews();
            List<String> imageList = nativeAd.getTrackUrls();
            // For example, five URLs give three thumbnails. An empty URL among the first three is
            // skipped, not replaced by a later URL, so fewer thumbnails can appear.
            int count = Math.min(imageList.size(), MAX_IMAGE_COUNT);

            for (int i = 0; i < count; i++) {
                String imageUrl = imageList.get(i);
                if (TextUtils.isEmpty(imageUrl)) continue;

                ImageView imageView = new ImageView(imageRow.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(imageRow.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view is added before its layout params are read, because addView assigns
                // default LinearLayout params. Before that getLayoutParams returns null and the
                // cast and field writes would fail.
                container.addView(imageView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // Each thumbnail is 104dp wide and full row height, with a 2.5dp left margin and a
                // 2dp right margin.
                params.width = DensityUtils3.dpToPx(104.0f);
                params.setMargins(DensityUtils3.dpToPx(2.5f), 0, DensityUtils3.dpToPx(2.0f), 0);
                imageView.setLayoutParams(params);

                ImageLoader.getInstance().displayImage(imageUrl, imageView, imageLoader);
            }

            // The row is made visible even when every URL was skipped.
            ViewUtils.showView(container);
        }

        private void showSingleImage(BaseAdRender<?> nativeAd) {
            ImageBannerLoader loader = new ImageBannerLoader(container);
            loader.setImageStyle(1);
            loader.onDataReady(nativeAd);
            ViewUtils.showView(container);
        }

        @Override
        public void onDataReady(BaseAdRender<?> nativeAd) {
            // A null ad leaves the views unchanged.
            if (nativeAd == null) return;

            List<String> trackUrls = nativeAd.getTrackUrls();
            // A null list or one with a single URL goes to the single-image path, which also keeps
            // a null list away from showImageRow.
            if (trackUrls != null && trackUrls.size() > 1) {
                showImageRow(nativeAd);
            } else {
                showSingleImage(nativeAd);
            }
        }

    }

}
