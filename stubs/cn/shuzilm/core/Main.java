/*
 * Stand-in for Shuzilm's device-id SDK entry cn.shuzilm.core.Main (Shuzilm's SDK is not served by any package
 * registry). A small working replacement: the ids are digests of the device's own id (Settings.Secure ANDROID_ID)
 * with the key given to init, handed to the caller's Listener; an empty string when the device shows no id.
 * Nothing is sent anywhere.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Main {

    private static String appKey;
    private static final Map<String, String> config = new HashMap<>();

    public static synchronized void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized void setConfig(String name, String value) {
        config.put(name, value);
    }

    public static void getQueryID(Context context, String key, String message, int flag, Listener listener) {
        listener.handler(deviceDigest(context, key));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler(deviceDigest(context, appKey));
    }

    private static String deviceDigest(Context context, String key) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((key + "|" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
