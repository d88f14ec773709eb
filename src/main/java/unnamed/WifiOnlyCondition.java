/*
 * Report condition that holds only while the active network is not a connected Wi-Fi link. accepts
 * re-checks connectivity and caches the result, which isReady and isActive reuse. Before the first
 * accepts call the field is false, so both return true.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前未连接 WiFi 时条件成立。
 */
public class WifiOnlyCondition extends ReportCondition {
    private boolean wifiConnected;

    private boolean isWifiConnected() {
        Context context = ActivityTracker3.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as not on Wi-Fi.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isReady() {
        return !wifiConnected;
    }

    @Override
    public boolean accepts(UpdateInfo info) {
        wifiConnected = isWifiConnected();
        return !wifiConnected;
    }

    @Override
    public boolean isActive() {
        return !wifiConnected;
    }
}
