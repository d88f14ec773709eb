package unnamed;

import java.io.File;

public interface DownloadCallback2 {

    /**
     * 文件开始下载
     */
    void onStart();

    /**
     * 文件下载成功
     *
     * @param file 下载的文件
     */
    void onSuccess(File file);

    /**
     * 下载进度反馈
     *
     * @param countLength 文件总长度
     * @param progress    文件已下载长度
     */
    void onProgress(long countLength, long progress);

    /**
     * 文件下载失败
     *
     * @param throwable throwable
     */
    void onError(Throwable throwable);
}
