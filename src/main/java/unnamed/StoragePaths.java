package unnamed;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的路径。应用目录名与代码里其余的路径一样是隐藏的。
 */
public final class StoragePaths {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();

    public static final String MEDIA_DIR = Environment.DIRECTORY_PICTURES;

    private StoragePaths() {
    }

    public static class Dirs {
        public static final String packageDir = ROOT_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static class ImageCache {
        public static final String dir = Dirs.packageDir + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static class ExternalDirs {
        /** 下载文件放入的公共目录（DownloadManager 的 dirType）。 */
        public static String cacheDir;

        public static void init(Application application) {
            cacheDir = Environment.DIRECTORY_DOWNLOADS;
            new File(ImageCache.dir).mkdirs();
        }
    }
}
