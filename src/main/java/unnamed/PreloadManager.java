/*
 * Coordinates ad preloading: fetchPositions loads a preload config once, and preloadBean then
 * starts up to loadQueueSize ad positions. Each finished or failed load pulls the next position
 * off the same list, and once nothing is in flight with force set, startPreloadTask hands off to
 * HighEcpmPreloader a single time. loadAdRequest reloads a copy of a waterfall's request, and
 * loadFromCache builds a record from the best cached loader for a slot. loadingIds is shared by
 * both load paths and guarded by a read-write lock, loadedConfigs tracks preload configs in
 * flight, and three atomic flags gate the one-shot starts.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载管理器
 *
 * <p>
 *   负责协调整个广告预加载流程：
 *   1. 拉取预加载配置
 *   2. 启动广告预加载
 *   3. 从缓存回填广告
 *   4. 控制广告加载流程
 * </p>
 */
public class PreloadManager {

    /** 日志 TAG */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** 当前正在加载的广告位 key 集合 */
    private final Set<String> loadingIds = new HashSet<>();

    /** 当前正在预加载的广告位配置 */
    private final List<PreLoadBean.AdConfigBean> loadedConfigs = new CopyOnWriteArrayList<>();

    /** 用于读写 loadingIds 的锁 */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /** 是否已启动预加载任务 */
    private final AtomicBoolean preloadRunning = new AtomicBoolean(false);

    /** 是否已开始拉取预加载配置（失败时复位） */
    private final AtomicBoolean fetchingPositions = new AtomicBoolean(false);

    /** 是否已经启动兜底广告池加载 */
    private final AtomicBoolean autoPushStarted = new AtomicBoolean(false);

    /** 广告预加载并发队列大小（默认 3） */
    private int loadQueueSize = 3;

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched; the JVM's class initialization makes this
         * lazy and single even under concurrent first calls.
         */
        private static final PreloadManager INSTANCE = new PreloadManager();

        private InstanceHolder() {}

        public static PreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     */
    public static PreloadManager getInstance() {
        // Every caller shares this one instance, so the loading set, the in-flight list and the
        // flags are process-wide.
        return InstanceHolder.getInstance();
    }

