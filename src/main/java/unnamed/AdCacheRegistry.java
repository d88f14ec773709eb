/*
 * Process-wide registry created lazily as one shared instance that maps string keys to AdRecord
 * objects; callers store records with put and read them back with get.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

public class AdCacheRegistry {

    private LinkedTreeMap<String, AdRecord> entries = new LinkedTreeMap<>();

    private volatile static AdCacheRegistry instance;

    public static AdCacheRegistry getInstance() {
        // Reads the volatile field once into a local, so the common path after creation never
        // takes the lock.
        AdCacheRegistry result = instance;
        if (result == null) {
            synchronized (AdCacheRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = result = new AdCacheRegistry();
                }
            }
        }
        return result;
    }

    public void put(String key, AdRecord item) {
        entries.put(key, item);
    }

    public AdRecord get(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return entries.get(key);
    }
}
