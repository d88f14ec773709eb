/*
 * Holds one process-wide ad configuration: the day's strategy settings, a product-to-position id
 * mapping, and the gates that decide whether a position may show an ad. init() fills the fallback
 * mapping from the cache store or a bundled asset, then either schedules a remote mapping sync or
 * defers it to runPendingSync(). loadConfig() applies a cached daily config if it is recent enough
 * and otherwise calls refreshConfig(). applyConfig() copies that config into fields and posts a
 * ConfigEvent. shouldShow() and requestConfig() refresh stale state before answering. The two
 * mapping maps are read and written under cacheLock, and atomic flags keep strategy requests from
 * overlapping.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置管理器
 *
 * 该类负责广告配置管理，提供单例实例以及初始化、获取配置等功能。
 * 主要功能包括：
 * - 管理广告配置的获取与更新
 * - 加载和管理广告位与产品ID的映射关系
 * - 管理广告展示比例、白名单、过滤列表等配置
 * - 处理广告配置的定时刷新机制
 * - 提供广告展示控制逻辑
 *
 * @see AdPositionConfig
 */
public class AdConfigManager {

    /**
     * 12 hours in milliseconds (12 * 3,600,000 = 43,200,000). Used as the staleness limit for both
     * lastLocalSyncTime and lastRequestTime.
     */
    private static final long REFRESH_INTERVAL = 12 * 60 * 60 * 1000L;
    /**
     * 5 minutes in milliseconds. checkDailyRefresh() multiplies it by 24, which gives a 2-hour
     * window (7,200,000 ms).
     */
    private static final long RETRY_INTERVAL = 5 * 60 * 1000L;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance() call, and the JVM runs that initialization once.
     */
    public static class SingletonHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();

        private SingletonHolder() {
        }

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdConfigManager getInstance() {
        return AdConfigManager.SingletonHolder.getInstance();
    }

    /**
     * Guards productPositionMap and fallbackPositionMap. Writers in syncPositions() and
     * loadPositionsFromAssets() take the write lock, and getPositionId() and containsPosition()
     * take the read lock.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    // 产品Id->广告位Id映射
    private final Map<String, String> productPositionMap = new HashMap<>();
    // 产品Id->广告位Id映射 兜底
    private final Map<String, String> fallbackPositionMap = new HashMap<>();
    // 等级配置
    private final Map<Integer, AdConfig6.PositionAdTypeConfig> levelConfigs = new HashMap<>();

    /**
     * -1 until a config has been applied. 0 after refreshConfig() fell back to the cache on
     * failure. Otherwise the elapsedRealtime of the last successful or fresh-cache load. With 0,
     * shouldShow() refreshes again once device uptime passes 12 hours.
     */
    private long lastLocalSyncTime = -1L;

    /**
     * Set only by disable() and never cleared here. While set, isAdBlocked() returns true before
     * it consults any config.
     */
    private boolean disabled;

    /**
     * -1 means no strategy request has finished yet and refreshIfExpired() does nothing. 0 means
     * the last request failed, so the next check retries. A positive value is the elapsedRealtime
     * of the last success or deliberate skip, which starts the 12-hour window.
     */
    private long lastRequestTime = -1L;

    // 白名单
    public List<String> whitelist;
    // 广告显示比例
    public int showRatio = 100;
    // 重试次数
    public int retryLimit = 3;
    // 广告位置过滤列表
    private List<String> filterList;
    // 配置版本
    private String configVersion;
    // 是否启用竞价
    private boolean bidEnabled;
    // 广告对应竞价类型
    private Integer bidType;
    // 价格调整系数
    private BigDecimal priceFactor;
    // 价格调整比例
    private BigDecimal priceRatio;

    // 是否有待执行的广告位映射同步
    private boolean pendingInit = false;
    // 防多次请求
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    // 防多次刷新
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Static, so it is shared process-wide. Entries are added in requestPosition() and never
     * removed, so each position id can trigger at most one strategy request per process.
     */
    private static final Set<String> requestedKeys = new HashSet<>();


