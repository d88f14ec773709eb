package unnamed;

import java.io.File;

/**
 * 下载文件的校验：下载前判断文件是否已可用，下载后校验文件
 */
public abstract class NetworkChecker {
    public UpdateInfo updateEntity;
    public File apkFile;

    public final void prepare(UpdateInfo updateEntity, File apkFile) {
        this.updateEntity = updateEntity;
        this.apkFile = apkFile;
    }

    public final boolean isAlreadyDownloaded() {
        return apkFile != null && apkFile.exists() && verify();
    }

    // 文件可用时返回 true
    public abstract boolean verify();

    // 文件不可用时抛出异常
    public abstract void verifyAndDelete() throws Exception;
}
