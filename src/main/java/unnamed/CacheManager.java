/*
 * Measures, formats and clears app caches. getCacheSize and clearInternalCache work on a folder
 * under the app cache directory, with the path built the same way from decoded segments. The two
 * clear methods hand memory and disk clearing to Glide. calculateFolderSize and formatSize feed
 * getCacheSize, while deleteRecursively does the removal. Errors are caught and printed rather
 * than thrown, so callers only ever see a fallback string or false.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
    /**
     * 计算缓存的大小
     */
    private long calculateFolderSize(File file) throws Exception {
        // Sums file lengths depth-first. An exception in a nested call is caught there, and the
        // parent keeps counting; one in this call's own loop ends it early. Either way the total
        // comes out low rather than the call failing.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    // 如果下面还有文件
                    if (aFileList.isDirectory()) {
                        size = size + calculateFolderSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1, rounding to two places
        // half-up (setScale mode 4). Example: 1536 bytes gives 1.5 at the first step, printed as
        // 1.50 plus the second suffix. Below 1024, the raw double is printed instead, e.g. 512.0.
        double kiloByte = size / 1024;

        if (kiloByte < 1) {
            return size + StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * 递归删除文件
     *
     * @param folderPath 文件路径
     * @param self       true时删除自身（目录须为空）
     * @return 是否删除成功
     */
    private boolean deleteRecursively(String folderPath, boolean self) {
        try {
            File file = new File(folderPath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children are removed before their parent, because below a directory is only
                // deleted once it has no entries left.
                for (File f : files) {
                    deleteRecursively(f.getAbsolutePath(), true);
                }
            }
            if (self) {
                if(!file.isDirectory()){
                    file.delete();
                } else if (file.listFiles().length == 0) { // 当文件夹为空时
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that no exception escaped; the boolean results of delete are not
        // checked.
        return true;
    }

    /**
     * 清除内部缓存
     */
    public boolean clearInternalCache(Application app) {
         return deleteRecursively(app.getCacheDir() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
    }

    /**
     * 清除内存
     */
    public boolean clearMemoryCache(Application app) {
        try {
            // Glide's memory clear must run on the main thread, so from any other thread this
            // returns false without clearing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(app).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除Disk缓存
     *
     * @param app application
     */
    public boolean clearDiskCache2(Application app) {
        try {
            // Glide's disk clear must not run on the main thread, so there it moves to a new
            // thread, and true is returned before clearing finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) { //在主线程时另起线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(app).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(app).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Application app) {
        // The decoded default is returned unchanged if building the path or measuring throws.
        String cacheSize = StringDecoder.decode(new byte[]{},
                new byte[]{});
        try {
            File file = new File(app.getCacheDir() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            cacheSize = formatSize(calculateFolderSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
}
