/*
 * Defines a one-method Binder callback that carries download message snapshots across processes.
 * Stub is the receiving side: asInterface returns the local object when the binder lives in this
 * process and otherwise wraps it in Proxy2, and onTransact unpacks incoming calls into onMessage.
 * Proxy2 is the sending side and writes each message as a presence flag followed by the parceled
 * snapshot, which is the layout onTransact reads back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * 文件下载回调
 */
public interface FileDownloadCallback extends IInterface {

    public static abstract class Stub extends Binder implements FileDownloadCallback {

        /**
         * Both processes write and check this token, so it must be identical on each side.
         */
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";

        public static final int TRANSACTION_onMessage = (FIRST_CALL_TRANSACTION + 0);

        public static FileDownloadCallback asInterface(final IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder was attached in this
            // process, letting local calls skip parceling entirely.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof FileDownloadCallback))) {
                return ((FileDownloadCallback) iin);
            }
            return new Proxy2(obj);
        }

        /**
         * 构造函数
         */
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
                case TRANSACTION_onMessage: {
                    // Rejects calls whose interface token does not match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    final MessageSnapshot message;
                    // A zero flag means the sender passed null, so no snapshot data follows in the
                    // parcel.
                    if (0 != data.readInt()) {
                        message = MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }
                    this.onMessage(message);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements FileDownloadCallback {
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
            public void onMessage(final MessageSnapshot message) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sent one-way with no reply parcel, so the caller does not wait and nothing
                    // comes back from the receiver.
                    remote.transact(Stub.TRANSACTION_onMessage, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when writing or
                    // transact throws.
                    data.recycle();
                }
            }
        }
    }

    void onMessage(MessageSnapshot message) throws RemoteException;
}
