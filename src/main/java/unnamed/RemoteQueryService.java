/*
 * Defines a two-call Binder interface that returns a token string and a supported flag from
 * another process. Stub serves calls in onTransact, sending code 1 to getToken and code 2 to
 * isSupported, and writes a no-exception marker before each result. Proxy2 makes the matching
 * calls through the remote binder. Proxy2 falls back to a static default implementation when the
 * remote side reports that a transaction was not handled. Both sides build their interface tokens
 * with local decodeText helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteQueryService extends IInterface {
    String getToken() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements RemoteQueryService {
        private static final String DESCRIPTOR = decodeText("", 76);

        // 按密钥解码十六进制编码的字符串
        private static String decodeText(String input, int key) {
            try {
                // Each pair of input characters becomes one byte: the first character's position
                // in the lookup alphabet gives the high four bits and the second's gives the low
                // four. A trailing odd character is dropped by the integer division.
                int len = input.length() / 2;
                char[] chars = input.toCharArray();
                byte[] data = new byte[len];
                for (int i = 0; i < len; i++) {
                    data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                }
                // The first byte is XORed only with a fixed constant. Every later byte is XORed
                // with a key-derived value and with the previous decoded byte, so each output
                // depends on all bytes before it.
                byte prevCipher = (byte) (key ^ 0x24);
                data[0] = (byte) (data[0] ^ 0xd);
                byte prepre = data[0];
                for (int j = 1; j < data.length; j++) {
                    byte t = data[j];
                    data[j] = (byte) (t ^ prevCipher ^ prepre);
                    prepre = data[j];
                }
                return new String(data, "");
            } catch (Exception e) {
                // Any failure during decoding is logged and an empty string is returned instead of
                // throwing.
                e.printStackTrace();
            }
            return "";
        }

        public static RemoteQueryService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * Returns null for a null binder, the local object when the binder belongs to this process
         * and implements the interface, and a Proxy2 wrapping the binder otherwise.
         */
        public static RemoteQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeText("", 75));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteQueryService)) {
                return new Proxy2(iBinder);
            }
            return (RemoteQueryService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // One token is decoded per call and is used both to verify incoming calls and to
            // answer interface queries.
            String decoded = decodeText("", 6);
            String str;
            if (i == 1) {
                parcel.enforceInterface(decoded);
                str = getToken();
                // The no-exception marker must come before the result because the proxy reads the
                // exception header before the value.
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(decoded);
                boolean z = isSupported();
                parcel2.writeNoException();
                // Booleans travel as an int, 1 for true and 0 for false.
                parcel2.writeInt(z ? 1 : 0);
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(decoded);
                return true;
            }
        }

        public static class Proxy2 implements RemoteQueryService {
            /**
             * Used only when a transaction reports it was not handled; when unset, the reply is
             * read regardless.
             */
            public static RemoteQueryService defaultImpl;
            private IBinder remote;

            // 按密钥解码十六进制编码的字符串
            private static String decodeText(String input, int key) {
                try {
                    int len = input.length() / 2;
                    char[] chars = input.toCharArray();
                    byte[] data = new byte[len];
                    for (int i = 0; i < len; i++) {
                        data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                    }
                    // Same scheme as Stub's helper; only the two XOR constants differ.
                    byte prevCipher = (byte) (key ^ 0x6e);
                    data[0] = (byte) (data[0] ^ 0x19);
                    byte prepre = data[0];
                    for (int j = 1; j < data.length; j++) {
                        byte t = data[j];
                        data[j] = (byte) (t ^ prevCipher ^ prepre);
                        prepre = data[j];
                    }
                    return new String(data, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeText("", 15));
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is set, is the call redirected.
                    // Otherwise readException rethrows any exception the server wrote before the
                    // value is read.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getToken();
                } finally {
                    // Both parcels are recycled in finally, including after the early return or
                    // the delegated call.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeText("", 116));
                    // Same pattern as getToken, but with code 2 and an int result converted back
                    // to a boolean.
                    if (this.remote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isSupported();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
