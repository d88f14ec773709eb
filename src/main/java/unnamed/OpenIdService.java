/*
 * Binder client interface for a remote identifier service. asInterface returns the local object
 * when the binder lives in this process and implements the interface, and otherwise wraps the
 * binder in a proxy. The proxy's queryOpenId writes three strings after the interface token, sends
 * transaction code 1 and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OpenID服务接口
 */
public interface OpenIdService extends IInterface {

    /**
     * 具体实现类
     */
    abstract class OpenIdStub extends Binder implements OpenIdService {

        public static OpenIdService asInterface(IBinder binder) {
            // A null binder gives null instead of a proxy.
            if (binder == null) {
                return null;
            }
            // The descriptor must match the interface token the proxy writes and the one the
            // service checks.
            IInterface iface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iface != null && iface instanceof OpenIdService) {
                return (OpenIdService) iface;
            } else {
                return new OpenIdProxy(binder);
            }

        }

        /**
         * 具体实现类
         *
         * @see OpenIdService
         */
        public static class OpenIdProxy implements OpenIdService {

            // Binder通信通道
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryOpenId(String pkgName, String signature, String ymtoken)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(pkgName);
                    _data.writeString(signature);
                    _data.writeString(ymtoken);
                    // Flag 0 makes this a blocking two-way call, so the reply is filled when
                    // transact returns.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
