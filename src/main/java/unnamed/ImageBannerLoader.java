/*
 * Loads an ad into a container ViewGroup and resizes the container to suit the content.
 * onDataReady either adds the render's own ad view and registers a one-shot or repeating
 * global-layout listener (adjustHeightOnLayout for videoMode 0, applyRatioOnLayout for 1), or,
 * when the render gives no view, creates an ImageView, fetches the first track URL through the
 * Universal Image Loader singleton and posts applyBitmap on success. A failed fetch is retried
 * once through retryLoad, which shares imageUrl and retryCount with onDataReady and loadImage.
 * applyBitmap derives the container height from its width and the bitmap's ratio, deferring itself
 * once through a layout-change listener while the width is still zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageBannerLoader extends AspectRatioBase {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Per-corner radii, passed to RoundImageView only when useCustomCorners was set by the
     * five-argument constructor.
     */
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;
    /**
     * Receives every added view and every height change; onDataReady does nothing while it is
     * null.
     */
    public ViewGroup container;

    /**
     * Checked first in createImageView, so it wins over any corner radius.
     */
    private boolean autoCircle;
    /**
     * -1 means no uniform radius; only values above zero are used.
     */
    private int cornerRadius;
    private boolean useCustomCorners;

    /**
     * Compared in applyBitmap and adjustHeightOnLayout; only this style lets a tall bitmap or view
     * fall back to a 16:9 height.
     */
    public static final int DEFAULT_IMAGE_STYLE = 1;
    @ImageStyle
    private int imageStyle = DEFAULT_IMAGE_STYLE;

    /**
     * 0 routes an ad view to adjustHeightOnLayout, 1 to applyRatioOnLayout; any other value adds
     * the view without resizing.
     */
    @VideoMode
    private int videoMode = 0;

    /**
     * Set once applyBitmap registers its deferred listener and never cleared, so at most one such
     * listener is added per loader.
     */
    private boolean layoutPending = false;

    /**
     * getAndIncrement returns 0 only on the first call, so the deferred listener reapplies the
     * bitmap at most once.
     */
    private final AtomicInteger pendingLayoutCount = new AtomicInteger(0);
    /**
     * Set from the first track URL; loadImage does nothing while it is null or empty.
     */
    private String imageUrl;

    /**
     * Counts failed loads; only the constructors reset it, so a second onDataReady on the same
     * loader shares the one retry.
     */
    private int retryCount;

    /**
     * No rounding options, so createImageView returns a plain ImageView.
     */
    public ImageBannerLoader(ViewGroup container) {
        this(container, false);
    }

    /**
     * A positive corner gives a RoundImageView with one radius on all corners.
     */
    public ImageBannerLoader(ViewGroup container, int corner) {
        this(container, false, corner);
    }

    public ImageBannerLoader(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public ImageBannerLoader(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.retryCount = 0;
    }

    /**
     * Parameters arrive in the order top-left, bottom-right, bottom-left, top-right; cornerRadius
     * -1 lets createImageView reach the custom-corner branch.
     */
    public ImageBannerLoader(ViewGroup container, int cornerTopLeft, int cornerBottomRight, int cornerBottomLeft, int cornerTopRight) {
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.retryCount = 0;
    }

    /**
     * Static accessor read by the listener in adjustHeightOnLayout.
     */
    public static @ImageStyle
    int getImageStyle(ImageBannerLoader banner) {
        return banner.imageStyle;
    }

    /**
     * Static bridge so the anonymous listener in onDataReady can reach the private retryLoad.
     */
    public static void retryFromListener(ImageBannerLoader loader, SimpleImageLoadingListener listener) {
        loader.retryLoad(listener);
    }

    // Retries the image load only once after a failure.
    private void retryLoad(SimpleImageLoadingListener listener) {
        retryCount++;
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount);

        // First failure makes the count 1 and reloads; a second makes it 2 and stops here, so at
        // most two fetches run.
        if (retryCount > 1) {
            LogUtils.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Passing the same listener means a successful retry still posts applyBitmap and another
        // failure returns here.
        loadImage(listener);
    }

    public ImageView createImageView() {
        ImageView imageView;

        // Precedence is autoCircle, then a positive cornerRadius, then custom corners, then a
        // plain ImageView.
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (useCustomCorners) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }

        // CENTER_CROP is the starting scale; applyBitmap switches it to FIT_XY when the height
        // follows the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private void loadImage(ImageLoadingListener callback) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The load is not bound to a view, so the bitmap reaches the code only through the
            // callback.
            ImageLoader.getInstance().loadImage(imageUrl, DownloadInitializer.getOptions(), callback);
        }
    }

    public static AtomicInteger getPendingLayoutCount(ImageBannerLoader loader) {
        return loader.pendingLayoutCount;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @Override
    public void onDataReady(BaseAdRender<?> baseAdRender) {
        // A null render or container means nothing is added.
        if (container == null || baseAdRender == null) {
            return;
        }

        final View adView = baseAdRender.createAdView();

        // Without an ad view the banner falls back to an image from the track URLs; with none,
        // nothing is shown.
        if (adView == null) {
            List<String> trackUrls = baseAdRender.getTrackUrls();
            if (trackUrls == null || trackUrls.size() == 0) {
                return;
            }

            final ImageView imageView = createImageView();
            imageUrl = trackUrls.get(0);
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUrl);

            loadImage(new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ImageBannerLoader.retryFromListener(ImageBannerLoader.this, this);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // View.post runs applyBitmap on the UI thread after the current layout work.
                    container.post(() -> applyBitmap(loadedImage, imageView));
                }

                private void applyBitmap(Bitmap bitmap, ImageView targetView) {
                    ImageBannerLoader.this.applyBitmap(bitmap, targetView);
                }
            });

            // The image view is added at MATCH_PARENT size right away, before the bitmap arrives,
            // so the later height change applies to a view already in place.
            container.addView(imageView, -1, -1);
        } else {
            // A View may have only one parent, so it is detached first or addView would throw.
            ViewUtils.removeFromParent(adView);
            container.addView(adView, -1, -1);

            if (videoMode == 0) {
                adjustHeightOnLayout(adView);
            } else if (videoMode == 1) {
                applyRatioOnLayout(adView);
            }
        }
    }

    /**
     * Sizes the media to the container width; the listener removes itself only after it applies a
     * change, so it keeps running on each layout until then.
     */
    public void applyRatioOnLayout(final View sourceView) {
        ViewTreeObserver vto = sourceView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View targetView = sourceView;
                boolean isVideo = false;
                // For a MediaViewLayout the inner media view is measured and resized, not the
                // wrapper.
                if (sourceView instanceof MediaViewLayout) {
                    targetView = ((MediaViewLayout) sourceView).getMediaView();
                }

                int actualWidth = targetView.getWidth();
                int actualHeight = targetView.getHeight();

                // Waits for a later layout until the view has a real size.
                if (actualWidth == 0 || actualHeight == 0) {
                    return;
                }

                double ratio = (double) actualWidth / (double) actualHeight;
                double targetRatio;

                // Portrait content is laid out at 16:9 on a black background.
                if (actualHeight < actualWidth) {
                    targetRatio = ratio;
                } else {
                    isVideo = true;
                    targetRatio = 1.7777777910232544d;
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();

                // Example: container 1080 wide, media 640x360 keeps ratio 1.7778, giving height
                // 607 and width 1079; media 360x640 uses 16:9 for height 607 and ratio 0.5625 for
                // width 341.
                int adjustedHeight = (int) ((float) containerWidth / targetRatio);
                int adjustedWidth = (int) ((float) adjustedHeight * ratio);

                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + actualWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + actualHeight);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + containerWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);

                if (adjustedHeight != containerHeight || adjustedWidth != containerWidth) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight + StringDecoder.decode(new byte[]{}, new byte[]{}) + adjustedHeight);

                    // Layout params are changed in place; they take effect through the
                    // container.requestLayout call below.
                    targetView.getLayoutParams().height = adjustedHeight;

                    // A width of zero (for example, when the container is not yet measured) leaves
                    // the existing width param unchanged.
                    if (adjustedWidth != 0) {
                        targetView.getLayoutParams().width = adjustedWidth;
                    }

                    if (isVideo) {
                        // The colour goes on the wrapper view, not the resized media view, so it
                        // fills the space beside portrait media.
                        sourceView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    container.requestLayout();
                    sourceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * Requires a non-null bitmap; the container height is set here while the image view keeps
     * MATCH_PARENT.
     */
    public void applyBitmap(final Bitmap bitmap, final ImageView imageView) {
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int containerWidth = container.getWidth();

        if (containerWidth != 0) {
            // Example: container 1080 wide gives standardHeight 607; a 600x1000 bitmap (ratio 0.6)
            // in the default style gets 607, while a 1200x600 bitmap (ratio 2) gets 540 and
            // FIT_XY.
            int standardHeight = (int) ((float) containerWidth / 1.7777778f);
            double imageRatio = (double) bitmapWidth / (double) bitmapHeight;

            int targetHeight;
            if (imageStyle == DEFAULT_IMAGE_STYLE && imageRatio <= 0.8d) {
                targetHeight = standardHeight;
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + standardHeight);
            } else {
                targetHeight = (int) (containerWidth / imageRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + targetHeight);
            }

            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + bitmapWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + bitmapHeight + StringDecoder.decode(new byte[]{}, new byte[]{}) + containerWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetHeight);

            container.getLayoutParams().height = targetHeight;

            // requestLayout is called here only when the height differs from the 16:9 height; an
            // equal height is written to the params without it.
            if (standardHeight != targetHeight) {
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + standardHeight + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetHeight);
                container.requestLayout();
            }
        } else if (!layoutPending) {
            // Container not measured yet: apply again once the image view is laid out.
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            layoutPending = true;

            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + left + StringDecoder.decode(new byte[]{}, new byte[]{}) + top + StringDecoder.decode(new byte[]{}, new byte[]{}) + right + StringDecoder.decode(new byte[]{}, new byte[]{}) + bottom);

                    imageView.removeOnLayoutChangeListener(this);

                    // On the rerun, a still-zero width finds layoutPending set, so no further
                    // listener is added and only the bitmap is set.
                    if (getPendingLayoutCount(ImageBannerLoader.this).getAndIncrement() == 0) {
                        applyBitmap(bitmap, imageView);
                    }
                }
            });
        }

        // The bitmap is set on every path, including when sizing was deferred.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Sizes the container once: the listener removes itself at the start of its first run,
     * whatever the measured size.
     */
    public void adjustHeightOnLayout(final View sourceView) {
        ViewTreeObserver vto = sourceView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sourceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int actualWidth = sourceView.getWidth();
                int actualHeight = sourceView.getHeight();

                double targetRatio = (double) actualWidth / (double) actualHeight;
                boolean isHorizontal = getImageStyle(ImageBannerLoader.this) == DEFAULT_IMAGE_STYLE;

                // Landscape views keep their ratio in the default style and become 9:16 otherwise;
                // portrait or square views become 16:9 in the default style and keep their ratio
                // otherwise.
                if (actualHeight < actualWidth) {
                    if (!isHorizontal) {
                        targetRatio = 0.5625d;
                    }
                } else {
                    if (isHorizontal) {
                        targetRatio = 1.7777777910232544d;
                    }
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Example: container 1080 wide, view 1080x1920 in the default style gives height
                // 607; in another style it keeps 0.5625 and gets 1920.
                int newHeight = (int) ((float) containerWidth / targetRatio);

                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + actualWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + actualHeight);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + containerWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);

                // The container's height param is changed only when the computed height differs
                // from its current height.
                if (newHeight != containerHeight) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight + StringDecoder.decode(new byte[]{}, new byte[]{}) + newHeight);

                    container.getLayoutParams().height = newHeight;
                    container.requestLayout();
                }
            }
        });
    }
}
