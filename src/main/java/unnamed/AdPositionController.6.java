package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
    private static final int FLAG_BIT_8 = 8;
    // 高ecpm配置
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long lastRequestTime;
    private AdContent adCallback;
    public String positionId;
    // 广告回调监听
    private CompositeAdListener adListener;
    private int positionType;
    private AdLoader cachedLoader;
    private StringBuilder logBuilder;
    private long requestTime;
    private BottomAdItemHolder stateHolder;
    private AdRecord adRecord;
    private AdWaterfall adLoaderWrapper;
    private final AtomicBoolean requesting = new AtomicBoolean();
    private final Map<String, PermissionRecord> key_value_record = new ConcurrentHashMap<>();
    private AdLoader activeLoader = null;
    private final Handler mainHandler;
    private final String positionId2;
    private final AtomicBoolean cancelled;
    private final AdPositionManager reporter;

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long id, long f) {
        prepareUpdate();
        addFlag(64);
        highEcpmItem = config;
        requestTime = id;
        lastRequestTime = f;
        loadAd();
    }

    public String getPositionKey() {
        return positionId2;
    }

    public void loadAd(Activity activity) {
        loadAd(activity, -1, null);
    }

    public boolean isFlag32() {
        return hasFlag(32);
    }

    public String getPositionId() {
        return positionId;
    }

    public void incrementPriority(String adStatus) {
        PermissionRecord record = getOrCreateRecord(adStatus);
        record.setPriority((record.getPriority()) + 1);
    }

    public void loadAd(Activity activity, AdRequestParams extraData) {
        loadAd(activity, -1, extraData);
    }

    public boolean isLoading() {
        return requesting.get();
    }

    public void setStateHolder(BottomAdItemHolder orderedPromise) {
        prepareUpdate();
        stateHolder = orderedPromise;
        addFlag(1024);
        loadAd();
    }

    public void incrementErrorCode(String action) {
        PermissionRecord strategy = getOrCreateRecord(action);
        strategy.setErrorCode(strategy.getErrorCode() + 1);
    }

    public String getLog() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    public synchronized void onAdShow(String key) {
        PermissionRecord record = getOrCreateRecord(key);
        boolean running = record.isRunning();
        int priority = record.getPriority();
        int requestCount = record.getRequestCount();
        int errorCode = record.getErrorCode();
        String tag = record.getTag();
        AdPositionConfig source = record.getSource();
        int loadIndex = source.getLoadIndex();
        boolean cached = source.isCached();
        String requestId = source.getRequestId();
        source.setReportSessionId(reporter.getSessionId());
        int shown;
        if (!running) {
            AdLoader loader = getActiveLoader2();
            long requestStartTime = source.getRequestStartTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            AdLoader lastLoader = this.activeLoader;
            // 同一策略下保留ecpm更高的加载器
            if (lastLoader != null && lastLoader.getStrategyName().equals(key)
                    && (loader == null || loader.getEcpm() < this.activeLoader.getEcpm())) {
                loader = this.activeLoader;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
            }
            if (loader != null) {
                AdPositionConfig stat;
                if (loader.isCacheLoader() && !loader.getStrategyName().equals(key)) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (isBidMode()) {
                        source.setShowAdType(source.getAdType());
                        source.setShowChannel(source.getChannel());
                        source.setShowPlatform(source.getPlatform());
                        source.setShowBidType(source.getBidType());
                        source.setShowCostTime(SystemClock.elapsedRealtime() - adRecord.getStartTime());
                    }
                    stat = source;
                } else {
                    stat = loader.getPositionConfig();
                    stat.setAdType(loader.getSourceId());
                    if (isBidMode()) {
                        stat.setShowAdType(loader.getSourceId());
                        stat.setShowChannel(loader.getAdSource().getChannel());
                        stat.setShowPlatform(loader.getEcpm());
                        stat.setShowBidType(loader.getPositionConfig().getBidType());
                        stat.setShowCostTime(loader.getLoadFinishTime() - adRecord.getStartTime());
                    }
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + stat.getAdType()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + stat.getAdStyle() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + stat.getPlatform());
                fillShowInfo(stat, getShowContext());
                if (isBidMode()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    stat.setRecordType(adRecord.getRecordType());
                    stat.setRecordIndex(adRecord.getRecordIndex());
                    stat.setRecordCount(adRecord.getRecordCount());
                    stat.setRecordStatus(adRecord.getRecordStatus());
                } else if (isCacheMode()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isPreloadMode()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isRetryMode()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isHighEcpmMode()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (loader.getAdInstance() != null) {
                    stat.setLoaderHash(loader.getAdInstance().hashCode());
                }
                stat.setTrackId(source.getTrackId());
                stat.setPriority(priority);
                stat.setRequestCount(requestCount);
                stat.setErrorCode(errorCode);
                stat.setTag(tag);
                stat.setLoadIndex(loadIndex);
                stat.setCached(cached);
                stat.setRequestId(requestId);
                long startTime = record.getStartTime();
                long costTime = uptimeMillis - startTime;
                if (costTime <= 0L) {
                    costTime = SystemClock.uptimeMillis() - startTime;
                }
                reporter.reportShowDuration(costTime);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + stat.getAdType()
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + costTime);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                ShowStatistics.reportShow(stat, startTime, uptimeMillis, costTime);
                record.setRunning(true);
                if (record.isNeedNotify()) {
                    record.setNeedNotify(false);
                    reporter.notifyShown(adLoaderWrapper);
                }
                AdPositionConfig loaderStat = loader.getPositionConfig();
                AdShowRecorder.getInstance()
                        .record(true, loaderStat.getPositionName(), loader.getSourceType(), loaderStat.getAdStyle(), loader.getSourceId(),
                        loader.getAdCategory(), loaderStat.getPriceLevel(), loaderStat.getChannel(), false, System.currentTimeMillis());
            } else {
                fillShowInfo(source, getShowContext());
                if (isBidMode()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isCacheMode()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isPreloadMode()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isRetryMode()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isHighEcpmMode()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                source.setLoaderHash(hashCode());
                source.setPriority(priority);
                source.setRequestCount(requestCount);
                source.setErrorCode(errorCode);
                source.setTag(tag);
                source.setShowTime(SystemClock.uptimeMillis());
                ShowStatistics.reportShow(source, requestStartTime, uptimeMillis, source.getElapsedTime());
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + source.getElapsedTime());
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                reporter.reportShowDuration(source.getElapsedTime());
                record.setRunning(true);
                if (record.isNeedNotify()) {
                    record.setNeedNotify(false);
                    reporter.notifyShown(adLoaderWrapper);
                }
            }
            shown = 1;
        } else {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            shown = 0;
        }
        refreshPosition(positionId);
        if (shown != 0) {
            loadNext(null);
        }
    }

    public int getErrorCode(String custom) {
        return getOrCreateRecord(custom).getErrorCode();
    }

    public String getPositionTypeString() {
        return String.valueOf(positionType);
    }

    public PermissionRecord getOrCreateRecord(String key) {
        PermissionRecord record;
        if (key_value_record.containsKey(key)) {
            record = key_value_record.get(key);
        } else {
            record = new PermissionRecord();
            record.setName(AdConfigManager.getInstance().shouldShow(positionId2));
            key_value_record.put(key, record);
        }
        return record;
    }

    public String getPositionTypeKey() {
        return String.valueOf(positionType);
    }

    public void setCachedLoader(AdLoader loader) {
        prepareUpdate();
        addFlag(8);
        this.cachedLoader = loader;
        loadAd();
    }

    public boolean isRecordRunning(String key) {
        return getOrCreateRecord(key).isRunning();
    }

    // 统计瀑布层数
    public int countChain() {
        AdWaterfall down = this.adLoaderWrapper;
        if (down instanceof AdWaterfallController) {
            down = ((AdWaterfallController) down).getDownstream();
        }
        int temp = 0;
        // 广告瀑布
        while (down != null) {
            down = down.getParent();
            temp++;
        }
        return temp;
    }

    public void onClose() {
        CompositeAdListener listener = this.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getActiveLoader2();
        if (loader != null && loader.shouldDestroyOnClose()) {
            destroyLoader(loader);
        }
    }

    public boolean isFlag2() {
        return hasFlag(2);
    }

    public void copyLoaderInfo(String name, AdLoader loader) {
        PermissionRecord string = getOrCreateRecord(name);
        AdPositionConfig config = loader.getPositionConfig();
        AdPositionConfig src = string.getSource();
        if (null != src) {
            src.setLoadStatus(config.getLoadStatus());
            src.setSnapshot(config.getSnapshot());
            src.setChannel(config.getChannel());
            src.setAdType(config.getAdType());
            src.setPlatform(config.getPlatform());
            src.setPriceLevel(config.getPriceLevel());
            src.setSourceName(config.getSourceName());
        }
    }
}
