/*
 * Configures the global Universal Image Loader singleton with three pieces: an unlimited disk
 * cache under the StoragePaths.ImageCache directory, a file-name generator that keeps an image's
 * last path segment when it has a suffix, and a downloader that turns IO errors into null streams.
 * initDownloader must run before images are loaded through ImageLoader.getInstance(). getOptions
 * hands out one shared set of display options that caches on disk and in memory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像加载器配置
 */
public class DownloadInitializer {

    /**
     * Built once and shared by all callers; memory and disk caching are both on, so repeated loads
     * of the same URI can skip the network.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    public static DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * 初始化 图像下载器
     */
    public static void initDownloader(Context context) {

        // 初始化图像加载器
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)

                // 设置磁盘缓存目录及缓存文件名生成规则
                .diskCache(new UnlimitedDiskCache(new File(((StoragePaths.ImageCache) null).dir), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // A null or empty URI gets a fixed decoded name instead of a hash, so all
                        // such requests map to the same cache file.
                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            return StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Uri uri = Uri.parse(imageUri);
                            String lastPathSegment = uri.getLastPathSegment();
                            if (lastPathSegment != null) {
                                String suffix = FileUtils6.getSuffixAfterDot(lastPathSegment);
                                // The segment is kept only when the suffix found differs from the
                                // whole segment. The name is then the URI's hash code, a decoded
                                // separator and the segment, so a URI ending in pic.png gives a
                                // name that is the hash, the separator, then pic.png.
                                if (suffix != null && !suffix.equals(lastPathSegment)) {
                                    return super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastPathSegment;
                                }
                            }
                            // A segment without a distinct suffix, or a URI with no path, falls
                            // back to the hash followed by a decoded ending.
                            return super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                }))

                // 下载出错时返回 null
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    public InputStream getStream(String imageUri, Object extra) throws IOException {
                        // On an IOException the loader receives a null stream instead of an
                        // exception.
                        try {
                            return super.getStream(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .build());

        // Runs after the loader is configured and operates on the same cache directory passed to
        // the disk cache.
        FileUtils6.ensureNoMediaFile(((StoragePaths.ImageCache) null).dir);
    }

    // true=有该权限; false=没有该权限
    private static boolean hasPermissions() {
        // True only when both decoded permissions are granted to the application context; either
        // denial gives false.
        return ContextCompat.checkSelfPermission(AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
    }
}
