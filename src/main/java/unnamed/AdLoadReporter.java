/*
 * Reports the result of one ad waterfall step held in an AdWaterfallController, reading and
 * setting the controller's flags and walking its AdLoader chain. The task from getRunnable, start,
 * and canLoad on an empty group all lead to reload. reload snapshots per-platform prices and, on
 * its first run only, builds a callback chain. When the chain fires, onFinished queues
 * processResult, which reports availability to the request, applies the bids to the downstream
 * group and dismisses the controller facade. It then posts onRetry to the main thread, which
 * starts the downstream group or restarts loading.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载回调处理器。
 * 负责广告加载生命周期管理，包括上报、加载执行、回调通知等。
 *
 * <p>主要职责：</p>
 * <ul>
 *     <li>上报广告加载结果</li>
 *     <li>管理广告加载流程</li>
 *     <li>维护广告价格信息</li>
 *     <li>通知广告请求状态</li>
 * </ul>
 *
 * @see AdLoadCallback
 * @see AdWaterfallController
 */
public class AdLoadReporter implements AdChainStep {
    /** 广告标识，用作日志标签 */
    private final String adId;

    /** 广告位标识，用作日志前缀 */
    private final String adPosition;

    /** 广告瀑布流控制器实例 */
    private final AdWaterfallController config;

    /** 防重复上报标志 */
    private final AtomicBoolean reported;

    /**
     * 构造函数。
     *
     * @param config 广告瀑布流控制器实例
     */
    public AdLoadReporter(AdWaterfallController config) {
        // The log tag and prefix are copied from the controller once here, so later reassignment
        // of its logTag or positionKey does not reach this instance.
        this.config = config;
        reported = new AtomicBoolean(false);
        adId = config.logTag;
        adPosition = config.positionKey;
    }

    /**
     * 收集广告单元的最佳竞价价格。
     * 遍历所有广告单元，获取每个平台的有效价格记录。
     *
     * @return 平台名称到最佳价格的映射
     */
    private Map<String, Double> collectBestPrices() {
        // Walks the chain from config.head through getNext. A node counts only if it is a bidding
        // ad or loaded. Its price counts only if its bid responded or its load succeeded;
        // otherwise it is recorded as -1.
        Map<String, Double> prices = new HashMap<>();
        AdLoader node = config.head;

        while (node != null) {
            // 检查是否为有效广告单元
            if (node.isBiddingAd() || node.isLoaded()) {
                final String platform = node.getAdSource().getSourceName();
                final boolean eligible = node.isBidResponded() || node.loadSucceeded;
                final double eCPM = eligible ? node.getEcpm() : -1;
                // The first node of a platform is stored even at -1, so a platform with no
                // eligible node still maps to -1. Later nodes replace it only with a strictly
                // higher price, so the values -1, then 3.5, then 2.0 leave 3.5.
                if (!prices.containsKey(platform)) {
                    prices.put(platform, eCPM);
                } else {
                    final Double ecpm = prices.get(platform);
                    final double best = ecpm != null ? ecpm : -1;
                    if (eCPM > best) {
                        prices.put(platform, eCPM);
                    }
                }
            }
            node = node.getNext();
        }
        return prices;
    }

    /**
     * 上报广告请求状态。
     *
     * @param success 是否成功
     */
    private void notifyResult(boolean success) {
        if (config.getRequest() != null) {
            config.getRequest().setPositionEnabled(config.placementId, success);
        }
    }

