/*
 * Log sink that writes java.util.logging messages to android.util.Log, converting each Level to an
 * Android priority. A static check records whether android.util.Log can be loaded, and
 * isAndroidAvailable reports it.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

/**
 * 安卓日志处理
 * 等级对应
 */
public class AndroidLogHandler implements LogSink {

    private static final boolean hasAndroidLog;

    static {
        boolean hasLog;
        try {
            // Loading the class by name lets the handler be used where android.util.Log may not
            // exist, without failing at startup.
            Class.forName("android.util.Log");
            hasLog = true;
        } catch (ClassNotFoundException e) {
            hasLog = false;
        }
        hasAndroidLog = hasLog;
    }

    private final String tag;

    public AndroidLogHandler(String tag) {
        this.tag = tag;
    }

    public static boolean isAndroidAvailable() {
        return hasAndroidLog;
    }

    private int toAndroidPriority(Level level) {
        int value = level.intValue();
        // Maps Level values to Android priorities: FINEST 300 and FINER 400 map to 2 (VERBOSE);
        // FINE 500 and CONFIG 700 map to 3 (DEBUG); INFO 800 maps to 4; WARNING 900 maps to 5;
        // SEVERE 1000 and above map to 6 (ERROR).
        if (value < 800) {
            return value < 500 ? 2 : 3;
        } else if (value < 900) {
            return 4;
        } else {
            return value < 1000 ? 5 : 6;
        }
    }

    public void log(Level level, String msg, Throwable thrown) {
        // OFF is skipped; any other level, including ALL, is printed.
        if (level != Level.OFF) {
            Log.println(this.toAndroidPriority(level), this.tag, msg + '\n' + Log.getStackTraceString(thrown));
        }
    }

    public void log(Level level, String msg) {
        if (level != Level.OFF) {
            Log.println(this.toAndroidPriority(level), this.tag, msg);
        }

    }
}
