/*
 * Stand-in for Umeng's crash SDK com.umeng.umcrash.UMCrash (Umeng's SDKs are not served by any package registry).
 * A small working replacement: once UMConfigure.init starts it, an uncaught exception is written to the log with
 * the app version and the text of the registered callback, then handed on to the handler that was there before.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    private static final String TAG = "UMCrash";

    private static String appVersion;
    private static String appSubVersion;
    private static String appBuildId;
    private static UMCrashCallback crashCallback;

    public static void setAppVersion(String version, String subVersion, String buildId) {
        appVersion = version;
        appSubVersion = subVersion;
        appBuildId = buildId;
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
        crashCallback = callback;
    }

    public static void startCapture() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                String extra = crashCallback != null ? crashCallback.onCallback() : null;
                Log.e(TAG, "crash in " + thread.getName() + ", version " + appVersion + "/" + appSubVersion + "/"
                        + appBuildId + ", " + extra, throwable);
            } catch (Throwable ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
