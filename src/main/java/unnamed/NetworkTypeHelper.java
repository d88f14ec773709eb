package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {


    public static String getNetworkName(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_WIFI:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_4G:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_3G:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_2G:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_UNKNOWN:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
            case NETWORK_NO:
                return i11I1i1.II1i(new byte[]{}, new byte[]{});
        }
        return i11I1i1.II1i(new byte[]{}, new byte[]{});
    }
}
