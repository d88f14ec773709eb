/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent's MMKV key-value store). The served MMKV package needs its native
 * library, which is built for Android only and cannot load on the JVM; this small replacement has the members the
 * project calls and keeps the values in the app's SharedPreferences (one file per MMKV id), so that a value written
 * is read back after a restart. As in MMKV, a value read as another type than it was written gives the default,
 * and an empty key names no value: it is neither written nor read (the project's hidden keys all come out empty).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static final String FILE_PREFIX = "mmkv.";
    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Keeps the app context whose SharedPreferences hold the values; returns the folder they are kept in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static void setLogLevel(MMKVLogLevel level) {
        // nothing is logged by this replacement
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                // without initialize() the values go to the app that the process runs (as the callers' Utils do)
                Context context = appContext != null ? appContext : Utils.getApp();
                kv = new MMKV(context.getSharedPreferences(FILE_PREFIX + mmapID, Context.MODE_PRIVATE));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        if (isEmpty(key)) {
            return false;
        }
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        if (isEmpty(key)) {
            return false;
        }
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        if (isEmpty(key)) {
            return false;
        }
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        if (isEmpty(key)) {
            return false;
        }
        return prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = isEmpty(key) ? null : prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = isEmpty(key) ? null : prefs.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = isEmpty(key) ? null : prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = isEmpty(key) ? null : prefs.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return decodeLong(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    // an empty key names no value: it is neither written nor read
    private static boolean isEmpty(String key) {
        return key == null || key.isEmpty();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
