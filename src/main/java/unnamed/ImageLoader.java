/*
 * Loads remote images and animations into views with Glide and Lottie. The path is chosen from the
 * URL: lowercase suffix checks pick Lottie URL loading, Glide with source-data disk caching, or
 * plain Glide. loadAnimationWithCallback prefers the JSON animation URL and otherwise lets Glide
 * load the mp4 URL into the same view, reporting through LoadCallback. The preload methods only
 * warm Lottie's or Glide's caches, and loadCachedComposition fetches a composition synchronously.
 * downloadAnimation fetches on a TaskExecutor thread and picks zip parsing or Lottie's own URL
 * loading from the response content type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class ImageLoader {

    /**
     * Reported only by loadAnimationWithCallback, which accepts null and then reports nothing.
     */
    public interface LoadCallback {
        void success();

        void error();
    }

    // URLs with this ending are cached as original data
    private static final String DATA_CACHED_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Both animation suffixes send a URL to Lottie in loadAnimationOrImage. preloadAnimation sends
     * only this one to Lottie and gives everything else to Glide.
     */
    private static final String PRIMARY_ANIMATION_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SECONDARY_ANIMATION_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void loadAnimation(LottieAnimationView lottieAnimView, String jsonAnimUrl, String mp4AnimUrl) {
        loadAnimationWithCallback(lottieAnimView, jsonAnimUrl, mp4AnimUrl, null);
    }

    /**
     * An empty JSON URL selects the Glide branch. The mp4 URL is then loaded as a drawable into
     * the animation view, which Lottie implements as an ImageView.
     */
    public static void loadAnimationWithCallback(LottieAnimationView lottieAnimView, String jsonAnimUrl, String mp4AnimUrl, final LoadCallback loadCallback) {
        if (!TextUtils.isEmpty(jsonAnimUrl)) {
            // The animation loops forever here because setLottieFromUrl sets an infinite repeat.
            // If the view is null it returns early, and neither callback fires.
            ImageLoader.setLottieFromUrl(lottieAnimView, jsonAnimUrl, lottieComposition -> {
                if (loadCallback != null) {
                    loadCallback.success();
                }
            }, throwable -> {
                if (loadCallback != null) {
                    loadCallback.error();
                }
            });
        } else {
            Glide.with(lottieAnimView.getContext())
                    .load(mp4AnimUrl)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.success();
                            }
                            // Returning false lets Glide still deliver the drawable, or the error,
                            // to the view; the callback only observes the result.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.error();
                            }
                            return false;
                        }
                    })
                    .into(lottieAnimView);
        }
    }

    /**
     * A size of 0 by 0 means no override, so Glide sizes the image from the view.
     */
    public static void loadImage(Context context, ImageView image, String imgUrl) {
        loadImageSized(context, image, imgUrl, 0, 0);
    }

    public static void loadImageSized(Context context, ImageView image, String imgUrl, int width, int height) {
        // A null or empty URL or a null view does nothing, so the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(imgUrl) && image != null) {
            // Lowercasing makes the suffix check case-insensitive. DiskCacheStrategy.DATA caches
            // the downloaded source data rather than resized results.
            if (imgUrl.toLowerCase().endsWith(DATA_CACHED_SUFFIX)) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                // Both sizes must be positive. A single positive dimension is ignored rather than
                // applied alone.
                if (width > 0 && height > 0) {
                    options.override(width, height);
                }
                Glide.with(context).load(imgUrl).apply(options).into(image);
            } else {
                RequestOptions options = new RequestOptions();
                if (width > 0 && height > 0) {
                    options.override(width, height);
                }
                Glide.with(context).load(imgUrl).apply(options).into(image);
            }
        }
    }

    public static void loadImageWithPlaceholder(Context context, ImageView image, String imgUrl, int placeholderResId) {
        if (!TextUtils.isEmpty(imgUrl) && image != null) {
            // URLs with the cached suffix get no error image, so the placeholder only applies to
            // the other branch.
            if (imgUrl.toLowerCase().endsWith(DATA_CACHED_SUFFIX)) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(imgUrl).apply(options).into(image);
            } else {
                RequestOptions options = new RequestOptions().error(placeholderResId).fallback(placeholderResId);
                Glide.with(context).load(imgUrl).apply(options).into(image);
            }
        }
    }

    /**
     * Animation URLs play with the view's current repeat setting, since no repeat count is set
     * here. Other URLs are loaded as images into the same view.
     */
    public static void loadAnimationOrImage(Context context, LottieAnimationView lottieAnimView, String url) {
        if (!TextUtils.isEmpty(url) && lottieAnimView != null) {
            if (url.toLowerCase().endsWith(PRIMARY_ANIMATION_SUFFIX)) {
                lottieAnimView.setAnimationFromUrl(url);
                lottieAnimView.playAnimation();
            } else if (url.toLowerCase().endsWith(SECONDARY_ANIMATION_SUFFIX)) {
                lottieAnimView.setAnimationFromUrl(url);
                lottieAnimView.playAnimation();
            } else {
                loadImage(context, lottieAnimView, url);
            }
        }
    }

    /**
     * fromUrl starts an asynchronous fetch into Lottie's cache keyed by the URL. The returned task
     * is dropped, so failures are not reported.
     */
    public static void preloadFile(String url) {
        LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
    }

    /**
     * Both listeners are registered after the URL is set. A composition already cached may
     * therefore load before they are attached.
     */
    public static void setLottieFromUrl(LottieAnimationView lottieAnimView, String jsonAnimUrl, LottieOnCompositionLoadedListener cacheLoadedListener, LottieListener<Throwable> failureListener) {
        if (TextUtils.isEmpty(jsonAnimUrl) || lottieAnimView == null) {
            return;
        }
        lottieAnimView.setAnimationFromUrl(jsonAnimUrl);
        if (failureListener != null) {
            lottieAnimView.setFailureListener(failureListener);
        }
        if (cacheLoadedListener != null) {
            lottieAnimView.addLottieOnCompositionLoadedListener(cacheLoadedListener);
        }
        // A repeat count of -1 makes Lottie loop indefinitely.
        lottieAnimView.setRepeatCount(-1);
        lottieAnimView.playAnimation();
    }

    public static void loadLottie(LottieAnimationView lottieAnimView, String jsonAnimUrl) {
        setLottieFromUrl(lottieAnimView, jsonAnimUrl, null, null);
    }

    /**
     * The view is only checked for null and is otherwise not used.
     */
    public static void preloadAnimation(Context context, LottieAnimationView lottieAnimView, String url) {
        if (!TextUtils.isEmpty(url) && lottieAnimView != null) {
            if (url.toLowerCase().endsWith(PRIMARY_ANIMATION_SUFFIX)) {
                LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
            } else {
                Glide.with(context).load(url).preload();
            }
        }
    }

    public static void loadCachedComposition(LottieAnimationView lottieAnimView, String url) {
        try {
            // fromUrlSync blocks the calling thread until the composition is fetched or read from
            // cache. Any exception is printed and the view is left unchanged.
            LottieComposition composition = LottieCompositionFactory.fromUrlSync(AppHelper.getApplication(), url).getValue();
            lottieAnimView.setComposition(composition);
            lottieAnimView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downloadAnimation(LottieAnimationView lottieAnimView, String url) {
        // The network work runs through TaskExecutor instead of on the caller's thread.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    connection.connect();
                    // An error stream is present only for a failed HTTP response, so loading stops
                    // here.
                    if (connection.getErrorStream() != null) {
                        return;
                    }
                    // Responses other than 200, and content types matching neither check, load
                    // nothing.
                    if (connection.getResponseCode() == 200) {
                        String contentType = connection.getContentType();
                        if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            InputStream stream = connection.getInputStream();
                            ZipInputStream zipIn = new ZipInputStream(stream);

                            // The body is parsed as a zip archive. The null cache key means Lottie
                            // does not cache the result.
                            LottieCompositionFactory.fromZipStream(zipIn, null).addListener(new LottieListener<LottieComposition>() {
                                @Override
                                public void onResult(LottieComposition result) {
                                    lottieAnimView.setComposition(result);
                                    lottieAnimView.setRepeatCount(-1);
                                    lottieAnimView.playAnimation();

                                    // The streams are closed only once parsing has finished,
                                    // because fromZipStream reads from them until then.
                                    try {
                                        zipIn.close();
                                        stream.close();
                                        connection.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // For this content type the fetched body is discarded, and Lottie
                            // downloads the URL again itself on the main thread.
                            ThreadUtils3.postToMainThread(() -> {
                                lottieAnimView.setAnimationFromUrl(url);
                                lottieAnimView.setRepeatCount(-1);
                                lottieAnimView.playAnimation();
                            });
                            connection.disconnect();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
