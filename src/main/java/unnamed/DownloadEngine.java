package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 服务端真正执行下载任务的引擎。
 */
public interface DownloadEngine {

    void start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
               int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
               FileDownloadHeader header, boolean isWifiRequired);

    boolean isFileInUse(String url, String path);

    boolean isRunningTask(int id);

    boolean isTaskOver(int id);

    boolean pause(int id);

    void pauseAll();

    long getSoFar(int id);

    long getTotal(int id);

    byte getStatus(int id);

    boolean isIdle();

    void reset();
}
