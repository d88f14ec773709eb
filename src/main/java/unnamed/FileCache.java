/*
 * Hands out files inside a per-instance subfolder of the app cache, using external cache storage
 * when it exists and internal storage otherwise. Each lookup also deletes, in the background,
 * every other plain file in that folder, so only the file being returned is kept. The two lookups
 * differ only in which decoded prefix they put before the version name.
 */
package unnamed;

import java.io.File;

public class FileCache extends FileCacheBase {
    private final String directory;

    public FileCache(String directory) {
        this.directory = directory;
    }

    public static String prefixedName(String name) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + name;
    }

    public static String prefixedKey(String key) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the internal cache
     * directory is used instead.
     */
    public static File getCacheDirectory(String name) {
        File dir = AppHelper.getApplication().getExternalCacheDir();
        if (dir == null) {
            dir = AppHelper.getApplication().getCacheDir();
        }
        return new File(dir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    /**
     * Deletion runs on TaskExecutor, so the folder is returned before old files are gone;
     * subdirectories and the kept name are left alone.
     */
    private File cleanOldFiles(String keepName) {
        File dir = getCacheDirectory(directory);
        TaskExecutor.getInstance().submit(() -> {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.isDirectory() && !f.getName().equals(keepName)) {
                        f.delete();
                    }
                }
            }
        });
        return dir;
    }

    @Override
    public File getFile(UpdateInfo info) {
        File dir = cleanOldFiles(prefixedKey(info.getVersionName()));
        // Created after the cleanup is scheduled, because the folder may not exist on first use.
        dir.mkdirs();
        return new File(dir, prefixedKey(info.getVersionName()));
    }

    @Override
    public File getFileForKey(UpdateInfo info) {
        File dir = cleanOldFiles(prefixedName(info.getVersionName()));
        dir.mkdirs();
        return new File(dir, prefixedName(info.getVersionName()));
    }
}
