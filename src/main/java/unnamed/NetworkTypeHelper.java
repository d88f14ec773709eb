/*
 * Maps the current connection type reported by NetworkUtils to a fixed label string, one per
 * listed type. The context argument is not read, and any type without a case falls through to a
 * final default label.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {


    public static String getNetworkName(Context context) {
        // The type is read on every call, so the label reflects the connection at call time.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_WIFI:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_4G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_3G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_2G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_UNKNOWN:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_NO:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
