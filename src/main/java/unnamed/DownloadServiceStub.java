/*
 * Binder-side implementation of the download service. Each task query and command is passed
 * straight to a DownloadEngine, while foreground notification calls go to the hosting
 * FileDownloadService, held through a weak reference. onStartCommand hands this stub to the
 * FileDownloadProxy delegate, and onDestroy tells that delegate the connection is gone.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class DownloadServiceStub extends DownloadIpc.Stub implements DownloadServiceApi {
    /**
     * Weak, so the stub does not keep the service alive; once the service is collected, the
     * foreground calls do nothing.
     */
    private final WeakReference<FileDownloadService> serviceRef;
    private final DownloadEngine engine;

    public DownloadServiceStub(WeakReference<FileDownloadService> weakReference, DownloadEngine downloadEngine) {
        this.serviceRef = weakReference;
        this.engine = downloadEngine;
    }

    @Override
    public void clearAllTasks() {
        // Clears the engine's tasks through reset, without pausing them first here.
        this.engine.reset();
    }

    @Override
    public boolean isDownloading(int taskId) {
        // Downloading is reported as the negation of isTaskOver, so the answer depends entirely on
        // what the engine counts as over.
        return !this.engine.isTaskOver(taskId);
    }

    @Override
    public long getSoFarBytes(int taskId) {
        return this.engine.getSoFar(taskId);
    }

    @Override
    public byte getStatus(int taskId) {
        return this.engine.getStatus(taskId);
    }

    /**
     * Callbacks are not stored, so register and unregister have no effect.
     */
    @Override
    public void register(FileDownloadCallback fileDownloadCallback) {
    }

    @Override
    public void startTask(String url, String path, boolean pathAsDirectory, int tempPathCount, int maxRetryTimes, int retryInterval, boolean isResume, FileDownloadHeader headers, boolean isLogging) {
        // All arguments are forwarded unchanged to the engine.
        this.engine.start(url, path, pathAsDirectory, tempPathCount, maxRetryTimes, retryInterval, isResume, headers, isLogging);
    }

    @Override
    public long getTotalBytes(int taskId) {
        return this.engine.getTotal(taskId);
    }

    @Override
    public boolean isIdle() {
        return this.engine.isIdle();
    }

    @Override
    public boolean checkTaskExists(String str, String str2) {
        // Forwards both strings to the engine's file-in-use check.
        return this.engine.isFileInUse(str, str2);
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        return this.engine.isRunningTask(taskId);
    }

    @Override
    public boolean pause(int taskId) {
        return this.engine.pause(taskId);
    }

    @Override
    public void unregister(FileDownloadCallback fileDownloadCallback) {
    }

    @Override
    public void pauseAllTasks() {
        this.engine.pauseAll();
    }

    @Override
    public void startForeground(int id, Notification notification) {
        // Returns early both when the reference itself is missing and when the service has been
        // collected.
        if (this.serviceRef == null || this.serviceRef.get() == null) {
            return;
        }
        this.serviceRef.get().startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (this.serviceRef == null || this.serviceRef.get() == null) {
            return;
        }
        this.serviceRef.get().stopForeground(removeNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder of its own.
        return null;
    }

    @Override
    public void onDestroy() {
        FileDownloadProxy.getDelegateImpl().onDisconnected();
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reports this stub as connected again, so repeated starts call
        // onServiceConnected repeatedly.
        FileDownloadProxy.getDelegateImpl().onServiceConnected(this);
    }

    /**
     * Pair of events matching the calls made in onStartCommand and onDestroy.
     */
    public interface ConnectionCallback {
        void onServiceConnected(DownloadServiceStub stub);

        void onDisconnected();
    }
}
