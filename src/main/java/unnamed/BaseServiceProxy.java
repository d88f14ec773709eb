package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.liulishuo.filedownloader.util.ExtraKeys;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定下载服务的代理基类：连上服务前由 fallback 应答。
 */
public abstract class BaseServiceProxy<CALLBACK extends Binder, INTERFACE extends IInterface>
        implements FileDownloadApi, ServiceConnection {

    private final Class<?> serviceClass;
    private final CALLBACK callback;
    private volatile INTERFACE service;
    private final List<Context> bindContexts = new ArrayList<>();
    private final ArrayList<Runnable> connectedRunnables = new ArrayList<>();

    protected final Fallback fallback = new Fallback();
    protected boolean isForeground;

    protected BaseServiceProxy(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        this.callback = createCallback();
    }

    public abstract CALLBACK createCallback();

    public abstract INTERFACE toRemoteInterface(IBinder ibinder);

    public abstract void registerCallback(INTERFACE ibinder, CALLBACK callback) throws RemoteException;

    public abstract void unregisterCallback(INTERFACE ibinder, CALLBACK callback) throws RemoteException;

    protected INTERFACE getRemoteService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = toRemoteInterface(binder);
        try {
            registerCallback(service, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        List<Runnable> runnables = new ArrayList<>(connectedRunnables);
        connectedRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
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
        if (!bindContexts.contains(context)) {
            bindContexts.add(context);
        }
        Intent intent = new Intent(context, serviceClass);
        isForeground = FileDownloadUtils.needMakeServiceForeground(context);
        intent.putExtra(ExtraKeys.IS_FOREGROUND, isForeground);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (isForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (!bindContexts.remove(context)) {
            return;
        }
        if (bindContexts.isEmpty()) {
            if (service != null) {
                try {
                    unregisterCallback(service, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            service = null;
        }
        Intent intent = new Intent(context, serviceClass);
        context.unbindService(this);
        context.stopService(intent);
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isReady() {
        return isForeground;
    }

    /**
     * 服务未连上时的应答：什么也不做。
     */
    public static class Fallback {

        public boolean startTask(String url, String path, boolean pathAsDirectory) {
            return false;
        }

        public boolean pause(int id) {
            return false;
        }

        public void pauseAllTasks() {
        }

        public byte getStatus(int id) {
            return 0;
        }

        public boolean isIdle() {
            return true;
        }

        public void startForeground(int id, Notification notification) {
        }

        public void stopForeground(boolean removeNotification) {
        }

        public long getTotalBytes(int id) {
            return 0;
        }

        public long getSoFarBytes(int id) {
            return 0;
        }

        public boolean isDownloading(int id) {
            return false;
        }

        public boolean checkTaskExists(String url, String path) {
            return false;
        }

        public void clearAllTasks() {
        }

        public boolean isTaskRunning(int id) {
            return false;
        }
    }
}
