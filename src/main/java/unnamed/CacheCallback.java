package unnamed;

/**
 * Answer to AdCacheMonitor.setCacheCallback: the best cached ad of one position type, or null.
 */
public interface CacheCallback {
    void onResult(StatsSnapshot snapshot);
}
