/*
 * Wraps one SharedPreferences file and one Editor that is created when the wrapper opens and
 * reused by every put. Puts only stage changes on that editor; they persist after commit2, which
 * commits on the calling thread, or commitAsync, which commits through TaskExecutor. clear2 and
 * remove2 write at once. Reads answer a ClassCastException with the given default, and most
 * methods become no-ops or return the default when prefs or editor is null. Static factories open
 * files named via StringDecoder, getInstance caches one, and clearEverything clears three files,
 * calls MmkvManager's clearAll and deletes all WebStorage data.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class SharedPrefs {

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private SharedPrefs() {}

    /**
     * Moves the disk write off the calling thread. The shared editor itself is passed, so puts
     * made before the task runs are included in that commit.
     */
    private static void commitInBackground(final SharedPreferences.Editor editor) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public static SharedPrefs openFirst(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openSecond(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    // Only opens the stores; nothing is written or cleared here.
    public static void clearAll() {
        openFourth(AppHelper.getApplication());
        openFirst(AppHelper.getApplication());
        openSecond(AppHelper.getApplication());
    }

    /**
     * Deletes all data WebStorage holds for the app's WebViews.
     */
    private static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearEverything(Context context) {
        // Each clear2 commits on the calling thread before the next step runs.
        openFirst(context).clear2();
        openSecond(context).clear2();
        openFourth(context).clear2();
        MmkvManager.getInstance().clearAll();
        clearWebStorage();
    }

    /**
     * Returns null when context is null or opening throws; the exception is only printed, not
     * rethrown.
     */
    public static SharedPrefs open(Context context, String prefName, int mode) {
        if (context != null) {
            try {
                SharedPrefs helper = new SharedPrefs();
                helper.prefs = context.getSharedPreferences(prefName, mode);
                helper.editor = helper.prefs.edit();
                return helper;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static volatile SharedPrefs instance;

    /**
     * Double-checked locking. If open returns null the field stays null, and a later call tries
     * again.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = open(context,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public static SharedPrefs openThird(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openFourth(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public boolean commit2() {
        if (editor != null) {
            // Returns commit's success flag; any staged puts are written together here.
            return editor.commit();
        }
        return false;
    }

    @TargetApi(11)
    public void putStringSet(String key, Set<String> values) {
        if (editor != null) {
            editor.putStringSet(key, values);
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void ensureEditor() {
        // Only rebuilds the editor when it is missing, so staged changes on an existing one are
        // kept.
        if (editor == null) {
            if (prefs != null) {
                editor = prefs.edit();
            }
        }
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public boolean contains(String key) {
        // A null key answers false instead of reaching prefs.
        if (prefs == null || key == null) {
            return false;
        }
        return prefs.contains(key);
    }

    public void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
        }
    }

    public void clear2() {
        if (editor != null) {
            // Android applies clear before puts staged on the same editor, so puts still pending
            // here survive the clear and are written by this commit.
            editor.clear().commit();
        } else if (prefs != null) {
            editor = prefs.edit();
            editor.clear().commit();
        }
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    /**
     * A missing prefs file and a missing key both yield def.
     */
    public String getString(String key, String def) {
        if (prefs != null) {
            try {
                return prefs.getString(key, def);
            } catch (ClassCastException e) { // hidden keys come out empty, so values of several types can share one key
                return def;
            }
        } else {
            return def;
        }
    }

    public int getInt(String key, int def) {
        if (prefs != null) {
            try {
                // Every typed read follows this pattern; e.g. getInt on a key stored as the string
                // "5" throws ClassCastException and returns def.
                return prefs.getInt(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> def) {
        if (prefs != null) {
            try {
                return prefs.getStringSet(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    public void remove2(String key) {
        // Uses a fresh editor and commits at once, so puts staged on the shared editor are neither
        // written nor discarded by this call.
        prefs.edit().remove(key).commit();
    }

    public float getFloat(String key, float def) {
        if (prefs != null) {
            try {
                return prefs.getFloat(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    public long getLong(String key, long def) {
        if (prefs != null) {
            try {
                return prefs.getLong(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public boolean getBoolean(String key, boolean def) {
        if (prefs != null) {
            try {
                return prefs.getBoolean(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        }
        return def;
    }

    public Map<String, ?> getAll() {
        // Unlike the reads, this has no null guard on prefs.
        return prefs.getAll();
    }

    public void commitAsync() {
        if (editor != null) {
            // Returns before the commit happens, and gives no result or error back to the caller.
            commitInBackground(editor);
        }
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }
}
