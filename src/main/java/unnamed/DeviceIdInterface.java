/*
 * Defines a Binder interface for querying device identifiers and their support or limitation
 * status from another process, along with the usual Stub and proxy pair. Callers pass an IBinder
 * to Stub.asInterface, which returns the local implementation when the binder lives in the same
 * process and otherwise wraps it in Proxy2. Proxy2 marshals each call into a Parcel headed by the
 * descriptor token and sends it with a transaction code. The receiving Stub.onTransact checks that
 * token, dispatches on the same code to the concrete method, and writes an exception marker
 * followed by the result. Both sides must agree on the descriptor and on every code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    String getAaid(String value) throws RemoteException;

    String getOaid() throws RemoteException;

    String getUdid(String value) throws RemoteException;

    String getVaid() throws RemoteException;

    boolean isLimited(String value) throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdInterface {
        /**
         * Token written first in every request and checked by enforceInterface on receipt. A
         * mismatch makes the call fail, so it must match the remote service exactly.
         */
        private static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";
        /**
         * Transaction codes shared by Proxy2 and onTransact, each selecting one method. Changing
         * one side without the other routes calls to the wrong method.
         */
        public static final int TRANSACTION_getAaid = 4;
        public static final int TRANSACTION_getOaid = 1;
        public static final int TRANSACTION_getUdid = 5;
        public static final int TRANSACTION_getVaid = 2;
        public static final int TRANSACTION_isLimited = 6;
        public static final int TRANSACTION_isSupported = 3;

        /**
         * Client-side implementation used when the binder belongs to another process. It holds
         * only the remote IBinder and turns each method into a synchronous transact call.
         */
        public static class Proxy2 implements DeviceIdInterface {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                // readException rethrows any exception the remote side reported before the result
                // is read. The finally block returns both parcels to the pool even when transact
                // or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The literal 2 equals TRANSACTION_getVaid, so this uses the same code the
                    // stub dispatches on.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    // Booleans travel as an int, and any nonzero value reads as true, matching the
                    // 1 or 0 the stub writes.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAaid(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token in the request, which is the order in which
                    // the stub reads it back.
                    data.writeString(value);
                    remote.transact(TRANSACTION_getAaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUdid(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    remote.transact(TRANSACTION_getUdid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLimited(String value) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    remote.transact(TRANSACTION_isLimited, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface can find it
            // for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the binder's own local object when it is
         * registered under the descriptor and implements this interface, and otherwise returns a
         * new Proxy2 wrapping the binder.
         */
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof DeviceIdInterface)) {
                return new Proxy2(binder);
            }
            return (DeviceIdInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getOaid:
                    // Each case first verifies the caller's token, then writes the no-exception
                    // marker before the result. This is the layout Proxy2 expects when it calls
                    // readException and then reads the value.
                    data.enforceInterface(DESCRIPTOR);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    break;
                case TRANSACTION_getVaid:
                    data.enforceInterface(DESCRIPTOR);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    break;
                case TRANSACTION_isSupported:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    reply.writeInt(isSupported ? 1 : 0);
                    break;
                case TRANSACTION_getAaid:
                    data.enforceInterface(DESCRIPTOR);
                    String aaid = getAaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(aaid);
                    break;
                case TRANSACTION_getUdid:
                    data.enforceInterface(DESCRIPTOR);
                    String udid = getUdid(data.readString());
                    reply.writeNoException();
                    reply.writeString(udid);
                    break;
                case TRANSACTION_isLimited:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isLimited = isLimited(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isLimited ? 1 : 0);
                    break;
                // This value equals IBinder.INTERFACE_TRANSACTION. The reply carries only the
                // descriptor, with no exception marker and no token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    // Unknown codes fall through to Binder's own handling, and every handled case
                    // returns true.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
