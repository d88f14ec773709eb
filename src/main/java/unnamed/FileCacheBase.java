package unnamed;

import java.io.File;

/**
 * 更新文件的存放位置
 */
public abstract class FileCacheBase {

    public abstract File getFile(UpdateInfo info);

    public abstract File getFileForKey(UpdateInfo info);

    public final File createFile(UpdateInfo info, AdSpec spec) {
        return getFile(info);
    }
}
