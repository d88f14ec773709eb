/*
 * Forwards download commands to a download service in a separate process through the DownloadIpc
 * binder interface. When not connected, it runs the same command on the fallback object instead.
 * The base proxy handles binding; this subclass names the service class, turns the IBinder into
 * DownloadIpc, and registers a ProcessCallback whose onMessage hands each incoming MessageSnapshot
 * to DownloadMessenger. Every remote call catches RemoteException, logs it and returns a fixed
 * default: false, 0, true for isIdle, or nothing for void methods.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import unnamed.FileDownloadProcessProxy.ProcessCallback;

/**
 * Proxy to the download service running in a separate process.
 * <p>
 * Calls are forwarded over IPC while connected and handled by the
 * local fallback otherwise.
 * </p>
 */
public class FileDownloadProcessProxy extends
                                      BaseServiceProxy<ProcessCallback, DownloadIpc> {

  public FileDownloadProcessProxy() {
    // Names the separate-process variant of the download service as the one this proxy works with.
    super(FileDownloadService.SeparateProcessService.class);
  }

  @Override
  public ProcessCallback createCallback() {
    return new ProcessCallback();
  }

  @Override
  public DownloadIpc toRemoteInterface(IBinder ibinder) {
    // The standard AIDL asInterface returns the local object when the binder lives in this process
    // and a proxy otherwise.
    return DownloadIpc.Stub.asInterface(ibinder);
  }

  @Override
  public void registerCallback(DownloadIpc ibinder, ProcessCallback callback)
      throws RemoteException {
    // Registering lets the remote service push MessageSnapshot updates back to this process
    // through the callback's onMessage.
    ibinder.register(callback);
  }

  @Override
  public void unregisterCallback(DownloadIpc ibinder, ProcessCallback callback)
      throws RemoteException {
    ibinder.unregister(callback);
  }

  @Override
  public boolean startTask(String url, String path, boolean pathAsDirectory,
      int callbackProgressTimes,
      int callbackProgressMinIntervalMillis,
      int autoRetryTimes,
      boolean autoRetryToFull,
      FileDownloadHeader header,
      boolean syncStatus) {
    if (!isConnected()) {
      // The fallback receives only the URL, path and directory flag; the progress, retry, header
      // and sync arguments are not passed to it.
      return fallback.startTask(url, path, pathAsDirectory);
    }

    try {
      getRemoteService().startTask(url, path, pathAsDirectory,
          callbackProgressTimes, callbackProgressMinIntervalMillis,
          autoRetryTimes, autoRetryToFull, header, syncStatus);
      // True means only that the call crossed the binder without a RemoteException.
      return true;
    } catch (RemoteException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean pause(int id) {
    if (!isConnected()) {
      return fallback.pause(id);
    }

    try {
      return getRemoteService().pause(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public void pauseAllTasks() {
    if (!isConnected()) {
      fallback.pauseAllTasks();
      return;
    }

    try {
      getRemoteService().pauseAllTasks();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public byte getStatus(int id) {
    if (!isConnected()) {
      return fallback.getStatus(id);
    }

    try {
      return getRemoteService().getStatus(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    // Status 0 is what callers see when the remote call fails.
    return 0;
  }

  @Override
  public boolean isIdle() {
    if (!isConnected()) {
      return fallback.isIdle();
    }

    try {
      return getRemoteService().isIdle();
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    // A failed remote call reports idle, the same answer as when no task runs.
    return true;
  }

  @Override
  public void startForeground(int id, Notification notification) {
    if (!isConnected()) {
      fallback.startForeground(id, notification);
      return;
    }

    try {
      getRemoteService().startForeground(id, notification);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stopForeground(boolean removeNotification) {
    if (!isConnected()) {
      fallback.stopForeground(removeNotification);
      return;
    }

    try {
      getRemoteService().stopForeground(removeNotification);
    } catch (RemoteException e) {
      e.printStackTrace();
    } finally {
      // The finally block clears isForeground whether the remote call succeeds or throws; the
      // disconnected branch returns earlier and leaves the flag untouched.
      isForeground = false;
    }
  }

  @Override
  public long getTotalBytes(int id) {
    if (!isConnected()) {
      return fallback.getTotalBytes(id);
    }

    try {
      return getRemoteService().getTotalBytes(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    // Zero on a failed remote call, so it cannot be told apart from a task with no known size.
    return 0;
  }

  @Override
  public long getSoFarBytes(int id) {
    if (!isConnected()) {
      return fallback.getSoFarBytes(id);
    }

    try {
      return getRemoteService().getSoFarBytes(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return 0;
  }

  @Override
  public boolean isDownloading(int id) {
    if (!isConnected()) {
      return fallback.isDownloading(id);
    }

    try {
      return getRemoteService().isDownloading(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public boolean checkTaskExists(String url, String path) {
    if (!isConnected()) {
      return fallback.checkTaskExists(url, path);
    }

    try {
      return getRemoteService().checkTaskExists(url, path);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void clearAllTasks() {
    if (!isConnected()) {
      fallback.clearAllTasks();
      return;
    }

    try {
      getRemoteService().clearAllTasks();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isTaskRunning(int id) {
    if (!isConnected()) {
      return fallback.isTaskRunning(id);
    }

    try {
      return getRemoteService().isTaskRunning(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Binder stub that the remote service calls back into; incoming AIDL calls arrive on this
   * process's binder threads, and each snapshot is handed straight to DownloadMessenger's
   * dispatch.
   */
  public static class ProcessCallback extends FileDownloadCallback.Stub {

    @Override
    public void onMessage(MessageSnapshot snapshot) throws RemoteException {
      DownloadMessenger.getInstance().dispatch(snapshot);
    }
  }
}
