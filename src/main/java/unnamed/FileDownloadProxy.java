/*
 * Single download entry point that forwards each call shown here, unchanged, to one delegate
 * chosen when the singleton is built. If DownloadConfig reports multi-process mode the delegate is
 * a FileDownloadProcessProxy; otherwise it is a ServiceDownloadProxy. The choice then stays fixed
 * for the life of the process. The nested holder creates the instance on the first getInstance
 * call. getDelegateImpl exposes the delegate as a service connection callback only in the
 * service-backed case.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 文件下载代理，包含多进程和单进程的下载处理类。
 */
public class FileDownloadProxy implements FileDownloadApi {

    /**
     * Set once in the constructor and never replaced. DownloadConfig must therefore be configured
     * before the first getInstance call; later changes to multiProcess have no effect.
     */
    private final FileDownloadApi delegate;

    /**
     * The JVM initializes this class, and so INSTANCE, only when getInstance first touches it.
     * Creation is therefore lazy and runs once even with concurrent callers, without explicit
     * locking.
     */
    public static final class SingletonHolder {
        private static final FileDownloadProxy INSTANCE = new FileDownloadProxy();

        private SingletonHolder() {
        }

        public static FileDownloadProxy getInstance() {
            return INSTANCE;
        }
    }

    public static FileDownloadProxy getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns null in multi-process mode, so callers have to check the result before using it as a
     * callback.
     */
    public static DownloadServiceStub.ConnectionCallback getDelegateImpl() {
        return getInstance().delegate instanceof ServiceDownloadProxy ? (DownloadServiceStub.ConnectionCallback) getInstance().delegate : null;
    }

    private FileDownloadProxy() {
        // DownloadConfig is read here, during the holder's class initialization.
        delegate = DownloadConfig.getInstance().multiProcess ? new FileDownloadProcessProxy() : new ServiceDownloadProxy();
    }

    /**
     * 清除所有任务。
     *
     * @see FileDownloadProcessProxy#clearAllTasks()
     * @see ServiceDownloadProxy#clearAllTasks()
     */
    @Override
    public void clearAllTasks() {
        delegate.clearAllTasks();
    }

    /**
     * 是否有任务正在运行。
     *
     * @return 是否当前有任务正在运行。
     * @see FileDownloadProcessProxy#isTaskRunning(int)
     * @see ServiceDownloadProxy#isTaskRunning(int)
     */
    @Override
    public boolean isTaskRunning(int downloadId) {
        return delegate.isTaskRunning(downloadId);
    }

    /**
     * 获取文件的总大小。
     *
     * @param downloadId 下载任务标识。
     * @return 下载文件的总大小。
     */
    @Override
    public long getTotalBytes(int downloadId) {
        return delegate.getTotalBytes(downloadId);
    }

    /**
     * 绑定下载服务。
     *
     * @param activity 当前上下文。
     */
    @Override
    public void bindService(Context activity) {
        delegate.bindService(activity);
    }

    @Override
    public byte getStatus(int downloadId) {
        // The byte status code comes straight from the delegate, with no translation.
        return delegate.getStatus(downloadId);
    }

    @Override
    public boolean checkTaskExists(String url, String path) {
        return delegate.checkTaskExists(url, path);
    }

    /**
     * 开始下载。
     *
     * @see FileDownloadProcessProxy#startTask(String, String, boolean, int, int, int, boolean, FileDownloadHeader,
     * boolean)
     * @see ServiceDownloadProxy#startTask(String, String, boolean, int, int, int, boolean, FileDownloadHeader,
     * boolean)
     */
    @Override
    public boolean startTask(String url, String path, boolean firstOption, int firstValue, int secondValue, int thirdValue,
                             boolean secondOption, FileDownloadHeader header, boolean thirdOption) {
        // Arguments pass through in the same order; their meaning is defined by the delegate's
        // startTask.
        return delegate.startTask(url, path, firstOption, firstValue, secondValue, thirdValue, secondOption, header, thirdOption);
    }

    @Override
    public long getSoFarBytes(int downloadId) {
        // Pairs with getTotalBytes to give progress: 50 bytes so far out of 200 total is 25
        // percent.
        return delegate.getSoFarBytes(downloadId);
    }

    /**
     * 是否已连接上服务。
     *
     * @return 是否已连接。
     */
    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    /**
     * 是否空闲。
     *
     * @return 是否空闲。
     * @see ServiceDownloadProxy#isIdle()
     */
    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    /**
     * 绑定服务然后执行指定操作。
     *
     * @param applicationContext 当前上下文。
     * @param op                 操作。
     */
    @Override
    public void bindThen(Context applicationContext, Runnable op) {
        // The delegate decides how binding and running op are ordered.
        delegate.bindThen(applicationContext, op);
    }

    @Override
    public void unbindService(Context applicationContext) {
        delegate.unbindService(applicationContext);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public boolean isDownloading(int downloadId) {
        return delegate.isDownloading(downloadId);
    }

    @Override
    public boolean pause(int downloadId) {
        return delegate.pause(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    /**
     * @param id           任务Id
     * @param notification 通知
     * @see ServiceDownloadProxy#startForeground(int, Notification)
     */
    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    /**
     * @param removeTaskStatus 删除任务状态。
     * @see ServiceDownloadProxy#stopForeground(boolean)
     */
    @Override
    public void stopForeground(boolean removeTaskStatus) {
        delegate.stopForeground(removeTaskStatus);
    }

}
