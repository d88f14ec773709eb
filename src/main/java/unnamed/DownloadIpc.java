package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载服务的跨进程接口
 */
public interface DownloadIpc extends IInterface {

    public static abstract class Stub extends Binder implements DownloadIpc {

        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCService";

        public static final int TRANSACTION_register = (FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_unregister = (FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_checkTaskExists = (FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_startTask = (FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_pause = (FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_pauseAllTasks = (FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_isDownloading = (FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_getSoFarBytes = (FIRST_CALL_TRANSACTION + 7);
        public static final int TRANSACTION_getTotalBytes = (FIRST_CALL_TRANSACTION + 8);
        public static final int TRANSACTION_getStatus = (FIRST_CALL_TRANSACTION + 9);
        public static final int TRANSACTION_isIdle = (FIRST_CALL_TRANSACTION + 10);
        public static final int TRANSACTION_startForeground = (FIRST_CALL_TRANSACTION + 11);
        public static final int TRANSACTION_stopForeground = (FIRST_CALL_TRANSACTION + 12);
        public static final int TRANSACTION_isTaskRunning = (FIRST_CALL_TRANSACTION + 13);
        public static final int TRANSACTION_clearAllTasks = (FIRST_CALL_TRANSACTION + 14);

        public static DownloadIpc asInterface(final IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloadIpc))) {
                return ((DownloadIpc) iin);
            }
            return new Proxy2(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply,
                                  final int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    this.register(FileDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregister(FileDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_checkTaskExists: {
                    data.enforceInterface(DESCRIPTOR);
                    final String url = data.readString();
                    final String path = data.readString();
                    final boolean result = this.checkTaskExists(url, path);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startTask: {
                    data.enforceInterface(DESCRIPTOR);
                    final String url = data.readString();
                    final String path = data.readString();
                    final boolean pathAsDirectory = 0 != data.readInt();
                    final int callbackProgressTimes = data.readInt();
                    final int callbackProgressMinIntervalMillis = data.readInt();
                    final int autoRetryTimes = data.readInt();
                    final boolean forceReDownload = 0 != data.readInt();
                    final FileDownloadHeader header;
                    if (0 != data.readInt()) {
                        header = FileDownloadHeader.CREATOR.createFromParcel(data);
                    } else {
                        header = null;
                    }
                    final boolean isWifiRequired = 0 != data.readInt();
                    this.startTask(url, path, pathAsDirectory, callbackProgressTimes,
                            callbackProgressMinIntervalMillis, autoRetryTimes, forceReDownload, header,
                            isWifiRequired);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = this.pause(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pauseAllTasks: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseAllTasks();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDownloading: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = this.isDownloading(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSoFarBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    final long result = this.getSoFarBytes(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getTotalBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    final long result = this.getTotalBytes(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    final byte result = this.getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeByte(result);
                    return true;
                }
                case TRANSACTION_isIdle: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = this.isIdle();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    final int id = data.readInt();
                    final Notification notification;
                    if (0 != data.readInt()) {
                        notification = Notification.CREATOR.createFromParcel(data);
                    } else {
                        notification = null;
                    }
                    this.startForeground(id, notification);
                    return true;
                }
                case TRANSACTION_stopForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopForeground(0 != data.readInt());
                    return true;
                }
                case TRANSACTION_isTaskRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = this.isTaskRunning(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearAllTasks: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAllTasks();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements DownloadIpc {
            private IBinder remote;

            public Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void register(final FileDownloadCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_register, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregister(final FileDownloadCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_unregister, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean checkTaskExists(final String url, final String path) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(path);
                    remote.transact(Stub.TRANSACTION_checkTaskExists, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startTask(final String url, final String path, final boolean pathAsDirectory,
                                  final int callbackProgressTimes, final int callbackProgressMinIntervalMillis,
                                  final int autoRetryTimes, final boolean forceReDownload,
                                  final FileDownloadHeader header, final boolean isWifiRequired)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(path);
                    data.writeInt(pathAsDirectory ? 1 : 0);
                    data.writeInt(callbackProgressTimes);
                    data.writeInt(callbackProgressMinIntervalMillis);
                    data.writeInt(autoRetryTimes);
                    data.writeInt(forceReDownload ? 1 : 0);
                    if (header != null) {
                        data.writeInt(1);
                        header.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(isWifiRequired ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_startTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean pause(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseAllTasks() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_pauseAllTasks, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDownloading(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_isDownloading, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getSoFarBytes(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_getSoFarBytes, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getTotalBytes(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_getTotalBytes, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte getStatus(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isIdle() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isIdle, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startForeground(final int id, final Notification notification) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_startForeground, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void stopForeground(final boolean removeNotification) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(removeNotification ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_stopForeground, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskRunning(final int id) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_isTaskRunning, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAllTasks() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_clearAllTasks, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void register(FileDownloadCallback callback) throws RemoteException;

    void unregister(FileDownloadCallback callback) throws RemoteException;

    boolean checkTaskExists(String url, String path) throws RemoteException;

    void startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                   int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                   FileDownloadHeader header, boolean isWifiRequired) throws RemoteException;

    boolean pause(int id) throws RemoteException;

    void pauseAllTasks() throws RemoteException;

    boolean isDownloading(int id) throws RemoteException;

    long getSoFarBytes(int id) throws RemoteException;

    long getTotalBytes(int id) throws RemoteException;

    byte getStatus(int id) throws RemoteException;

    boolean isIdle() throws RemoteException;

    void startForeground(int id, Notification notification) throws RemoteException;

    void stopForeground(boolean removeNotification) throws RemoteException;

    boolean isTaskRunning(int id) throws RemoteException;

    void clearAllTasks() throws RemoteException;
}
