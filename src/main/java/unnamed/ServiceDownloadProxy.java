package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.ExtraKeys;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 与下载服务同进程时的代理：服务启动后把 DownloadServiceStub 交给它，直接调用。
 */
public class ServiceDownloadProxy implements FileDownloadApi, DownloadServiceStub.ConnectionCallback {

    private static final Class<?> SERVICE_CLASS = FileDownloadService.SharedMainProcessService.class;

    private final BaseServiceProxy.Fallback fallback = new BaseServiceProxy.Fallback();
    private final ArrayList<Runnable> connectedRunnables = new ArrayList<>();
    private DownloadServiceStub handler;
    private boolean isForeground;

    @Override
    public boolean startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                             int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                             FileDownloadHeader header, boolean isWifiRequired) {
        if (!isConnected()) {
            return fallback.startTask(url, path, pathAsDirectory);
        }
        handler.startTask(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis,
                autoRetryTimes, forceReDownload, header, isWifiRequired);
        return true;
    }

    @Override
    public boolean pause(int downloadId) {
        return isConnected() ? handler.pause(downloadId) : fallback.pause(downloadId);
    }

    @Override
    public boolean checkTaskExists(String url, String path) {
        return isConnected() ? handler.checkTaskExists(url, path) : fallback.checkTaskExists(url, path);
    }

    @Override
    public long getSoFarBytes(int downloadId) {
        return isConnected() ? handler.getSoFarBytes(downloadId) : fallback.getSoFarBytes(downloadId);
    }

    @Override
    public long getTotalBytes(int downloadId) {
        return isConnected() ? handler.getTotalBytes(downloadId) : fallback.getTotalBytes(downloadId);
    }

    @Override
    public byte getStatus(int downloadId) {
        return isConnected() ? handler.getStatus(downloadId) : fallback.getStatus(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        if (!isConnected()) {
            fallback.pauseAllTasks();
            return;
        }
        handler.pauseAllTasks();
    }

    @Override
    public boolean isIdle() {
        return isConnected() ? handler.isIdle() : fallback.isIdle();
    }

    @Override
    public boolean isConnected() {
        return handler != null;
    }

    @Override
    public void bindService(Context context) {
        bindThen(context, null);
    }

    @Override
    public void bindThen(Context context, Runnable connectedRunnable) {
        if (connectedRunnable != null && !connectedRunnables.contains(connectedRunnable)) {
            connectedRunnables.add(connectedRunnable);
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        isForeground = FileDownloadUtils.needMakeServiceForeground(context);
        intent.putExtra(ExtraKeys.IS_FOREGROUND, isForeground);
        if (isForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void unbindService(Context context) {
        handler = null;
        context.stopService(new Intent(context, SERVICE_CLASS));
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            fallback.startForeground(id, notification);
            return;
        }
        handler.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!isConnected()) {
            fallback.stopForeground(removeNotification);
            return;
        }
        isForeground = false;
        handler.stopForeground(removeNotification);
    }

    @Override
    public boolean isDownloading(int downloadId) {
        return isConnected() ? handler.isDownloading(downloadId) : fallback.isDownloading(downloadId);
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        return isConnected() ? handler.isTaskRunning(downloadId) : fallback.isTaskRunning(downloadId);
    }

    @Override
    public void clearAllTasks() {
        if (!isConnected()) {
            fallback.clearAllTasks();
            return;
        }
        handler.clearAllTasks();
    }

    @Override
    public boolean isReady() {
        return isForeground;
    }

    @Override
    public void onServiceConnected(DownloadServiceStub stub) {
        handler = stub;
        List<Runnable> runnables = new ArrayList<>(connectedRunnables);
        connectedRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public void onDisconnected() {
        handler = null;
    }
}
