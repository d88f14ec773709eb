package unnamed;

import java.util.Map;

/**
 * Hears the state of the ad cache (AdCacheMonitor): per position type, the best cached ad
 * (its position type, eCPM and the time it has left).
 */
public interface CacheListener {
    void onCacheChanged(Map<Integer, StatsSnapshot> caches);
}
