package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetUtils {

    public static String getOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL urlItem = new URL(url);
            int port = urlItem.getPort();
            return urlItem.getProtocol() + "://" + urlItem.getHost()
                    + (port != -1 ? ":" + port : "");
        } catch (Exception e) {
            return url;
        }
    }

    public static Map<String, String> joinHeaderValues(Map<String, List<String>> map) {
        StringBuilder headerValue = new StringBuilder();
        HashMap<String, String> headMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> values = entry.getValue();
            headerValue.delete(0, headerValue.length());
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    headerValue.append(value).append(";");
                }
            }
            if (headerValue.length() > 0) {
                headerValue.deleteCharAt(headerValue.length() - 1);
            }
            headMap.put(entry.getKey(), headerValue.toString());
        }
        return headMap;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
