package unnamed;

import java.io.File;

/**
 * 更新文件的存放位置：缓存文件与临时缓存文件
 */
public abstract class CacheFileGenerator extends FileCacheBase {

    public abstract File getCacheFile(UpdateInfo updateInfo);

    public abstract File getTempCacheFile(UpdateInfo updateInfo);

    @Override
    public File getFile(UpdateInfo info) {
        return getCacheFile(info);
    }

    @Override
    public File getFileForKey(UpdateInfo info) {
        return getTempCacheFile(info);
    }
}
