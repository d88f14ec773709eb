/*
 * Logs debug and error messages under one tag, formatted with String.format and skipped entirely
 * while the public enabled flag is false.
 */
package unnamed;

import android.util.Log;

public final class UpdatePluginLogger {

    private static final String TAG = "UpdatePluginLog";
    public static boolean enabled = true;

    public static void d(String format, Object... args) {
        if (enabled) {
            // Formatting runs only when enabled. A format that does not match its arguments throws
            // from String.format.
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void e(Throwable throwable, String format, Object... args) {
        if (enabled) {
            Log.e(TAG, String.format(format, args), throwable);
        }
    }
}