    /**
     * 标记竞价模式并触发上报。
     */
    private void markLoading() {
        // Runs as the task from getRunnable: bidding mode is switched on before reload, and reload
        // only collects prices if a report was already made.
        config.isBiddingMode = true;
        LogUtils.logInfo(adId, adPosition + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        reload();
    }

    /**
     * 记录日志并调度处理加载结果。
     *
     * @param bids 广告单元竞价信息
     * @param unusedParameter 未使用的参数
     */
    private void onFinished(Map bids, Boolean unusedParameter) {
        // The Boolean result from the callback chain is not read; only the price map captured in
        // reload goes on to processResult, through a task handed to ThreadUtils3.removeFromQueue.
        LogUtils.logInfo(adId, adPosition + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        ThreadUtils3.removeFromQueue(() -> processResult(bids));
    }

    /**
     * 处理广告加载结果。
     * 执行上报、竞价应用、资源释放等操作。
     *
     * @param bids 竞价信息
     */
    private void processResult(Map bids) {
        notifyResult(AdSelector.hasAd(
                config.getMaxPriority(),
                config.placementId,
                config.getPriority()
        ));
        config.applyBids(bids, config.downstreamGroup);
        new AdPositionController.AdControlFacade(config.controller).dismiss();
        ThreadUtils3.postToMainThread(this::onRetry);
    }

    // ==================== 回调接口实现 ====================

    /**
     * 创建加载任务。
     *
     * @return Runnable 加载任务
     */
    @Override
    public Runnable getRunnable() {
        return this::markLoading;
    }

    /**
     * 收集各平台价格并上报加载结果，只执行一次。
     */
    @Override
    public void reload() {
        // Prices are collected before the guard, so a repeated call still walks the chain but
        // returns without reporting; only the first call's snapshot reaches onFinished.
        Map map = collectBestPrices();

        // 防止重复上报
        if (!reported.compareAndSet(false, true)) {
            return;
        }

        // 创建回调链
        Callback3<Boolean> callback = result -> onFinished(map, result);
        CallbackWrapper<Boolean> wrapper = new CallbackWrapper<>(callback);
        // The chain runs Callback3 into CallbackWrapper into DelayedCallback, built with 60 and
        // false. With the timeline enabled it fires at once with true; otherwise it waits on
        // AdStrategyManager.whenReady and removes itself as a listener on completion.
        DelayedCallback<Boolean> delayedCallback = new DelayedCallback<>(
                wrapper, 60, false
        );

        if (AdCacheStore.isTimelineEnabled()) {
            delayedCallback.onResult(true);
        } else {
            delayedCallback.setCompletionCallback(() -> {
                AdStrategyManager.getInstance().removeListener(delayedCallback);
            });

            AdStrategyManager.getInstance().whenReady(delayedCallback);
        }
    }

    /**
     * 存在下游广告组时启动它，否则重置回退标志并继续加载。
     */
    @Override
    public void onRetry() {
        AdWaterfall next = config.downstreamGroup;
        if (next != null) {
            next.onStart();
        } else {
            LogUtils.logInfo(adId, adPosition + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            config.fallbackUsed = false;
            if (config.scheduled) {
                config.scheduleLoad();
            } else {
                config.postLoad();
            }
        }
    }

    /**
     * 广告加载成功回调。
     * 查找可用广告，未找到时触发重新加载。
     */
    @Override
    public void finish() {
        // fallbackUsed becomes true exactly when a ready ad was found, and loading is flagged only
        // when none was; scheduleLoad runs in both cases.
        AdLoader best = config.findBestReadyAd();
        config.fallbackUsed = (best != null);
        if (best == null) {
            config.setLoading(true);
        }
        config.scheduleLoad();
    }

    /**
     * 广告加载超时回调。
     * 处理广告单元的加载超时事件。
     *
     */
    @Override
    public void start() {
        // The isReady check lets this path report only once per controller; later calls do
        // nothing.
        if (!config.isReady) {
            config.isReady = true;
            LogUtils.logDebug(adId, adPosition + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            reload();
        }
    }

    /**
     * 判断是否继续加载；当前组已结束时上报结果并返回 false。
     */
    @Override
    public boolean canLoad() {
        // These flags are set whenever there is no downstream group, even if the method then
        // returns false.
        if (config.downstreamGroup == null) {
            config.isLastSource = true;
            config.hasParentSource = true;
        } else {
            LogUtils.logDebug(adId, adPosition + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
        // Only an empty group returns false, after its result is reported through reload; in every
        // other case the method returns true.
        if (config.isEmpty()) {
            LogUtils.logInfo(adId, adPosition + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            reload();
            return false;
        }
        return true;
    }
}
