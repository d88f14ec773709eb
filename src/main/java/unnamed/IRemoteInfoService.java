/*
 * Declares a Binder interface with three calls that each return a string, plus the stub and proxy
 * that carry them between processes. On the calling side, asInterface returns the local object
 * when the binder lives in the same process, or wraps it in RemoteInfoProxy, which writes an
 * interface token and the argument into a Parcel and sends it with a fixed transaction code. On
 * the serving side, onTransact matches that code, checks the token, reads the argument, calls the
 * subclass's implementation and writes back an exception marker and the result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteInfoService extends IInterface {

    String getInfo() throws RemoteException;

    String getInfo(String info) throws RemoteException;

    String queryInfo(String id) throws RemoteException;

    /**
     * 内部类Binder
     */
    public static abstract class RemoteInfoStub extends Binder implements IRemoteInfoService {
        private static final java.lang.String DESCRIPTOR = decodeString("", 112);

        /**
         * Fallback the proxy consults when transact reports failure; stays null until something
         * assigns RemoteInfoProxy.defaultImpl.
         */
        public static IRemoteInfoService getDefaultImpl() {
            return RemoteInfoProxy.defaultImpl;
        }

        public static IRemoteInfoService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(decodeString("", 22));
            // Same-process case: the local interface is returned as is, so calls skip Parcel
            // marshalling.
            if (((iin != null) && (iin instanceof IRemoteInfoService))) {
                return ((IRemoteInfoService) iin);
            }
            return new RemoteInfoProxy(obj);
        }

        /**
         * Reads s as pairs of characters, each pair mapped through a lookup string to the high and
         * low four bits of one byte. The first byte is XORed with 0x4c; each later byte is XORed
         * with the previous decoded byte and with mask. Example: key 112 gives mask 0x70 ^ 0x3b =
         * 0x4b. Any exception is printed and an empty string returned.
         */
        private static String decodeString(String s, int key) {
            try {
                int length = s.length() / 2;
                char[] chars = s.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int index = i * 2;
                    int high = "".indexOf(chars[index]) << 4;
                    bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                }
                byte mask = (byte) (key ^ 0x3b);
                bytes[0] ^= 0x4c;
                byte prev = bytes[0];
                for (int i = 1; i < length; i++) {
                    bytes[i] = (byte) (prev ^ bytes[i] ^ mask);
                    prev = bytes[i];
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * These codes are the contract with RemoteInfoProxy: the proxy sends
         * FIRST_CALL_TRANSACTION + n and this stub dispatches on the same value, so changing them
         * on one side only routes calls to the wrong method.
         */
        static final int TRANSACTION_getInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getInfo2 = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getInfo3 = (IBinder.FIRST_CALL_TRANSACTION + 2);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String s = "";
            switch (code) {
                // Answers the framework's interface query by writing the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(s = decodeString("", 75));
                    return true;

                case TRANSACTION_getInfo: {
                    // enforceInterface checks the token the caller wrote first; a mismatch throws
                    // before any argument is read.
                    data.enforceInterface(s = decodeString("", 75));
                    s = this.getInfo();
                    // writeNoException must come before the result, because the proxy's
                    // readException consumes that marker before readString.
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }
                case TRANSACTION_getInfo2: {
                    data.enforceInterface(s = decodeString("", 75));
                    String _arg0;
                    _arg0 = data.readString();
                    s = this.getInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }

                case TRANSACTION_getInfo3: {
                    data.enforceInterface(s = decodeString("", 75));
                    String _arg0;
                    _arg0 = data.readString();
                    s = this.queryInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class RemoteInfoProxy implements IRemoteInfoService {
            private IBinder remote;
            /**
             * Static, so one fallback is shared by all proxies; RemoteInfoStub.getDefaultImpl
             * reads it.
             */
            public static IRemoteInfoService defaultImpl;

            public RemoteInfoProxy(IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * Same scheme as the stub's decoder, but with mask key ^ 0x11 and first-byte constant
             * 0x30. Example: key 55 gives mask 0x37 ^ 0x11 = 0x26.
             */
            private static String decodeString(String s, int key) {
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int index = i * 2;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    byte mask = (byte) (key ^ 0x11);
                    bytes[0] ^= 0x30;
                    byte prev = bytes[0];
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (prev ^ bytes[i] ^ mask);
                        prev = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }


            @Override
            public String getInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    // Token goes first so the stub's enforceInterface can check it before reading
                    // anything else.
                    _data.writeInterfaceToken(decodeString("", 55));
                    boolean _status = remote.transact(RemoteInfoStub.TRANSACTION_getInfo, _data, _reply, 0);
                    // When transact returns false and a default implementation is registered, the
                    // call is answered locally; the finally block still recycles both parcels on
                    // this early return.
                    if (!_status && RemoteInfoStub.getDefaultImpl() != null) {
                        return RemoteInfoStub.getDefaultImpl().getInfo();
                    }
                    // Rethrows any exception the remote side reported, so the result is read only
                    // after a successful call.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Parcels taken with obtain go back to the pool on every path, including
                    // thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getInfo(String info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 125));
                    // The argument follows the token, the order in which the stub reads it back.
                    _data.writeString(info);
                    boolean _status = remote.transact(RemoteInfoStub.TRANSACTION_getInfo2, _data, _reply, 0);
                    if (!_status && RemoteInfoStub.getDefaultImpl() != null) {
                        return RemoteInfoStub.getDefaultImpl().getInfo(info);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String queryInfo(String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 119));
                    _data.writeString(id);
                    boolean _status = remote.transact(RemoteInfoStub.TRANSACTION_getInfo3, _data, _reply, 0);
                    if (!_status && RemoteInfoStub.getDefaultImpl() != null) {
                        return RemoteInfoStub.getDefaultImpl().queryInfo(id);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

}
