/*
 * Shows an ad image by loading the first URL from the holder's getTrackUrls list into the given
 * view, using Universal Image Loader with shared display options.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告图片绑定类
 */
public class ImageAdBinder extends AspectRatioBase {

    private ImageView imageView; // 广告图片

    public ImageAdBinder(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDataReady(BaseAdRender<?> holder) {
        if (imageView != null) {
            List<String> list = holder.getTrackUrls();
            // A null or empty list leaves the view unchanged.
            if (list != null && !list.isEmpty()) {
                String imageUrl = list.get(0);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, DownloadInitializer.getOptions());
            }
        }
    }
}
