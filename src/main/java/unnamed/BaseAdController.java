/*
 * Coordinates loading for one ad position: the constructor fixes the log tag and slot id and
 * builds an EcpmAdListBuilder as the loader manager. shouldSkipLoad first calls startAdLoad, which
 * only acts for a controller with weight 1 that has not started. If the strategy timeline is
 * present, or the strategy manager is already ready, the load path runs at once. Otherwise it
 * waits on the strategy manager and asks shouldSkipLoad to skip, storing a zero-price result that
 * onNoAd later hands to the event listener. The load path reports ad availability and applies a
 * zero price for each configured platform.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 基础广告控制器，继承自 AbstractAdController
 *
 * Base ad controller, extends AbstractAdController.
 */
public abstract class BaseAdController extends AbstractAdController
{
    public final String adUnitId;
    public final PositionConfigBean positionConfig;
    public AdSelector.AdResult cachedResult;

    /**
     * 构造函数：初始化广告控制器
     * Constructor: initializes the ad controller
     */
    public BaseAdController(SessionState sessionState, PositionConfigBean positionConfig) {
        super(sessionState, positionConfig);
        // adUnitId joins a StringDecoder result with the superclass field meta and is what
        // getLogTag returns.
        this.adUnitId = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.meta;
        this.placementId2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.positionConfig = positionConfig;
        // Must follow the placementId2 assignment above, since the reporter receives that same
        // value.
        this.reporter.setSlotId(this.placementId2);

        // 创建广告列表构建器
        this.loaderManager = new EcpmAdListBuilder(this, positionConfig, sessionState, isReady2());
    }

    //返回日志标签
    @Override
    public String getLogTag() {
        return this.adUnitId;
    }

    //通知加载状态
    private void notifyLoadState(boolean z) {
        if (getEventListener() != null) {
            getEventListener().notifyState(positionKey, z);
        }
    }

    //构建广告价格表
    private Map<String, Double> buildPriceMap() {
        // Each configured platform maps to 0.0, and a platform listed twice collapses into one
        // key. A null config or null ad list yields an empty map.
        HashMap hashMap = new HashMap();
        if (this.positionConfig != null && this.positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem positionConfigItem : this.positionConfig.getAdConfig()) {
                hashMap.put(positionConfigItem.getAdPlatform(), Double.valueOf(0.0d));
            }
        }
        return hashMap;
    }

    // 加载请求回调：通知状态并应用价格表
    private void onLoadRequested(Boolean bool) {
        // Availability is notified before bids are applied, and started is set last so that
        // startAdLoad skips the load path on any later call.
        notifyLoadState(AdSelector.hasAd(this.getMaxPriority(), this.placementId, getPriority()));
        applyBids(buildPriceMap(), this);
        this.started = true;
    }

    //回调加载
    private void handleLoadCallback(Callback3 callback2, Boolean bool) {
        callback2.onResult(bool);
        // The result is forwarded to onLoadRequested before onStart, so on the deferred path bids
        // are applied before starting.
        onStart();
    }


    /**
     * 将缓存结果通知给事件监听器
     * Notify the event listener with the cached result
     */
    @Override
    public void onNoAd() {
        if (getEventListener() != null) {
            getEventListener().notifyResult(positionKey, cachedResult);
        }
    }

    /*配置 简单跳过加载的条件*/
    @Override
    public boolean shouldSkipLoad() {
        if (startAdLoad()) {
            // The zero-price result is stored only when startAdLoad chose to wait; cachedResult is
            // otherwise left as it was.
            cachedResult = AdSelector.AdResult.create(placementId, 0.0d, 0.0d, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return super.shouldSkipLoad();
    }

    //没有可用的广告结果时返回 true
    @Override
    public boolean hasCachedAd() {
        // Returns true when there is no usable result: a null or empty map, or one whose values
        // are all null; only the all-null case logs a warning. For example, {a:null, b:null} gives
        // true with a warning, while {a:null, b:r} gives false.
        boolean isEmpty = this.bidResults == null || this.bidResults.isEmpty();
        boolean z = false;
        if (!isEmpty) {
            Iterator<AdSelector.AdResult> it = this.bidResults.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (it.next() != null) {
                    z = true;
                    break;
                }
            }
            boolean z2 = !z;
            if (z2) {
                LogUtils.logWarn(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return z2;
        }
        return true;
    }

    /**
     * 释放ad
     * Release
     */
    @Override
    public void release() {
        super.release();
    }


    /**
     * 开始ad
     * Start
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 开始加载广告
     * Start ad load
     */
    public boolean startAdLoad() {
        if (!isCancelled()) {
            // Any other controller, or one already cancelled, falls through and returns false.
            if (this.weight == 1 && !this.started) {
                String str = this.logTag;
                String str2 = this.logPrefix;
                LogUtils.logDebug(str, str2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                final Callback3 callback2 = (Callback3<Boolean>) result -> onLoadRequested(result);
                AdGroupConfig timeline = AdCacheStore.getTimeline();
                // With a timeline present, or with the strategy manager already ready, the
                // callback runs synchronously with timeline != null and the method returns false.
                if (timeline == null) {
                    if (!AdStrategyManager.getInstance().isReady()) {
                        final Callback3 callback22 = (Callback3<Boolean>) result -> handleLoadCallback(callback2, result);
                        CallbackWrapper autoSkipCallback = new CallbackWrapper<>(callback22);
                        DelayedCallback delayedCallback = new DelayedCallback<>(autoSkipCallback, 60, Boolean.FALSE);
                        // The completion callback removes the wrapper from the strategy manager's
                        // listeners once it has completed, so the manager does not keep it.
                        delayedCallback.setCompletionCallback(() -> AdStrategyManager.getInstance().removeListener(delayedCallback));
                        AdStrategyManager.getInstance().whenReady(delayedCallback);
                        // Returning true makes shouldSkipLoad skip the normal load, because
                        // loading continues from handleLoadCallback when the strategy manager
                        // calls back.
                        return true;
                    }
                }
                callback2.onResult(timeline != null);
            }
        }
        return false;
    }
}
