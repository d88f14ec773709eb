/*
 * Supplies cache files for update downloads in a subdirectory of the external cache, or the
 * internal cache when external storage is unavailable. Both getCacheFile and getTempCacheFile
 * empty the subdirectory, recreate it and return a name built with the update's version name.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 缓存区域
 */
public class CacheFileProvider extends CacheFileGenerator {

    private File getCacheDir() {
        Context context = ActivityTracker3.getInstance().getContext();
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        file = new File(file, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return file;
    }

    @Override
    public File getCacheFile(UpdateInfo updateInfo) {
        File file = getCacheDir();
        // Deletes the whole subdirectory, including files returned by earlier calls, before
        // recreating it.
        FileUtils5.deleteDirectory(getCacheDir().getAbsolutePath());
        file.mkdirs();
        file = new File(file, StringDecoder.decode(new byte[]{},
                new byte[]{}) + updateInfo.getVersionName());
        return file;
    }

    @Override
    public File getTempCacheFile(UpdateInfo updateInfo) {
        File file = getCacheDir();
        // Same reset as getCacheFile, so asking for the temporary file also removes a file
        // previously returned by getCacheFile.
        FileUtils5.deleteDirectory(getCacheDir().getAbsolutePath());
        file.mkdirs();
        file = new File(file, StringDecoder.decode(new byte[]{},
                new byte[]{}) + updateInfo.getVersionName());
        return file;
    }
}
