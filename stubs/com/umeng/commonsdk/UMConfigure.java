/*
 * Stand-in for Umeng's common SDK entry com.umeng.commonsdk.UMConfigure (Umeng's SDKs are not served by any package
 * registry). A small working replacement: keeps the app key and channel the project hands in, and on init starts
 * the crash capture of UMCrash (crashes go to the log; nothing is sent anywhere).
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.umcrash.UMCrash;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        if (!initialized) {
            initialized = true;
            UMCrash.startCapture();
        }
    }
}
