package unnamed;

import android.util.Log;

public class WebViewLogger {
    private static final String TAG = "CacheWebView";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logIf(String message, boolean condition) {
        if (condition) {
            log(message);
        }
    }
}