    /**
     * Clears the in-flight flag first so a later requestConfig() can run, hands the response to
     * AdCacheStore.stopTimeline, then stamps the success time that refreshIfExpired() measures
     * from.
     */
    private void onFetchSuccess(AdGroupConfig response) {
        if (LogUtils.isEnabled()) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + AdAutoStrategyConverter.serialize(response));
        }
        requesting.set(false);

        AdCacheStore.stopTimeline(response);

        lastRequestTime = SystemClock.elapsedRealtime();
    }

    public static void triggerPositionSync(AdConfigManager configManager) {
        configManager.syncPositions();
    }

    /**
     * Returns the live field, not a copy. Callers should hold cacheLock while reading it, as the
     * instance methods do.
     */
    public static Map getFallbackPositionMap(AdConfigManager configManager) {
        return configManager.fallbackPositionMap;
    }

    /**
     * Fires when the last fetch failed (value 0) or when a successful fetch is more than 12 hours
     * old. The initial -1 never fires, so the first request must come from elsewhere, such as
     * checkDailyRefresh().
     */
    private void refreshIfExpired() {
        if (lastRequestTime == 0
                || (lastRequestTime > 0 && SystemClock.elapsedRealtime() - lastRequestTime > REFRESH_INTERVAL)) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestConfig();
        }
    }

    /**
     * Reads today's cached config on each call. It returns false when nothing is cached or the
     * strategy block is absent.
     */
    public static boolean isSwitchOn() {
        AdConfig6 dailyConfig = AdCacheStore.getTodayStats();
        if (dailyConfig != null && dailyConfig.strategy != null) {
            return dailyConfig.strategy.switchOn;
        }
        return false;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static long setLastSyncTime(AdConfigManager configManager, long lastSyncTime) {
        configManager.lastLocalSyncTime = lastSyncTime;
        return lastSyncTime;
    }

    private void onFetchError(VolleyError error) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        requesting.set(false);
        // Zero marks the failure so refreshIfExpired() retries on the next shouldShow() rather
        // than waiting 12 hours.
        lastRequestTime = 0;
    }

    private void loadPositionMap() {
        Map<String, String> map = AdCacheStore.getStringMap();
        // A non-empty persisted map wins. The bundled asset is parsed only when the store has
        // nothing, and that parse runs on the task executor, so the fallback map may still be
        // empty right after init().
        if (map != null && !map.isEmpty()) {
            fallbackPositionMap.putAll(map);
            return;
        }

        TaskExecutor.executeTask(() -> loadPositionsFromAssets());
    }

    private AdConfigManager() {

    }

    public static ReadWriteLock getCacheLock(AdConfigManager configManager) {
        return configManager.cacheLock;
    }

    /**
     * Leaves bidType untouched when no source config is found, so getBidType() keeps retrying the
     * lookup on later calls.
     */
    private void loadBidType() {
        AdSourceIDConfig config = AdSourceConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (config != null) {
            bidType = config.bidType;
        }
    }

    /**
     * Times the remote mapping download with uptimeMillis and reports it through EventReporter4
     * with result code 0 on success or -1 on failure.
     */
    private void syncPositions() {
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        adPositionConfig.setStartTime(SystemClock.uptimeMillis());
        AdConfigManager3.getInstance(AppSdk.getApplication()).loadProdIdMappings(new DownloadCallback<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onFailure(String err) {
                adPositionConfig.setResultCode(-1);
                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                EventReporter4.reportIgnored(adPositionConfig);
            }

            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> list) {
                // An empty list returns without reporting the event and leaves both maps as they
                // are.
                if (list.isEmpty()) {
                    return;
                }
                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                adPositionConfig.setResultCode(0);
                EventReporter4.reportIgnored(adPositionConfig);

                try {
                    cacheLock.writeLock().lock();
                    // put() overwrites entries with the same productID but keeps older entries
                    // missing from this list, so the map only grows across syncs.
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean positionAdIDBean = list.get(i);
                        productPositionMap.put(positionAdIDBean.productID, positionAdIDBean.positionId);
                    }
                    // Once a remote mapping exists, the fallback is dropped and the remote map is
                    // persisted. The next loadPositionMap() then reads it back from the store as
                    // the fallback.
                    if (!productPositionMap.isEmpty()) {
                        fallbackPositionMap.clear();
                        AdCacheStore.saveStringMap(productPositionMap);
                    }

                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Static entry point to applyConfig(), used by the anonymous callbacks in refreshConfig().
     */
    public static void pushConfig(AdConfigManager configManager, AdConfig6 dailyConfig) {
        configManager.applyConfig(dailyConfig);
    }

    /**
     * If the asset is missing or fails to parse, the stack trace is printed and
     * fallbackPositionMap is left unchanged.
     */
    private void loadPositionsFromAssets() {
        String posiList = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (posiList != null) {
            List<AdProdID2PosAdIDBean> adProdID2PosAdIDBeanList = null;
            try {
                adProdID2PosAdIDBeanList = JSON.parseArray(posiList, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (adProdID2PosAdIDBeanList != null) {
                try {
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < adProdID2PosAdIDBeanList.size(); i++) {
                        AdProdID2PosAdIDBean positionAdIDBean = adProdID2PosAdIDBeanList.get(i);
                        fallbackPositionMap.put(positionAdIDBean.productID, positionAdIDBean.positionId);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        }
    }


    /**
     * Returns null, not 0, when no daily config or strategy is cached, so callers can tell that no
     * floor is set apart from a floor of zero.
     */
    public static Double getBidFloor() {
        AdConfig6 dailyConfig = AdCacheStore.getTodayStats();
        if (dailyConfig != null && dailyConfig.strategy != null) {
            return dailyConfig.strategy.bidFloor;
        }
        return null;
    }

    /**
     * Copies fields from the config into this instance. It runs for both cached and freshly
     * fetched configs, so it must tolerate a null argument.
     */
    private void applyConfig(AdConfig6 config) {
        if (config != null) {
            whitelist = config.whitelist;
            // A missing ratio becomes 100, which lets every random draw in shouldShow() pass.
            showRatio = config.showRatio != null ? config.showRatio : 100;

            if (config.strategy != null) {
                filterList = config.strategy.filterPositions;
                bidEnabled = config.strategy.bidEnabled;
            }

            // Both conversions share one try. If priceRatio throws, priceFactor is not reassigned
            // and keeps its previous value, and the getters return 1 while a field is still null.
            try {
                priceRatio = new BigDecimal(config.priceRatio);
                priceFactor = new BigDecimal(config.priceFactor);
            } catch (Exception ignore) {
            }

            String sdkId = config.sdkId;
            configVersion = config.configVersion;

            // A non-empty sdkId is persisted, cached source configs are reset and all sources
            // reloaded before bidType is read again. Exceptions from the reload are swallowed.
            if (!TextUtils.isEmpty(sdkId)) {
                AdCacheStore.saveSdkId(sdkId);
                AdSourceConfigManager.reset();
                try {
                    AdSourceManager.getInstance().loadAllSources();
                    loadBidType();
                } catch (Exception ignore) {
                }
            }

            // Keyed by adType, so a later entry with the same type replaces an earlier one. Types
            // missing from a new config keep their old entry.
            List<AdConfig6.PositionAdTypeConfig> posAdTypeConfig = config.positionAdTypeConfigs;
            if (posAdTypeConfig != null && !posAdTypeConfig.isEmpty()) {
                for (AdConfig6.PositionAdTypeConfig configRes : config.positionAdTypeConfigs) {
                    levelConfigs.put(configRes.adType, configRes);
                }
            }

            AdCacheManager.applyConfig(config);
            // Copied as is, including 0 or negative values. getRetryLimit() maps anything below 1
            // to 3.
            retryLimit = config.retryLimit;
        } else {
            // Only whitelist and showRatio are reset for a null config. The filter list, bid,
            // price and level settings keep their previous values.
            whitelist = new ArrayList<>();
            showRatio = 100;
        }

        // Posted on both branches, so listeners also receive an event carrying a null config.
        MessageBus.getDefault().post(new ConfigEvent(config));
    }

    public static Map getProductPositionMap(AdConfigManager configManager) {
        return configManager.productPositionMap;
    }

    /**
     * On failure the cached daily config, which may be null, is applied and lastLocalSyncTime
     * becomes 0. On success the config is applied, cached as today's config, time-stamped, and its
     * strategy values are forwarded to StrategyParams.
     */
    public void refreshConfig() {
        AdDataManager.getInstance(AppSdk.getApplication()).fetchCachedConfig(new DownloadCallback<AdConfig6>() {
            @Override
            public void onFailure(String err) {
                AdConfig6 configRes = AdCacheStore.getTodayStats();
                pushConfig(AdConfigManager.this, configRes);
                setLastSyncTime(AdConfigManager.this, 0);
            }

            @Override
            public void onSuccess(AdConfig6 configRes) {
                pushConfig(AdConfigManager.this, configRes);
                AdCacheStore.saveTodayStats(configRes);
                setLastSyncTime(AdConfigManager.this, SystemClock.elapsedRealtime());
                if (configRes.strategy != null) {
                    StrategyParams.update(configRes.strategy.strategyType, configRes.strategy.strategyLevel, configRes.strategy.strategyValue, configRes.strategy.strategyExtra);
                }
            }
        });
    }

    public boolean shouldShow(String positionId) {
        // Example: last sync at 1,000,000 ms and now at 44,300,001 ms gives a difference of
        // 43,300,001, which is above 43,200,000, so a refresh starts. Before the first load (-1)
        // nothing happens.
        if (lastLocalSyncTime >= 0 && SystemClock.elapsedRealtime() - lastLocalSyncTime > REFRESH_INTERVAL) {
            refreshConfig();
        }

        // Runs independently of the check above. It retries the strategy request after a failure
        // or after 12 hours.
        refreshIfExpired();

        // Whitelisted positions skip the random ratio gate entirely.
        if (whitelist != null && whitelist.contains(positionId)) {
            LogUtils.logDebug(EventReporter4.logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        // 取值 0-99，与百分比形式的显示比例比较
        int value = new Random().nextInt(100);
        System.out.println(value);
        LogUtils.logDebug(EventReporter4.logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + showRatio);
        // Example: with showRatio 30, draws 0 through 29 pass and 30 through 99 fail, so about 30%
        // of calls return true. A ratio of 100 or more always passes, and 0 or less never does.
        if (value < showRatio) {
            LogUtils.logDebug(EventReporter4.logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        LogUtils.logDebug(EventReporter4.logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    public void requestConfig() {
        // Only the caller that flips the flag from false to true starts a fetch. onFetchSuccess()
        // or onFetchError() clears it again.
        if (requesting.compareAndSet(false, true)) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdStrategyManager.getInstance().fetchProto(this::onFetchSuccess, this::onFetchError);
        }
    }

    /**
     * 根据参数控制是否返回原始posId
     */

    public String getPositionId(String posId) {
        // The remote map is used when it has any entries, otherwise the fallback. Example: with
        // {"a":"b","c":""}, "a" gives "b", "c" gives "c" because its value is empty, and an
        // unknown "x" comes back as "x".
        try {
            cacheLock.readLock().lock();
            Map<String, String> map = fallbackPositionMap;
            if (productPositionMap != null && !productPositionMap.isEmpty()) {
                map = productPositionMap;
            }
            if (map != null) {
                if (map.containsKey(posId)) {
                    String posID = map.get(posId);
                    if (TextUtils.isEmpty(posID)) {
                        posID = posId;
                    }
                    return posID;
                } else {
                    return posId;
                }
            }
            return posId;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Loads the bid type lazily on first use and returns 1 when no source config supplies one.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    public boolean isBidEnabled() {
        return bidEnabled;
    }

    public void disable() {
        disabled = true;
    }

    /**
     * Empty ids, and a missing or empty filter list, both give false.
     */
    public boolean isInFilterList(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if (filterList != null && filterList.size() > 0) {
            boolean isInFilterList = filterList.contains(posId);
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + isInFilterList);
            return isInFilterList;
        }
        return false;
    }

    /**
     * Defaults to 1 and stores it, so later calls return the same instance.
     */
    public BigDecimal getPriceRatio() {
        if (priceRatio == null) {
            priceRatio = BigDecimal.valueOf(1L);
        }
        return priceRatio;
    }

    /**
     * The flag is cleared before posting, so repeated calls queue at most one sync per pending
     * request.
     */
    public void runPendingSync() {
        if (pendingInit) {
            pendingInit = false;
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    triggerPositionSync(AdConfigManager.this);
                }
            });
        }
    }

    /**
     * Sets up source configs and the fallback mapping. Remote mapping sync happens only when the
     * SDK config enables product-id mapping.
     */
    public void init() {
        AdSourceConfigManager.init();
        loadPositionMap();

        if (AppSdk.getConfig().isProdIdMappingEnabled()) {
            // During SDK initialization without the lazy option, the sync runs on the main thread
            // after 3000 ms. Otherwise it waits until runPendingSync() is called.
            if (AppSdk.isInitializing() && !AppSdk.getConfig().isLazyPositionSync()) {
                ThreadUtils3.postMainDelayed(AdConfigManager.this::syncPositions, 3000);
            } else {
                pendingInit = true;
            }
        }
    }

    public String getConfigName() {
        AdConfig6 res = AdCacheStore.getTodayStats();
        return res != null ? res.configName : "";
    }

    /**
     * Uses the same map choice as getPositionId(): the remote map when non-empty, otherwise the
     * fallback.
     */
    public boolean containsPosition(String id) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> map = fallbackPositionMap;
            if (productPositionMap != null && !productPositionMap.isEmpty()) {
                map = productPositionMap;
            }
            if (map != null) {
                return map.containsKey(id);
            }
            return false;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    public void warmUp() {

    }

    public BigDecimal getPriceFactor() {
        if (priceFactor == null) {
            priceFactor = BigDecimal.valueOf(1L);
        }
        return priceFactor;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * A cached daily config is reused without a network call only outside debug mode and when its
     * stored time is under 1,800,000 ms (30 minutes) old by wall clock. Otherwise refreshConfig()
     * fetches a new one.
     */
    public void loadConfig() {
        refreshing.set(true);

        AdConfig6 res = AdCacheStore.getTodayStats();
        if (res != null && !AppSdk.isDebugMode()) {
            long last = AdCacheStore.getLastStatsTime();
            if (last > 0 && System.currentTimeMillis() - last < 1800000L) {
                refreshing.set(false);
                applyConfig(res);
                // Stamping the load time starts the 12-hour window that shouldShow() checks.
                lastLocalSyncTime = SystemClock.elapsedRealtime();

                LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        refreshing.set(false);
        refreshConfig();
    }

    /**
     * 获取配置标签
     *
     * @return 配置标签
     */
    public String getConfigTag() {
        AdConfig6 res = AdCacheStore.getTodayStats();
        return res != null ? res.configTag : "";
    }

    /**
     * 检查日统计刷新
     */
    public void checkDailyRefresh() {
        // In debug mode, or when the timeline is off, the request is made right away. Otherwise
        // the two checks below can skip it.
        if (AdCacheStore.isTimelineEnabled() && !AppSdk.isDebugMode()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // In the first ten minutes after midnight, devices matching DeviceInfo's check skip
            // the request. Stamping lastRequestTime makes refreshIfExpired() wait 12 hours from
            // now.
            if (DeviceInfo.isHuawei() && hour == 0 && minute >= 0 && minute <= 10) {
                LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }

            long date = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Requests when no timestamp is stored or the stored one is at least 2 hours
            // (RETRY_INTERVAL * 24) old. Otherwise it skips and stamps lastRequestTime just as the
            // branch above does.
            if (date <= 0 || System.currentTimeMillis() - date >= RETRY_INTERVAL * 24) {
                requestConfig();
            } else {
                LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
            }
        } else {
            requestConfig();
        }
    }

    /**
     * 判断广告是否被屏蔽
     *
     * @return 如果广告被屏蔽返回true，否则返回false
     */
    public boolean isAdBlocked() {
        // A local disable() overrides the cached strategy. Without it, the answer comes from
        // today's cached config, and a missing config means not blocked.
        if (disabled) {
            LogUtils.logInfo(EventReporter4.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        AdConfig6 response = AdCacheStore.getTodayStats();
        if (response != null && response.strategy != null) {
            return response.strategy.adBlocked;
        }
        return false;
    }

    public int getRetryLimit() {
        return retryLimit < 1 ? 3 : retryLimit;
    }

    /**
     * synchronized serializes callers. The request is skipped for one reserved id, for ids already
     * requested, while another request is in flight, or when the network is down.
     */
    public synchronized void requestPosition(String posId) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(posId)) {
            return;
        }
        if (requestedKeys.contains(posId)) {
            return;
        }
        if (requesting.get()) {
            return;
        }
        if (!DeviceInfo.isNetworkConnected(AppSdk.getApplication())) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The id is recorded before the request starts, so even a failed request does not let this
        // id trigger another one later.
        requestedKeys.add(posId);
        requestConfig();
    }

    public boolean isCacheEnabled() {
        AdConfig6 response = AdCacheStore.getTodayStats();
        if (response != null && response.strategy != null) {
            return response.strategy.cacheEnabled;
        }
        return false;
    }

    /**
     * Returns the entry stored by applyConfig() for this ad type. Unknown types fall through to
     * PositionAdTypeConfig.defaultConfig().
     */
    public AdConfig6.PositionAdTypeConfig getLevelConfig(int level) {
        if (levelConfigs.containsKey(level)) {
            return levelConfigs.get(level);
        }
        return ((AdConfig6.PositionAdTypeConfig) null).defaultConfig();
    }

}
