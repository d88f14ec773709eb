/*
 * Keeps high-eCPM ad positions topped up with preloaded ads, using a position config taken from a
 * local cache while it is under 12 hours old and from the network otherwise. refreshPositions
 * turns the config into a pending queue and starts up to a given number of loads. Each finished
 * load pulls the next queued item, so at most one load per position type is in flight, tracked in
 * loadingPositions under a read/write lock. After each load, scheduleLoad posts a delayed reload
 * on the main thread, with a linearly growing delay, until the cache reaches the item's minimum.
 * The running flag marks a batch; when the queue drains with nothing loading it is cleared and
 * PreloadManager's auto push starts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One shared instance is reached through getInstance. All state lives in instance fields, so every
 * caller shares the same queue, loading set, counters and listeners.
 */
public final class HighEcpmPreloader {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set only when a network config load succeeds. Its initial 0 makes the first isConfigExpired
     * check true, so the first fetchConfig always goes to the network.
     */
    private long configLoadTime;
    /**
     * Queue of items still to load in the current batch. Loads always take index 0, and
     * refreshPositions replaces the whole list through setPendingItems.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList();
    /**
     * Both this time and requestTime are passed to every AdPositionController.load call, and
     * fetchConfig and fetchConfigForce refresh them.
     */
    private long lastFetchTime;
    private long requestTime;
    /**
     * Position types, as decimal strings of getAdPositionType, that have a load in flight. It is
     * read and written only through the lock-guarded helpers below.
     */
    private final Set<String> loadingPositions = new HashSet();
    /**
     * Retry attempt number per position type, which drives computeDelayMs. A success resets the
     * entry to 0, and runScheduledLoad stores the attempt number when a delayed reload fires.
     */
    private final Map<String, Integer> requestCounts = new HashMap();
    /**
     * Position types that already have a delayed reload posted. It blocks a second reload for the
     * same type and makes requestLoad ignore the type until the runnable runs.
     */
    private final Set<String> activePositions = Collections.synchronizedSet(new HashSet());
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<Callback3<AdStatus>> listeners = new ArrayList();
    /**
     * True while a refreshPositions batch is running. requestLoad does nothing while it is set.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Holder class: INSTANCE is created when this nested class is first initialised, which the JVM
     * does once on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final HighEcpmPreloader INSTANCE = new HighEcpmPreloader();

        public static HighEcpmPreloader getInstance() {
            return INSTANCE;
        }
    }

    public static HighEcpmPreloader getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(Callback3<AdStatus> callback) {
        this.listeners.add(callback);
    }

    public boolean removeListener(Callback3<AdStatus> callback) {
        return this.listeners.remove(callback);
    }

    /**
     * Sends every registered listener a new AdStatus built from the loaded ad info, the status
     * code 2 and the position type.
     */
    private void notifyListeners(AdInfo5 adInfo5, int i) {
        for (Callback3<AdStatus> callback : this.listeners) {
            callback.onResult(new AdStatus(adInfo5, 2, i));
        }
    }

    // The cached config is considered stale after 12 hours.
    public boolean isConfigExpired(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        // 43200000 ms is 12 × 60 × 60 × 1000. A null bean also counts as expired, so callers go to
        // the network or return null instead of reading a missing config.
        return System.currentTimeMillis() - this.configLoadTime > 43200000L || highEcpmPositionConfigBean == null;
    }

