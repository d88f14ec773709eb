/*
 * Holds one process-wide map from ad source id to its AdSourceIDConfig, loaded from AdCacheStore.
 * init, or initWithContext, must run before getInstance, which throws IllegalStateException until
 * then. reset empties the current map and then loads it again. Lookups answer null or an empty map
 * when nothing is loaded.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager {

    private static AdSourceConfigManager instance;
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdSourceConfigManager() {

    }

    /**
     * With no instance yet, this just behaves like init.
     */
    public static void reset() {
        if (instance != null) {
            instance.configs.clear();
        }
        init();
    }

    public static AdSourceConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public static void init() {
        initWithContext(null);
    }

    @Deprecated
    public static void initWithContext(Context context) {
        // The instance is created once; later calls only replace its map with a fresh read.
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        instance.configs = AdCacheStore.getAdSourceIdConfigs();
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.configs.toString());
    }

    public AdSourceIDConfig getConfig(String adSourceId) {
        // A null map and a missing key both give null, so callers can't tell them apart.
        if (configs == null) {
            return null;
        }
        if (!configs.containsKey(adSourceId)) {
            return null;
        }
        return configs.get(adSourceId);
    }

    public Map<String, AdSourceIDConfig> getAllConfigs() {
        // The empty fallback is a new map each time, so anything put into it is lost.
        return configs != null ? configs : new HashMap<>();
    }

}
