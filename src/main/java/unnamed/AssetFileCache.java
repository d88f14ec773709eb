/*
 * Opens files from the app's assets, optionally under a configured subdirectory. Callers take the
 * shared instance and call init with a Context before anything else, then set assetDir and
 * useCache. startPreload walks the asset tree on a new thread and fills fileNames with paths
 * relative to assetDir. openAsset turns a URL into a path, then either opens it directly or, with
 * the cache on, opens the first recorded name the path ends with. cancel stops the walk at its
 * next queue step and empties the recorded names.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 管理assets目录下的文件：开启缓存后可在后台扫描目录记录文件路径，打开时按URL路径匹配对应的asset
 */
public class AssetFileCache {

    private static volatile AssetFileCache instance;
    private Context context;
    /**
     * Null until init. The concurrent set lets openAsset iterate while the walk thread adds
     * entries.
     */
    private CopyOnWriteArraySet<String> fileNames;
    private String assetDir = "";
    private boolean cancelled = false;
    private boolean useCache = false;

    public static String getAssetDir(AssetFileCache it) {
        return it.assetDir;
    }

    public static AssetFileCache getInstance() {
        if (instance == null) {
            synchronized (AssetFileCache.class) {
                if (instance == null) {
                    instance = new AssetFileCache();
                }
            }
        }
        return instance;
    }

    /**
     * A malformed URL yields an empty string, which openAsset treats as no match. A path starting
     * with the decoded prefix loses its first character unless the whole path is one character
     * long.
     */
    private String toAssetPath(String url) {
        String path = "";
        try {
            URL urlPath = new URL(url);
            path = urlPath.getPath();
            if (path.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (path.length() == 1) {
                    return path;
                }
                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * For example, with assetDir "web", "web/js/a.js" is recorded as "js/a.js"; with an empty
     * assetDir, paths are stored unchanged.
     */
    private void addRelativePath(String fullPath) {
        String baseDir = assetDir + File.separator;
        if (!TextUtils.isEmpty(assetDir)) {
            int index = fullPath.indexOf(baseDir);
            if (index >= 0) {
                fullPath = fullPath.substring(index + baseDir.length());
            }
        }
        fileNames.add(fullPath);
    }

    public static AssetFileCache scanAssets(AssetFileCache it, String dir) {
        return it.collectAssets(dir);
    }

    /**
     * Breadth-first walk in which any entry with an empty listing counts as a file, so empty
     * directories are recorded too. cancelled is checked only between queue items. An IOException
     * ends the walk silently and keeps whatever was already recorded.
     */
    private AssetFileCache collectAssets(String assetDir) {
        try {
            LinkedList<String> queue = new LinkedList<>();
            //先获取根目录下的文件和文件夹
            for (String fileName : context.getAssets().list(assetDir)) {
                String fullPath = assetDir + File.separator + fileName;
                String[] files = context.getAssets().list(fullPath);
                if (files.length == 0) {//文件
                    addRelativePath(fullPath);
                } else {//文件夹
                    queue.add(fullPath);
                }
            }
            while (!queue.isEmpty() && !cancelled) {
                String currentPath = queue.removeFirst();
                String[] files = context.getAssets().list(currentPath);
                if (files.length == 0) {//文件
                    addRelativePath(currentPath);
                } else {//文件夹
                    for (String fileName : files) {
                        String[] tempFiles = context.getAssets().list(currentPath + File.separator + fileName);
                        if (tempFiles.length == 0) {
                            addRelativePath(currentPath + File.separator + fileName);
                        } else {//文件夹
                            queue.add(currentPath + File.separator + fileName);
                        }
                    }
                }
            }
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * With the cache on, only recorded names can be found and the first suffix match in insertion
     * order wins. For example, path "static/js/a.js" matches "js/a.js". Null comes back before the
     * walk reaches the file or after cancel.
     */
    public InputStream openAsset(String url) {
        String relativePath = toAssetPath(url);
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }
        if (!useCache) {
            if (TextUtils.isEmpty(assetDir)) {
                return openAssetStream(relativePath);
            } else {
                return openAssetStream(assetDir + File.separator + relativePath);
            }
        }
        if (fileNames != null) {
            for (String fileName : fileNames) {
                if (relativePath.endsWith(fileName)) {
                    if (TextUtils.isEmpty(assetDir)) {
                        return openAssetStream(fileName);
                    } else {
                        return openAssetStream(assetDir + File.separator + fileName);
                    }
                }
            }
        }
        return null;
    }

    public AssetFileCache setAssetDir(String assetDir) {
        this.assetDir = assetDir;
        return this;
    }

    public AssetFileCache init(Context context) {
        this.context = context;
        this.fileNames = new CopyOnWriteArraySet<>();
        this.cancelled = false;
        return this;
    }

    public void cancel() {
        cancelled = true;
        if (fileNames != null && fileNames.size() > 0) {
            fileNames.clear();
        }
    }

    public AssetFileCache setUseCache(boolean flag) {
        useCache = flag;
        return this;
    }

    /**
     * fileNames must already exist, so init has to come first. The walk starts only while nothing
     * is recorded, so calls after a scan has filled the set do nothing.
     */
    public AssetFileCache startPreload() {
        if (!useCache) return this;
        if (fileNames.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanAssets(AssetFileCache.this, getAssetDir(AssetFileCache.this));
                }
            }).start();
        }
        return this;
    }

    /**
     * Returns null when the asset cannot be opened; the caller closes the returned stream.
     */
    public InputStream openAssetStream(String assetPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
        } catch (IOException e) {
        }
        return is;
    }

}