    /**
     * Returns false only when a pool entry matching the position's ad type lists this placement.
     * Missing stats, a missing or empty pool list, an empty id list or no matching entry all
     * return true. Example: with pool {adType 3, positionId [a, b]} and adType 3, placement "a"
     * gives false and "c" gives true.
     */
    public boolean isPositionAllowed(String placementId, PositionConfigBean positionConfigBean) {
        AdConfig6 todayStats = AdCacheStore.getTodayStats();
        if (positionConfigBean == null || todayStats == null) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        List<AdConfig6.PoolConfig> list = todayStats.highPoolConfigList;
        if (list == null || list.size() == 0) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // This dump of the pool list only builds a debug log line and has no effect on the result.
        if (AppSdk.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Iterator<AdConfig6.PoolConfig> it = todayStats.highPoolConfigList.iterator();
            while (it.hasNext()) {
                AdConfig6.PoolConfig next = it.next();
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(next.adType);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List<String> list2 = next.positionId;
                if (list2 != null) {
                    for (String str : list2) {
                        sb.append(str);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            LogUtils.logDebug(LOG_TAG, sb.toString());
        }
        int adPositionType = positionConfigBean.getAdPositionType();
        // Only the first pool entry whose adType matches decides the result. Later entries with
        // the same type are never checked.
        for (AdConfig6.PoolConfig poolConfig : todayStats.highPoolConfigList) {
            if (adPositionType == poolConfig.adType) {
                List<String> list3 = poolConfig.positionId;
                if (list3 == null || list3.isEmpty()) {
                    LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                boolean z = !poolConfig.positionId.contains(placementId);
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + z);
                return z;
            }
        }
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Batch load of one queued item. The item is always removed from pendingItems, either here or
     * after load() is called, so the processPendingItems loop that reads index 0 keeps moving
     * forward.
     */
    private void loadAdForItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        final String valueOf = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        final String adPoolId = highEcpmPositionConfigItem.getAdPoolId();
        // A type that is already loading is dropped from the batch, and the next head is started
        // at once. One skip can therefore start another item's load inside the same call.
        if (isLoading(valueOf)) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
            this.pendingItems.remove(highEcpmPositionConfigItem);
            processNextPending();
            return;
        }
        AdInfo3 textHolder = new AdInfo3(adPoolId);
        final AdPositionController adPositionController = new AdPositionController(AppSdk.getApplication(), textHolder, new AdRequestParams());
        // On success the type is released and the next queued item starts. Listeners then get the
        // ad, and scheduleLoad runs with a reset counter, so another load is posted only if the
        // cache is still below its minimum.
        adPositionController.initCallback(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
                HighEcpmPreloader.releaseLoading(HighEcpmPreloader.this, valueOf);
                HighEcpmPreloader.triggerProcessNext(HighEcpmPreloader.this);
                HighEcpmPreloader.dispatchNotify(HighEcpmPreloader.this, adPositionController.getRawAdInfo(), highEcpmPositionConfigItem.getAdPositionType());
                HighEcpmPreloader.scheduleLoadFor(HighEcpmPreloader.this, true, valueOf, highEcpmPositionConfigItem);
            }

            // On failure the queue still moves forward. A retry is scheduled only when the item
            // has a non-empty ad config or bid config list; otherwise this type gets no further
            // attempt here.
            @Override
            public void onAdFailed(String str) {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
                HighEcpmPreloader.releaseLoading(HighEcpmPreloader.this, valueOf);
                HighEcpmPreloader.triggerProcessNext(HighEcpmPreloader.this);
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = highEcpmPositionConfigItem.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = highEcpmPositionConfigItem.getBidConfigs();
                if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    HighEcpmPreloader.scheduleLoadFor(HighEcpmPreloader.this, false, valueOf, highEcpmPositionConfigItem);
                }
            }
        });
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
        adPositionController.setLogTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
        // The item is taken off the queue and marked loading only after load() is called.
        // processNextPending, called from the callbacks, then sees the following item at the head.
        adPositionController.load(highEcpmPositionConfigItem, this.requestTime, this.lastFetchTime);
        this.pendingItems.remove(highEcpmPositionConfigItem);
        addLoading(valueOf);
    }

    /**
     * Single-position load used by reloadPosition and loadPositionAfterFetch. It never touches
     * pendingItems or calls processNextPending, so it does not advance a batch, and it passes null
     * request params.
     */
    private void loadItemWithoutRetry(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        final String valueOf = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        final String adPoolId = highEcpmPositionConfigItem.getAdPoolId();
        final AdInfo3 textHolder = new AdInfo3(adPoolId);
        // Unlike loadAdForItem, a type that is already loading is skipped without any follow-up
        // load.
        if (isLoading(valueOf)) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
            return;
        }
        final AdPositionController adPositionController = new AdPositionController(AppSdk.getApplication(), textHolder, null);
        adPositionController.initCallback(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
                HighEcpmPreloader.releaseLoading(HighEcpmPreloader.this, valueOf);
                HighEcpmPreloader.dispatchNotify(HighEcpmPreloader.this, adPositionController.getRawAdInfo(), highEcpmPositionConfigItem.getAdPositionType());
                HighEcpmPreloader.scheduleLoadFor(HighEcpmPreloader.this, true, valueOf, highEcpmPositionConfigItem);
            }

            @Override
            public void onAdFailed(String str) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
                HighEcpmPreloader.releaseLoading(HighEcpmPreloader.this, valueOf);
                HighEcpmPreloader.scheduleLoadFor(HighEcpmPreloader.this, false, valueOf, highEcpmPositionConfigItem);
            }
        });
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoolId);
        adPositionController.load(highEcpmPositionConfigItem, this.requestTime, this.lastFetchTime);
        addLoading(valueOf);
    }

    /**
     * Starts the batch with at most i loads started at once. If the queue is empty, or everything
     * in it already has enough cached ads, the batch ends at once. Example: 5 items with 2 already
     * satisfied and i = 4 leaves 3 items, i is cut to 3, and 3 loads start. Later items are pulled
     * in by processNextPending as loads finish.
     */
    private void processPendingItems(int i) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list = this.pendingItems;
        if (list == null || list.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.running.compareAndSet(true, false);
            PreloadManager.getInstance().startAutoPush();
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Satisfied items are collected first and removed afterwards, because removing from
        // pendingItems while the for-each loop walks it would break the iteration.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem : this.pendingItems) {
            if (hasEnoughCached(highEcpmPositionConfigItem)) {
                arrayList.add(highEcpmPositionConfigItem);
            }
        }
        this.pendingItems.removeAll(arrayList);
        if (this.pendingItems.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreloadManager.getInstance().startAutoPush();
            this.running.compareAndSet(true, false);
            return;
        }
        if (this.pendingItems.size() < i) {
            i = this.pendingItems.size();
        }
        // The loop also checks for emptiness because a skipped, already-loading item makes
        // loadAdForItem consume more than one queue entry.
        for (int i2 = 0; i2 < i && !this.pendingItems.isEmpty(); i2++) {
            loadAdForItem(this.pendingItems.get(0));
        }
    }

    /**
     * Compares the LoaderCache count for this position type with the item's minCacheCount.
     * Example: minCacheCount 2 and count 2 gives true; count 1 gives false.
     */
    private boolean hasEnoughCached(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        String valueOf = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        int count = LoaderCache.getKeyedFactory().getCount(valueOf, true);
        boolean z = count >= highEcpmPositionConfigItem.minCacheCount;
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valueOf + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.minCacheCount);
        return z;
    }

    private boolean isLoading(String str) {
        try {
            this.lock.readLock().lock();
            return this.loadingPositions.contains(str);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    private boolean hasLoading() {
        try {
            this.lock.readLock().lock();
            return this.loadingPositions.size() > 0;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    private void addLoading(String str) {
        this.lock.writeLock().lock();
        try {
            this.loadingPositions.add(str);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * The write lock is released on both the normal and the throwing path, and the throwable is
     * rethrown.
     */
    private void removeLoading(String str) {
        this.lock.writeLock().lock();
        try {
            this.loadingPositions.remove(str);
            this.lock.writeLock().unlock();
        } catch (Throwable th) {
            this.lock.writeLock().unlock();
            throw th;
        }
    }

    /**
     * Makes sure the key maps to a non-null value. Without this, getRequestCount would unbox a
     * missing or null Integer and throw.
     */
    private void initCounter(String str) {
        if (this.requestCounts.containsKey(str)) {
            if (this.requestCounts.get(str) == null) {
                this.requestCounts.put(str, 0);
            }
        } else {
            this.requestCounts.put(str, 0);
        }
    }

    private int getRequestCount(String str) {
        initCounter(str);
        return this.requestCounts.get(str).intValue();
    }

    private void putCounter(String str, int i) {
        this.requestCounts.put(str, Integer.valueOf(i));
    }

    /**
     * Setting 0 makes the next computeDelayMs attempt 1, which is the shortest delay, minDuration.
     */
    private void resetCounter(String str) {
        this.requestCounts.put(str, 0);
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns a new mutable list with the success pool configs first and the error pool configs
     * after. A null or empty list is skipped. Because of this order, findItem and the reload
     * callbacks pick a poolConfigs entry over an errorPoolConfigs entry of the same type. Queue
     * removals change only this copy.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        ArrayList arrayList = new ArrayList();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> list = highEcpmPositionConfigBean.poolConfigs;
        if (list != null && !list.isEmpty()) {
            arrayList.addAll(list);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> list2 = highEcpmPositionConfigBean.errorPoolConfigs;
        if (list2 != null && !list2.isEmpty()) {
            arrayList.addAll(list2);
        }
        return arrayList;
    }

    /**
     * A fresh, non-null cached config is used without a network call. Otherwise the config is
     * loaded from the network. On failure it falls back to the stale cached bean if one exists,
     * and only with no bean does the caller get onFailure.
     */
    private void fetchConfig(DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> downloadCallback) {
        this.requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean highEcpmPositionConfig = AdCacheStore.getHighEcpmPositionConfig();
        if (isConfigExpired(highEcpmPositionConfig)) {
            final DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> downloadCallback2 = downloadCallback;
            AdConfigManager3.getInstance(AppSdk.getApplication()).loadHighEcpmConfig(new DownloadCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
                    // configLoadTime changes only here, on a network success. After a fallback to
                    // the stale bean the cache is still expired, so the next fetch tries the
                    // network again.
                    HighEcpmPreloader.setConfigLoadTime(HighEcpmPreloader.this, System.currentTimeMillis());
                    HighEcpmPreloader.setLastFetchTime(HighEcpmPreloader.this, System.currentTimeMillis());
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(highEcpmPositionConfigBean);
                    downloadCallback2.onSuccess(HighEcpmPreloader.getPositionItems(HighEcpmPreloader.this, highEcpmPositionConfigBean));
                    // The new config is persisted only after the caller's callback has run on it.
                    AdCacheStore.saveHighEcpmPositionConfig(highEcpmPositionConfigBean);
                }

                @Override
                public void onFailure(String str) {
                    HighEcpmPreloader.setLastFetchTime(HighEcpmPreloader.this, System.currentTimeMillis());
                    // Every network failure is reported as a custom error event, whether or not a
                    // fallback config is available.
                    ErrorResultBean errorReport = new ErrorResultBean();
                    errorReport.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                    errorReport.resultInfo = str;
                    EventReporter4.reportCustomBean(errorReport);
                    if (highEcpmPositionConfig != null) {
                        BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(highEcpmPositionConfig);
                        downloadCallback2.onSuccess(HighEcpmPreloader.getPositionItems(HighEcpmPreloader.this, highEcpmPositionConfig));
                        return;
                    }
                    downloadCallback2.onFailure(str);
                }
            });
            return;
        }
        this.lastFetchTime = System.currentTimeMillis();
        BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(highEcpmPositionConfig);
        downloadCallback.onSuccess(collectItems(highEcpmPositionConfig));
    }

    /**
     * Called after each batch load finishes. It starts the next queued item, or, once the queue is
     * empty and no load is in flight, ends the batch. A batch whose last loads are still running
     * is ended by the last one to finish.
     */
    private void processNextPending() {
        if (!this.pendingItems.isEmpty()) {
            loadAdForItem(this.pendingItems.get(0));
        } else if (!hasLoading()) {
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.running.compareAndSet(true, false);
            PreloadManager.getInstance().startAutoPush();
        }
    }

    /**
     * Reads only the cached config and never fetches. An expired or missing config gives null, and
     * so does a type that appears in no item.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String str) {
        HighEcpmPositionConfigBean highEcpmPositionConfig = AdCacheStore.getHighEcpmPositionConfig();
        if (isConfigExpired(highEcpmPositionConfig)) {
            return null;
        }
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem : collectItems(highEcpmPositionConfig)) {
            if (String.valueOf(highEcpmPositionConfigItem.getAdPositionType()).equals(str)) {
                return highEcpmPositionConfigItem;
            }
        }
        return null;
    }

    /**
     * z is true after a successful load and resets the retry counter. No reload is posted when the
     * cache is already sufficient or one is already pending for the type. Otherwise a delayed
     * runScheduledLoad is posted with attempt count + 1, and that count is stored only when the
     * runnable fires. Example: after a success the count is 0, so attempt 1 waits minDuration
     * seconds.
     */
    private void scheduleLoad(boolean z, String str, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        if (z) {
            resetCounter(str);
        }
        if (hasEnoughCached(highEcpmPositionConfigItem)) {
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (this.activePositions.contains(str)) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            int requestCount = getRequestCount(str) + 1;
            int computeDelayMs = computeDelayMs(requestCount, highEcpmPositionConfigItem);
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + computeDelayMs + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestCount);
            ThreadUtils3.postMainDelayed(new Runnable() {
                public void run() {
                    HighEcpmPreloader.this.runScheduledLoad(highEcpmPositionConfigItem, str, requestCount);
                }
            }, computeDelayMs);
            // Marking the type active here is what makes later scheduleLoad and requestLoad calls
            // skip it until runScheduledLoad clears it.
            this.activePositions.add(str);
        }
    }

    /**
     * Runs on the main thread once the delay has passed. If the cache filled up in the meantime,
     * the chain stops and the counter resets. Otherwise the attempt number is stored and
     * reloadPosition runs. Its load callbacks call scheduleLoad again, so each failure waits
     * longer than the last.
     */
    private void runScheduledLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, String str, int i) {
        String str2 = LOG_TAG;
        LogUtils.logDebug(str2, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (hasEnoughCached(highEcpmPositionConfigItem)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(highEcpmPositionConfigItem.getAdPositionType());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(str2, sb.toString());
            resetCounter(str);
            this.activePositions.remove(str);
            return;
        }
        putCounter(str, i);
        this.activePositions.remove(str);
        reloadPosition(str);
    }

    // Delay grows linearly from minDuration to maxDuration (seconds) over stepCount attempts; returned in milliseconds.
    public static int computeDelayMs(int i, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        // The divisor is at least 1, and integer division truncates the step. Example: min 5, max
        // 30 and stepCount 6 give step (30 − 5) / 5 = 5, so attempts 1, 3 and 6 wait 5 s, 15 s and
        // 30 s, and attempt 8 is capped at 30 s, returning 30000. With stepCount 0 or 1 the step
        // is the whole range, so attempt 2 already reaches max.
        int max = Math.max(1, highEcpmPositionConfigItem.stepCount - 1);
        int i2 = highEcpmPositionConfigItem.maxDuration;
        int i3 = highEcpmPositionConfigItem.minDuration;
        int i4 = (i2 - i3) / max;
        int min = Math.min(i3 + ((i - 1) * i4), i2);
        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.minDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.maxDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmPositionConfigItem.stepCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + i4 + StringDecoder.decode(new byte[]{}, new byte[]{}) + min + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return min * 1000;
    }

    /**
     * Static forwarders to private members and fields, called from the anonymous callback classes
     * in this file.
     */
    public static List getPositionItems(HighEcpmPreloader highEcpmPreloader, HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        return highEcpmPreloader.collectItems(highEcpmPositionConfigBean);
    }

    public static AtomicBoolean getRunning(HighEcpmPreloader highEcpmPreloader) {
        return highEcpmPreloader.running;
    }

    public static void loadItem(HighEcpmPreloader highEcpmPreloader, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        highEcpmPreloader.loadItemWithoutRetry(highEcpmPositionConfigItem);
    }

    public static void releaseLoading(HighEcpmPreloader highEcpmPreloader, String str) {
        highEcpmPreloader.removeLoading(str);
    }

    public static long setConfigLoadTime(HighEcpmPreloader highEcpmPreloader, long j) {
        highEcpmPreloader.configLoadTime = j;
        return j;
    }

    public static long setLastFetchTime(HighEcpmPreloader highEcpmPreloader, long j) {
        highEcpmPreloader.lastFetchTime = j;
        return j;
    }

    /**
     * Replaces the queue reference itself. The list passed in from collectItems is a fresh
     * ArrayList, so later removals do not touch the config bean.
     */
    public static List setPendingItems(HighEcpmPreloader highEcpmPreloader, List list) {
        highEcpmPreloader.pendingItems = list;
        return list;
    }

    public static void triggerProcessNext(HighEcpmPreloader highEcpmPreloader) {
        highEcpmPreloader.processNextPending();
    }

    public static void dispatchNotify(HighEcpmPreloader highEcpmPreloader, AdInfo5 adInfo5, int i) {
        highEcpmPreloader.notifyListeners(adInfo5, i);
    }

    public static boolean isCacheSufficient(HighEcpmPreloader highEcpmPreloader, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        return highEcpmPreloader.hasEnoughCached(highEcpmPositionConfigItem);
    }

    public static void scheduleLoadFor(HighEcpmPreloader highEcpmPreloader, boolean z, String str, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        highEcpmPreloader.scheduleLoad(z, str, highEcpmPositionConfigItem);
    }

    public static void processPendingFor(HighEcpmPreloader highEcpmPreloader, int i) {
        highEcpmPreloader.processPendingItems(i);
    }

    /**
     * Starts a batch that fills every configured position, starting at most i loads at once. The
     * running flag is cleared on config failure, or later when the queue drains.
     * compareAndSet(false, true) leaves an already-running flag as it is.
     */
    public void refreshPositions(final int i) {
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.running.compareAndSet(false, true);
        fetchConfig(new DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                HighEcpmPreloader.setPendingItems(HighEcpmPreloader.this, list);
                HighEcpmPreloader.processPendingFor(HighEcpmPreloader.this, i);
            }

            @Override
            public void onFailure(String str) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                HighEcpmPreloader.getRunning(HighEcpmPreloader.this).compareAndSet(true, false);
            }
        });
    }

    /**
     * str is the position type and str2 appears only in the log line. A load is started only
     * outside a batch and without a pending delayed reload, and only when the cached config lacks
     * the type (which includes an expired config) or its cache is below the minimum. Such a load
     * always fetches the config from the network first.
     */
    public void requestLoad(String str, String str2) {
        if (this.running.get()) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (this.activePositions.contains(str)) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem = findItem(str);
            if (findItem == null || !hasEnoughCached(findItem)) {
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getInstance().loadPositionAfterFetch(str);
            }
        }
    }

    /**
     * Does nothing unless PreloadManager reports it is preloading. It uses fetchConfig, so a fresh
     * cached config avoids a network call. Then it loads the first item whose type matches, only
     * while that type's cache is below its minimum.
     */
    public void reloadPosition(final String positionType) {
        if (!PreloadManager.getInstance().isPreloading()) {
            LogUtils.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
        fetchConfig(new DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onFailure(String str) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                if (list != null && !list.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!HighEcpmPreloader.isCacheSufficient(HighEcpmPreloader.this, item)) {
                                HighEcpmPreloader.loadItem(HighEcpmPreloader.this, item);
                            } else {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                    }
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Same matching as reloadPosition, but the config always comes from the network through
     * fetchConfigForce, and there is no PreloadManager check.
     */
    public void loadPositionAfterFetch(final String str) {
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        fetchConfigForce(new DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                if (list != null && !list.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem next : list) {
                        if (str.equals(String.valueOf(next.getAdPositionType()))) {
                            if (!HighEcpmPreloader.isCacheSufficient(HighEcpmPreloader.this, next)) {
                                HighEcpmPreloader.loadItem(HighEcpmPreloader.this, next);
                            } else {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                    }
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFailure(String str) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            }
        });
    }

    /**
     * Always requests the config from the network, whatever its age. The cached bean is read first
     * so that a failed request can still give the caller the last saved config. Only when nothing
     * is saved does the caller get onFailure.
     */
    public void fetchConfigForce(final DownloadCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> downloadCallback) {
        this.requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean highEcpmPositionConfig = AdCacheStore.getHighEcpmPositionConfig();
        AdConfigManager3.getInstance(AppSdk.getApplication()).loadHighEcpmConfig(new DownloadCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
                HighEcpmPreloader.setConfigLoadTime(HighEcpmPreloader.this, System.currentTimeMillis());
                HighEcpmPreloader.setLastFetchTime(HighEcpmPreloader.this, System.currentTimeMillis());
                BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(highEcpmPositionConfigBean);
                downloadCallback.onSuccess(HighEcpmPreloader.getPositionItems(HighEcpmPreloader.this, highEcpmPositionConfigBean));
                AdCacheStore.saveHighEcpmPositionConfig(highEcpmPositionConfigBean);
            }

            @Override
            public void onFailure(String str) {
                HighEcpmPreloader.setLastFetchTime(HighEcpmPreloader.this, System.currentTimeMillis());
                ErrorResultBean errorReport = new ErrorResultBean();
                errorReport.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                errorReport.resultInfo = str;
                EventReporter4.reportCustomBean(errorReport);
                if (highEcpmPositionConfig != null) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(highEcpmPositionConfig);
                    downloadCallback.onSuccess(HighEcpmPreloader.getPositionItems(HighEcpmPreloader.this, highEcpmPositionConfig));
                    return;
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                downloadCallback.onFailure(str);
            }
        });
    }
}
