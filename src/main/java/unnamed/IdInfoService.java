/*
 * Defines a Binder interface for reading tracking status and device identifiers across processes,
 * with the usual Stub and Proxy split. A caller turns an IBinder into an IdInfoService with
 * Stub.asInterface and gets either the local object in the same process or a Proxy2. Proxy2 writes
 * an interface token and any argument into a Parcel, sends them under a transaction code and reads
 * the reply. On the receiving side, Stub.onTransact checks the token, calls the matching method
 * and writes the result. Both sides must use the same code and argument order for each method.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdInfoService extends IInterface {
    boolean isTrackingEnabled() throws RemoteException;

    String getDeviceIdBySource(String str) throws RemoteException;

    String getOaid() throws RemoteException;

    String getUniqueId() throws RemoteException;

    String getOaid(String str) throws RemoteException;

    /**
     * Server-side base class: a service subclasses it and implements the five methods, and
     * incoming calls reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements IdInfoService {
        private static final String DESCRIPTOR = decodeString("", 79);

        /**
         * Codes 1 to 5 must match between the proxy calls and the switch in onTransact. The
         * no-argument getOaid uses code 3, and the one-argument getOaid uses code 5.
         */
        private static final int TRANSACTION_getOaid = 5;

        private static final int TRANSACTION_getUniqueId = 4;

        private static final int TRANSACTION_getOaid2 = 3;

        private static final int TRANSACTION_getDeviceId = 2;

        static final int TRANSACTION_isTrackingEnabled = 1;

        /**
         * Turns each pair of characters into one byte, taking the high and low nibbles from each
         * character's position in a lookup string. It then unmasks the first byte with a fixed
         * constant and recovers each later byte by XOR with the previous recovered byte and a
         * value derived from encryptKey, before building a string from the bytes. Any exception is
         * printed and an empty string is returned.
         */
        private static String decodeString(String encryptedContent, int encryptKey) {
            try {
                byte C = (byte) (encryptKey ^ 0x67);
                int M = encryptedContent.length() / 2;
                char[] B = encryptedContent.toCharArray();
                byte[] objCaller = new byte[M];
                for (int i = 0; i < M; i++) {
                    objCaller[i] = (byte) (("".indexOf(B[i * 2]) << 4) |
                            "".indexOf(B[i * 2 + 1]));
                }
                objCaller[0] ^= 0x56;
                byte objCallee = objCaller[0];
                for (int i = 1; i < M; i++) {
                    objCaller[i] = (byte) (objCallee ^ objCaller[i] ^ C);
                    objCallee = objCaller[i];
                }
                return new String(objCaller, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Returns null for a null binder. If the binder has a local interface registered under the
         * descriptor and it is an IdInfoService, that object is used directly with no marshalling;
         * otherwise calls go through a new Proxy2.
         */
        public static IdInfoService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iIn = obj.queryLocalInterface(decodeString("", 125));
            if (iIn != null && iIn instanceof IdInfoService)
                return (IdInfoService) iIn;
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the interface token with enforceInterface before reading arguments.
            // On success it writes writeNoException ahead of the result, so the proxy's
            // readException finds a clean header.
            String DESCRIPTOR = decodeString("", 24);
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    boolean bool = isTrackingEnabled();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, and the proxy reads
                    // any nonzero value as true.
                    reply.writeInt(bool ? 1 : 0);
                    return true;
                case TRANSACTION_getDeviceId:
                    data.enforceInterface(DESCRIPTOR);
                    String str = data.readString();
                    str = getDeviceIdBySource(str);
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case TRANSACTION_getOaid2:
                    data.enforceInterface(DESCRIPTOR);
                    str = getOaid();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case TRANSACTION_getUniqueId:
                    data.enforceInterface(DESCRIPTOR);
                    str = getUniqueId();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case TRANSACTION_getOaid:
                    data.enforceInterface(DESCRIPTOR);
                    str = data.readString();
                    str = getOaid(str);
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                // This is the standard Binder interface transaction code, which only writes the
                // descriptor back; unknown codes fall through to the Binder superclass.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy2 implements IdInfoService {
            /**
             * Fallback used when transact returns false; it is read through Stub.getDefaultImpl
             * and stays null unless it is assigned elsewhere.
             */
            public static IdInfoService sDefaultImpl;

            private IBinder mRemote;

            /**
             * Same decoding steps as Stub.decodeString but with its own mask and key constants, so
             * the two are not interchangeable.
             */
            private static String decodeString(String encryptedContent, int encryptKey) {
                try {
                    byte C = (byte) (encryptKey ^ 0x46);
                    int M = encryptedContent.length() / 2;
                    char[] B = encryptedContent.toCharArray();
                    byte[] objCaller = new byte[M];
                    for (int i = 0; i < M; i++) {
                        objCaller[i] = (byte) (("".indexOf(B[i * 2]) << 4) |
                                "".indexOf(B[i * 2 + 1]));
                    }
                    objCaller[0] ^= 0x6b;
                    byte objCallee = objCaller[0];
                    for (int i = 1; i < M; i++) {
                        objCaller[i] = (byte) (objCallee ^ objCaller[i] ^ C);
                        objCallee = objCaller[i];
                    }
                    return new String(objCaller, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            public Proxy2(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isTrackingEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean OBJ;
                try {
                    _data.writeInterfaceToken(decodeString("", 29));
                    boolean bool1 = false;
                    // When transact returns false, the call was not handled, and a default
                    // implementation answers instead if one is set. Without one, the reply is read
                    // as usual.
                    boolean bool = mRemote.transact(TRANSACTION_isTrackingEnabled, _data, _reply, 0);
                    if (!bool && IdInfoService.Stub.getDefaultImpl() != null) {
                        OBJ = IdInfoService.Stub.getDefaultImpl().isTrackingEnabled();
                        return OBJ;
                    }
                    // readException rethrows any exception the remote side wrote, before the
                    // result is read.
                    _reply.readException();
                    int i = _reply.readInt();
                    if (i != 0)
                        bool1 = true;
                    OBJ = bool1;
                    return OBJ;
                } finally {
                    // Both parcels go back to the pool in finally, on return or on exception, so
                    // every call obtains fresh ones.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDeviceIdBySource(String source) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String str;
                try {
                    _data.writeInterfaceToken(decodeString("", 15));
                    // The source string is the only argument and must be written after the token,
                    // matching the readString order in onTransact.
                    _data.writeString(source);
                    boolean bool = mRemote.transact(TRANSACTION_getDeviceId, _data, _reply, 0);
                    if (!bool && IdInfoService.Stub.getDefaultImpl() != null) {
                        str = IdInfoService.Stub.getDefaultImpl().getDeviceIdBySource(source);
                        return str;
                    }
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String str;
                try {
                    _data.writeInterfaceToken(decodeString("", 116));
                    boolean bool = mRemote.transact(TRANSACTION_getOaid2, _data, _reply, 0);
                    if (!bool && IdInfoService.Stub.getDefaultImpl() != null) {
                        str = IdInfoService.Stub.getDefaultImpl().getOaid();
                        return str;
                    }
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUniqueId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String str;
                try {
                    _data.writeInterfaceToken(decodeString("", 19));
                    boolean bool = mRemote.transact(TRANSACTION_getUniqueId, _data, _reply, 0);
                    if (!bool && IdInfoService.Stub.getDefaultImpl() != null) {
                        str = IdInfoService.Stub.getDefaultImpl().getUniqueId();
                        return str;
                    }
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid(String appId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String str;
                try {
                    _data.writeInterfaceToken(decodeString("", 52));
                    _data.writeString(appId);
                    // appId goes out under code 5, which the stub routes to getOaid(String), not
                    // to the no-argument getOaid.
                    boolean bool = mRemote.transact(TRANSACTION_getOaid, _data, _reply, 0);
                    if (!bool && IdInfoService.Stub.getDefaultImpl() != null) {
                        str = IdInfoService.Stub.getDefaultImpl().getOaid(appId);
                        return str;
                    }
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns the proxy's static fallback, which each proxy method consults only after an
         * unhandled transact.
         */
        public static IdInfoService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
