package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载服务代理的接口：单进程和多进程两种实现。
 */
public interface FileDownloadApi {

    boolean startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                      int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                      FileDownloadHeader header, boolean isWifiRequired);

    boolean pause(int downloadId);

    boolean checkTaskExists(String url, String path);

    long getSoFarBytes(int downloadId);

    long getTotalBytes(int downloadId);

    byte getStatus(int downloadId);

    void pauseAllTasks();

    boolean isIdle();

    boolean isConnected();

    void bindService(Context context);

    void bindThen(Context context, Runnable connectedRunnable);

    void unbindService(Context context);

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification);

    boolean isDownloading(int downloadId);

    boolean isTaskRunning(int downloadId);

    void clearAllTasks();

    boolean isReady();
}
