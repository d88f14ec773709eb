/*
 * Keeps a pool of bottom ad slots filled by loading ads one configuration item at a time until
 * each active position type reaches its minimum cache count. Configuration comes in through
 * setPoolConfig or updateFromHighEcpmConfig, which store the pool config and rebuild the set of
 * active position types. refresh, optionally after a forced high-eCPM config fetch, calls
 * loadPool. loadPool copies the items into a work list and hands it to startLoading and
 * loadFirstPoolItem, which take the head item and continue from each ad callback. When the list
 * empties, loadActivePositions rechecks the active types and may post a delayed retry that calls
 * refresh again, bounded by retryCounter and maxRetryLimit.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BottomAdPoolManager {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final BottomAdPoolManager INSTANCE;
    /**
     * Base retry limit, and the floor that updateFromHighEcpmConfig adds each type's minimum cache
     * count to.
     */
    private static final int DEFAULT_RETRY_LIMIT = 2;
    /**
     * Pause before a retry pass; scheduleDelay logs it as delay / 1000, so 30000 appears as 30.
     */
    private static final int RETRY_DELAY_MS = 30000; // 30 seconds

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Position types from the success list only, rebuilt by updateActivePositions;
     * loadActivePositions walks them to decide whether to retry.
     */
    private final Set<Integer> activePositionTypes = new HashSet<>();
    /**
     * Keyed by position type as a string; counts requests started and not yet answered, raised
     * before loadAd and lowered in either callback. Guarded by lock.
     */
    private final Map<String, Integer> failureCounts = new HashMap<>();
    /**
     * True from the first startLoading with items until the work list empties; loadPool refuses to
     * start while it is set.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    // --- Non-Atomic Fields ---
    private BottomAdPoolConfig poolConfig;
    /**
     * Set while a retry is posted and cleared when it runs, so loadPool calls in between return
     * early.
     */
    private boolean delayScheduled = false;

    public static final int RETRY_LIMIT = DEFAULT_RETRY_LIMIT;
    /**
     * Retries used in the current cycle; reset when the limit is hit or when no active type needs
     * more ads.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Only ever raised, by updateFromHighEcpmConfig, never lowered back.
     */
    private int maxRetryLimit = RETRY_LIMIT; // Configurable retry limit

    /**
     * The success list is searched first, so a type in both lists gets its success minimum. A type
     * found only in the error list, or in neither, yields 0, and so never counts as short of ads.
     */
    private int getMinCacheCount(int adPositionType) {
        if (poolConfig != null && poolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : poolConfig.poolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    int count = item.minCacheAdCount;

                    LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + count);

                    return count;
                }
            }
        }
        if (poolConfig != null && poolConfig.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : poolConfig.errorPoolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPoolId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + item.errorMsg +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return 0;
                }
            }
        }

        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));

        return 0;
    }

    /**
     * Reads the stored count for the type, using the type number as the key.
     */
    private int readConfigCount(int adPositionType) {
        return LoaderCache.getConfigFactory().getIntValue(String.valueOf(adPositionType), false);
    }

    /**
     * Delegates the expiry decision to HighEcpmPreloader for the currently cached high-eCPM
     * config.
     */
    private boolean shouldRefreshHighEcpmConfig() {
        HighEcpmPositionConfigBean config = AdCacheStore.getHighEcpmPositionConfig();

        return HighEcpmPreloader.getInstance().isConfigExpired(config);
    }

    /**
     * A type needs loading when its stored count is below its minimum. For example, a count of 1
     * against a minimum of 3 gives true. With a minimum of 0, which error-list types get, it is
     * false for any count of zero or more.
     */
    private boolean shouldLoadPosition(int adPositionType) {
        int configCount = readConfigCount(adPositionType);
        int minCount = getMinCacheCount(adPositionType);
        boolean result = configCount < minCount;

        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + configCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + minCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + result);

        return result;
    }

    private void loadActivePositions() {
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean needReload = false;
        // Every type is checked rather than stopping at the first hit, so each one gets its debug
        // line.
        for (int adPositionType : activePositionTypes) {
            boolean shouldLoad = shouldLoadPosition(adPositionType);
            needReload |= shouldLoad;
        }
        if (needReload) {
            // At least one active type is still short, so a delayed retry is attempted.
            scheduleRetry();
        } else {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Everything is filled, so the next shortfall starts with a fresh retry budget.
            retryCounter.set(0);
        }
    }

    private boolean isLoading() {
        return loading.get();
    }

    private boolean isDelayScheduled() {
        return delayScheduled;
    }

    /**
     * Compares in-flight requests for the key with the type's minimum. With no entry the count is
     * 0, so a minimum of 2 gives false and a load goes ahead; with 2 requests pending it gives
     * true and the item is skipped.
     */
    private boolean isCacheSufficient(String cacheKey, int adPositionType) {
        lock.readLock().lock();
        try {
            Integer currentCount = failureCounts.get(cacheKey);
            int minCount = getMinCacheCount(adPositionType);
            int current = (currentCount != null) ? currentCount : 0;
            return current >= minCount;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * A missing entry starts at 1.
     */
    private void incrementFailureCount(String cacheKey) {
        lock.writeLock().lock();
        try {
            Integer current = failureCounts.get(cacheKey);
            int newCount = (current != null) ? current + 1 : 1;
            failureCounts.put(cacheKey, newCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Floors at 0, so a decrement with the entry at 0 leaves it at 0.
     */
    private void decrementFailureCount(String cacheKey) {
        lock.writeLock().lock();
        try {
            Integer current = failureCounts.get(cacheKey);
            int newCount = Math.max(0, current - 1);
            failureCounts.put(cacheKey, newCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The counter is bumped before the check. With a limit of 2, the first call sees 1 and posts a
     * retry; the second sees 2, logs, resets to 0 and stops, so only one delayed pass happens per
     * cycle.
     */
    private void scheduleRetry() {
        int currentRetries = retryCounter.incrementAndGet();
        if (currentRetries >= maxRetryLimit) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    maxRetryLimit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            retryCounter.set(0);
            return;
        }

        scheduleDelay(RETRY_DELAY_MS);
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                currentRetries + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxRetryLimit);
    }

    /**
     * The flag is set before posting so that loadPool calls made during the wait are refused.
     */
    private void scheduleDelay(long delay) {
        delayScheduled = true;
        // The retry runs on the main thread after the delay.
        ThreadUtils3.postMainDelayed(this::onDelayElapsed, delay);
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                (delay / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onDelayElapsed() {
        // The flag is cleared before refresh; otherwise the retry's own loadPool would see it and
        // return.
        delayScheduled = false;
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        refresh();
    }


    /**
     * Builds a new list with success items first, then error items, so removing items during
     * loading leaves poolConfig's own lists untouched.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectConfigItems(BottomAdPoolConfig config) {
        LinkedList<BottomAdPoolConfig.BottomAdPoolConfigItem> allItems = new LinkedList<>();
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            allItems.addAll(config.poolConfigs);
        }
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            allItems.addAll(config.errorPoolConfigs);
        }
        return allItems;
    }

    /**
     * Handles only the head of the shared work list. When an ad is requested, the chain resumes
     * from the ad callbacks. A skipped item is removed and the next one is handled at once through
     * startLoading, which recurses once per skipped item.
     */
    private void loadFirstPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        BottomAdPoolConfig.BottomAdPoolConfigItem configItem = items.get(0);
        int adPositionType = configItem.getAdPositionType();
        String adId = configItem.getAdPoolId();

        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);

        String cacheKey = String.valueOf(adPositionType);
        boolean shouldLoad = shouldLoadPosition(adPositionType);

        // Loads only when the stored count is below the minimum and pending requests have not
        // already reached it.
        if (shouldLoad && !isCacheSufficient(cacheKey, adPositionType)) {
            // Counted before the request starts, so a second pass cannot launch a duplicate
            // request while this one is pending.
            incrementFailureCount(cacheKey);
            AdInfo3 placementIdentifier = new AdInfo3(adId);
            AdPositionController controller = new AdPositionController(AppSdk.getApplication(), placementIdentifier,
                    new AdRequestParams(), new EmptyAdListener() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    // Failure still releases the pending slot and moves on; it does not stop the
                    // remaining items.
                    decrementFailureCount(cacheKey);
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
                    // Continues with the same list object, from which this item is removed after
                    // loadAd returns.
                    startLoading(items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    decrementFailureCount(cacheKey);
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
                    startLoading(items);
                }
            });
            BottomAdItemHolder adObj = new BottomAdItemHolder(configItem);
            controller.loadAd(adObj);
            // Removed after loadAd so that the remaining items form the rest of the queue.
            items.remove(configItem);
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
        } else {
            // Picks the message by cause: either the type did not need loading, or enough requests
            // were already pending.
            String reason = (!shouldLoad) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
            items.remove(configItem);
            startLoading(items);
        }
    }

    /**
     * An empty or null list ends the pass: loading is cleared before the active-type check so that
     * a later loadPool can start.
     */
    private void startLoading(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        if (items == null || items.isEmpty()) {
            loading.set(false);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadActivePositions();
            return;
        }
        // Set before the head item is handled so that concurrent loadPool calls are refused.
        loading.set(true);
        loadFirstPoolItem(items);
    }

    // --- Singleton ---
    private BottomAdPoolManager() {
    }

    /**
     * Created eagerly in the static block at the end of the class.
     */
    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both outcomes of the forced fetch go on to loadPool, so a failed fetch still loads the pool,
     * but only after the callback arrives.
     */
    public void refresh() {
        if (shouldRefreshHighEcpmConfig()) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            HighEcpmPreloader.getInstance().fetchConfigForce(new DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> config) {
                    loadPool();
                }

                @Override
                public void onFailure(String msg) {
                    loadPool();
                }
            });
        } else {
            loadPool();
        }
    }

    /**
     * Refuses to start without config, while a pass is running, or while a retry is pending; each
     * case logs a warning and does nothing else.
     */
    public void loadPool() {
        if (poolConfig == null) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (isLoading()) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (isDelayScheduled()) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        List<BottomAdPoolConfig.BottomAdPoolConfigItem> allItems = collectConfigItems(poolConfig);
        if (!allItems.isEmpty()) {
            startLoading(allItems);
        } else {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null config is ignored and the previous one stays in effect.
     */
    public void setPoolConfig(BottomAdPoolConfig poolConfig) {
        if (poolConfig == null) {
            return;
        }
        this.poolConfig = poolConfig;
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        updateActivePositions(poolConfig);
    }

    /**
     * Clears before rebuilding, so types dropped from the new config stop being checked;
     * error-list types never become active.
     */
    private void updateActivePositions(BottomAdPoolConfig poolConfig) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> items = poolConfig.poolConfigs;
        activePositionTypes.clear();
        if (items != null) {
            for (PositionConfigBean item : items) {
                int adPositionType = item.getAdPositionType();
                activePositionTypes.add(adPositionType);

                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
            }
        }
    }

    /**
     * Replaces the pool config with the high-eCPM success and error lists.
     */
    public void updateFromHighEcpmConfig(HighEcpmPositionConfigBean highEcpmConfig) {
        if (highEcpmConfig == null) {
            return;
        }

        this.poolConfig = new BottomAdPoolConfig(
                highEcpmConfig.bottomAdPoolConfigs,
                highEcpmConfig.errorBottomAdPoolConfigs
        );

        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        updateActivePositions(this.poolConfig);

        // Adjust retry limit based on minCacheAdCount
        for (int type : activePositionTypes) {
            int minCount = getMinCacheCount(type);
            int adjustedLimit = DEFAULT_RETRY_LIMIT + minCount;
            maxRetryLimit = Math.max(maxRetryLimit, adjustedLimit);
        }
    }

    /**
     * Defaults to allowing the placement when the item, today's stats or the base pool list is
     * missing or empty.
     */
    public boolean isPlacementAllowed(String placementId, PositionConfigBean item) {
        AdConfig6 todayStats = AdCacheStore.getTodayStats();
        if (item == null || todayStats == null || todayStats.basePoolConfigList == null || todayStats.basePoolConfigList.size() == 0) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        // The dump of the whole base pool list is built only in debug mode.
        if (AppSdk.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            for (AdConfig6.PoolConfig cfg : todayStats.basePoolConfigList) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(cfg.adType);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (cfg.positionId != null) {
                    for (String s : cfg.positionId) {
                        sb.append(s);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            LogUtils.logDebug(LOG_TAG, sb.toString());
        }

        int adPositionType = item.getAdPositionType();
        // The first entry whose ad type matches decides. Its position list blocks the listed
        // placements: with ids a and b, placement b gives false and c gives true. An empty list,
        // or no matching entry at all, allows the placement.
        for (AdConfig6.PoolConfig cfg : todayStats.basePoolConfigList) {
            if (adPositionType == cfg.adType) {
                if (cfg.positionId != null && !cfg.positionId.isEmpty()) {
                    boolean allowed = !cfg.positionId.contains(placementId);
                    LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + allowed);
                    return allowed;
                }
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    static {
        INSTANCE = new BottomAdPoolManager();
    }
}
