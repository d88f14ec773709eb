/*
 * Static helpers for network checks. One reads the active network from the system connectivity
 * service; the other searches the device's network interfaces for either of two names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            // The service name comes from a decoded string; a null context, service or active
            // network all give false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return false;
                } else {
                    // A network that exists but is not available also gives false.
                    return networkInfo.isAvailable();
                }
            }
        }
    }

    public static boolean hasMatchingNetworkInterface() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, the catch below
            // handles it, and the method returns false.
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : networkInterfaceList) {
                // Returns true on the first interface whose name equals either decoded string; the
                // match is exact and case-sensitive.
                if (networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure while listing interfaces is printed and treated as no match.
            e.printStackTrace();
        }

        return false;
    }
}