    /**
     * 触发广告预加载
     *
     * @param bean     预加载配置
     * @param force    为 true 时，在没有可加载的广告位时尝试启动预加载任务
     */
    private void preloadBean(PreLoadBean bean, boolean force) {

        // 如果 SDK 未初始化，则直接返回
        if (!AppSdk.isInitialized()) {
            // Returns before loadQueueSize is touched, so an earlier queue size, or the default 3,
            // stays in effect.
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // 更新并发加载数
        loadQueueSize = bean.adLoadQueueSize;

        // The queue size just stored is the value startPreloadTask later passes to
        // refreshPositions.
        LogUtils.logInfo(TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + loadQueueSize
        );

        // 获取广告位配置列表
        List<PreLoadBean.AdConfigBean> positions = bean.positionList;

        // positionList must be non-null here, because toString and isEmpty are called on it
        // without a check.
        LogUtils.logInfo(TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + positions.toString()
        );

        // 如果没有任何配置，直接尝试预加载
        if (positions.isEmpty()) {
            LogUtils.logInfo(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            // With no positions there is nothing in flight, so with force true and loadedConfigs
            // empty this reaches startPreloadTask directly.
            tryPreload(force);
            return;
        }

        // 限制并发加载数量
        int limit = Math.min(positions.size(), loadQueueSize);

        // Example: 5 positions and a queue size of 3 give limit 3. One iteration can still consume
        // several entries, because a head that is cached or already loading is removed and the
        // next head is tried inside the same call.
        for (int i = 0; i < limit; i++) {

            // Cascades in earlier iterations may already have emptied the list, and get(0) would
            // then throw.
            if (positions.isEmpty()) {
                return;
            }

            // Always index 0, because preloadPosition removes whichever config it handles from the
            // shared list.
            preloadPosition(positions, positions.get(0), force);
        }
    }

    /**
     * 预加载第一个广告位
     */
    private void preloadFirstOf(List<PreLoadBean.AdConfigBean> positions, boolean force) {
        // An empty list ends the chain of loads started by callbacks and skips.
        if (!positions.isEmpty()) {
            preloadPosition(positions, positions.get(0), force);
        }
    }

    /**
     * 预加载单个广告位；已有缓存或正在加载时跳过并继续处理下一个
     */
    private void preloadPosition(List<PreLoadBean.AdConfigBean> positions, PreLoadBean.AdConfigBean config, boolean force) {

        // The key chosen below decides the cache check and the loadingIds entry, while AdInfo3 is
        // always built from adPosId. Example: adPosId "A" with an empty vAdPosId gives key "A".
        String adPosId = config.adPosId;
        String vAdPosId = config.vAdPosId;

        // 优先使用虚拟广告位 id
        String key;
        if (TextUtils.isEmpty(vAdPosId)) {
            key = adPosId;
        } else {
            key = vAdPosId;
        }

        // A position that already has a cached ad is dropped without a request, and the next one
        // is tried at once.
        if (LoaderCache.getRequestFactory().hasCachedAd(key)) {

            LogUtils.logInfo(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + vAdPosId
            );

            // The entry must be removed before preloadFirstOf, or the same head would be picked
            // again and recurse without end.
            positions.remove(config);
            preloadFirstOf(positions, force);
            return;
        }

        // The key may be in flight from an earlier preload or from loadAdRequest, since both write
        // to loadingIds.
        if (isLoading(key)) {

            LogUtils.logInfo(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId
            );

            positions.remove(config);
            preloadFirstOf(positions, force);

        } else {

            // Marked before the request starts, so a concurrent call for the same key sees it as
            // loading and skips it.
            addLoadingId(key);

            AdInfo3 positionInfo = new AdInfo3(adPosId);

            // The listener captures positions, config, key and force. Success and failure are
            // handled the same way: free the key, drop the config from the in-flight list, start
            // the next position, then re-check whether the preload task can start.
            AdPositionController request = new AdPositionController(AppSdk.getApplication(), positionInfo, new AdRequestParams(), new EmptyAdListener() {

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    removeLoadingId(key);
                    loadedConfigs.remove(config);

                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId
                    );

                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loadedConfigs.size() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loadedConfigs.toString()
                    );

                    // Each finished load starts at most one new position, which keeps roughly
                    // limit loads running until the list runs out.
                    preloadFirstOf(positions, force);
                    // When the last in-flight config completes with force set, loadedConfigs is
                    // empty and tryPreload starts the task.
                    tryPreload(force);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingId(key);
                    loadedConfigs.remove(config);

                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId
                    );

                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loadedConfigs.size() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loadedConfigs.toString()
                    );

                    preloadFirstOf(positions, force);
                    tryPreload(force);
                }
            });

            // With a virtual id present the new controller gets clearCache; without one it gets
            // startLoading.
            if (!TextUtils.isEmpty(vAdPosId)) {
                request.clearCache();
            } else {
                request.startLoading();
            }

            // From here the config counts as in flight until a callback removes it. tryPreload
            // only starts the task while loadedConfigs is empty.
            positions.remove(config);
            loadedConfigs.add(config);

            LogUtils.logInfo(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + vAdPosId
            );

            LogUtils.logInfo(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedConfigs.size()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedConfigs.toString()
            );
        }
    }

    /**
     * 尝试开始预加载
     *
     * @param force 为 true 且没有正在加载的广告位时启动预加载任务
     */
    private void tryPreload(boolean force) {

        // 强制加载 并且 当前没有正在加载的广告位
        if (force && loadedConfigs.isEmpty()) {
            // Safe to reach repeatedly: startPreloadTask's own flag lets only the first call
            // through until cancelPreload resets it.
            startPreloadTask();
        }

        // 强制但仍有广告位在加载
        else if (force) {

            // Configs are still loading, so the task start waits for the last callback.
            LogUtils.logDebug(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

        }

        // 非强制
        else {

            // Without force, preloading never triggers the task from here.
            LogUtils.logDebug(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * 移除正在加载的广告位
     */
    private void removeLoadingId(String key) {

        // HashSet is not thread-safe, so every mutation takes the exclusive write lock.
        lock.writeLock().lock();

        try {
            loadingIds.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 是否正在加载
     */
    private boolean isLoading(String key) {

        // The shared read lock lets many lookups run together while excluding writers.
        try {
            lock.readLock().lock();
            return loadingIds.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 添加正在加载的广告位
     */
    private void addLoadingId(String key) {

        lock.writeLock().lock();

        try {
            loadingIds.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 启动广告预加载任务（只执行一次）
     */
    private void startPreloadTask() {

        // compareAndSet lets exactly one caller start the task; later calls return until
        // cancelPreload sets the flag back to false.
        if (!preloadRunning.compareAndSet(false, true)) {
            return;
        }

        LogUtils.logInfo(TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // Receives the last queue size set by preloadBean, or 3 if no config has been applied.
        HighEcpmPreloader
                .getInstance()
                .refreshPositions(loadQueueSize);
    }

    /**
     * 普通广告请求加载
     */
    public void loadAd(AdWaterfall response) {
        // Public loads always take the forced path, with its config checks and reset/restore
        // handling.
        loadAdRequest(response, true);
    }

    /**
     * 普通广告真正加载逻辑
     */
    public void loadAdRequest(AdWaterfall response, boolean force) {

        // A null response only logs, and no loading key is added.
        if (response == null) {
            LogUtils.logWarn(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return;
        }

        // The tag is used to look up the position config, while placementId is the key for
        // loadingIds.
        String key = response.getTag();
        String posId = response.placementId;

        // Forced loads pass these cases: no config means continue, auto push off means return,
        // auto push on with verifyChain false means return, auto push on with verifyChain true
        // means continue. Unforced loads skip all the checks.
        if (force) {

            LogUtils.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                    response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            PositionConfigBean config =
                    AdCacheStore.getPositionConfig(key);

            if (config != null) {

                if (config.isCacheEmptyAutoPush()) {

                    LogUtils.logInfo(
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                            response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                    );

                    if (!response.verifyChain()) {

                        LogUtils.logInfo(
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                                response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );

                        return;
                    }

                } else {

                    LogUtils.logInfo(
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                            response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                    );

                    return;
                }

            } else {

                LogUtils.logInfo(
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                        response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }

        } else {

            LogUtils.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                    response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }

        // A placement already loading, through this path or a preload keyed the same way, is not
        // requested again.
        if (isLoading(posId)) {

            LogUtils.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                    response.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            return;
        }

        // Added only after every early return above, so a rejected call leaves no stale entry.
        addLoadingId(posId);

        LogUtils.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + posId,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + response.logTag
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        AdPositionController originRequest =
                response.getRequest();

        // The work runs on a copy, so the callback and state changes below leave the response's
        // own controller alone.
        AdPositionController adPositionRequest =
                AdPositionController.copySlot(originRequest);

        // Frees the placement on either outcome; without this, every later request for it would be
        // skipped as loading.
        adPositionRequest.initCallback(new EmptyAdListener() {

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                removeLoadingId(posId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingId(posId);
            }
        });

        // Four cases: bidding and forced calls resetState, bidding and unforced calls clearCache,
        // non-bidding and forced calls restoreState, non-bidding and unforced calls startLoading.
        boolean bidding = originRequest.isBidding();

        if (bidding) {

            if (force) {
                adPositionRequest.resetState();
            } else {
                adPositionRequest.clearCache();
            }

        } else {

            if (force) {
                adPositionRequest.restoreState();
            } else {
                adPositionRequest.startLoading();
            }
        }
    }

    /**
     * 拉取预加载配置，成功后开始预加载
     */
    public void fetchPositions(boolean force) {

        // The flag stays true after a successful fetch, so later calls return early until
        // cancelPreload. Only onFailure resets it, which allows a retry.
        if (!fetchingPositions.compareAndSet(false, true)) {

            LogUtils.logWarn(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            return;
        }

        // Reported once for each fetch that gets past the guard, before the config is requested.
        AdLogReporter.reportLaunch();

        AdConfigManager3
                .getInstance(AppSdk.getApplication())
                .loadPreLoadConfig(new DownloadCallback<PreLoadBean>() {

                    @Override
                    public void onSuccess(PreLoadBean config) {
                        // The caller's force value is carried through every later preload step and
                        // callback.
                        preloadBean(config, force);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Clearing the flag here lets the next fetchPositions call try again.
                        fetchingPositions.set(false);
                    }
                });
    }

    /**
     * 尝试启动预加载
     */
    public void startPreload() {
        // Skips the config fetch and goes straight to the guarded task start.
        startPreloadTask();
    }

    /**
     * 拉取配置并启动预加载
     */
    public void startPreloadAll() {
        // Forced, so once the positions drain the preload task starts.
        fetchPositions(true);
    }

    /**
     * 启动兜底广告池加载（只执行一次）
     */
    public void startAutoPush() {

        // Nothing in this class resets autoPushStarted, so the pool loads at most once per
        // process.
        if (!autoPushStarted.compareAndSet(false, true)) {
            return;
        }

        LogUtils.logInfo(TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        BottomAdPoolManager
                .getInstance()
                .loadPool();
    }

    /**
     * 停止预加载任务（AppSdk）：之后 startPreload 可重新启动
     */
    public void cancelPreload() {
        // Only these two flags are reset; loadingIds, loadedConfigs and autoPushStarted are
        // unchanged, and no request already running is stopped.
        preloadRunning.set(false);
        fetchingPositions.set(false);
    }

    /**
     * 是否已开始拉取预加载配置
     */
    public boolean isFetchingPositions() {
        return fetchingPositions.get();
    }

    /**
     * 是否已启动预加载任务
     */
    public boolean isPreloading() {
        return preloadRunning.get();
    }

    /**
     * 从缓存加载广告并回填
     */
    public void loadFromCache(AdPositionController positionController) {

        // Null input and a missing config both return quietly, with no record set.
        if (positionController == null) {
            return;
        }

        String displayName =
                positionController.getPositionKey();

        // The config is found by position key, while the fallback cache lookup below uses the
        // display name.
        PositionConfigBean config =
                AdCacheStore.getPositionConfig(displayName);

        if (config == null) {
            return;
        }

        // Backfilling from cache happens only when the config enables auto bidding for a non-empty
        // cache.
        boolean enableCache =
                config.isCacheNotEmptyAutoBidding();

        if (!enableCache) {

            LogUtils.logDebug(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            return;
        }

        AdLoader best = null;

        // First choice is a loader from the stats factory, built from the slot's cache key,
        // position key and alias.
        AdLoader cache =
                LoaderCache.getStatsFactory()
                        .createLoader(
                                positionController.getCacheKey(),
                                positionController.getPositionKey(),
                                positionController.getAlias(),
                                false
                        );

        if (cache != null) {

            LogUtils.logDebug(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            best = cache;

        } else {
            LogUtils.logDebug(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            // Fallback: the request factory's cached loader for the slot's display name.
            AdLoader cacheHigh =
                    LoaderCache.getRequestFactory()
                            .getCachedLoader(
                                    positionController.getDisplayName()
                            );

            if (cacheHigh != null) {

                LogUtils.logDebug(TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );

                best = cacheHigh;

            } else {

                LogUtils.logDebug(TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }
        }

        // With neither source available, the slot is left unchanged.
        if (best == null) {
            return;
        }

        LogUtils.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + displayName,

                StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getAdSource().getSourceName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getSourceId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getEcpm()
        );

        // The record goes onto a copy, so the caller's controller does not get this listener.
        AdPositionController positionController2 =
                AdPositionController.copySlot(positionController);

        AdRecord record =
                new AdRecord();

        // Fields come from the chosen loader: source id becomes title, source name becomes
        // description, eCPM becomes score, position ad id becomes url, and cache time becomes
        // timestamp.
        record.setTitle(best.getSourceId());
        record.setDescription(best.getAdSource().getSourceName());
        record.setScore(best.getEcpm());
        record.setUrl(best.getPositionConfigItem().getAdId());
        record.setTimestamp(best.getCacheTime());

        LogUtils.logDebug(TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getEcpm()
        );

        // The method returns nothing; its only result is this record being set on the copied
        // controller.
        positionController2.setListener(record);
    }
}
