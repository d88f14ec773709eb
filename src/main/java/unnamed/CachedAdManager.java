/*
 * Runs a tiered ad waterfall. onStart starts every loader in this tier's linked chain and
 * schedules loadAds on the main-thread Handler after timeoutMillis, while onLoaderReady and
 * onLoaderAdded feed each result into onAdReceived. A success is delivered at once when canReach
 * allows it, held in currentAd as the highest-eCPM candidate, or only cached once the timeout has
 * run (reportEnabled); failures go to handleAdResult. When a tier gives up, onTimeout restarts the
 * parent tier or, at the root, finishes through loadNextAd. With observers registered, outcomes go
 * to them as AdParams instead of the callback, and the shared flags fallbackUsed, adReplaced and
 * reportEnabled decide which path runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/** 广告管理器，核心瀑布流策略 */
public abstract class CachedAdManager extends AdWaterfall {

    /** 是否已选定广告 */
    public boolean adReplaced;

    /** 已获取的最优广告加载器 */
    public AdLoader currentAd;

    /** 广告选择结果 */
    public final AdPair adSelection = new AdPair();

    /** 主线程Handler */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 链表末尾加载器的价格 */
    public double bestPrice = -1.0;

    /** 加载中标记 */
    public volatile boolean loading = false;

    /** 观察者集合 */
    public AdObservable adObservers;

    /** The bidding controller that watches this waterfall. */
    private AdWaterfallController eventController;

    /**
     * Exposes the selection resolved across the parent chain rather than this tier's own
     * adSelection, so callers see an ancestor's pick once that pick has a first loader.
     */
    @Override
    public AdPair getExtraConfig() {
        return resolveSelection();
    }

    public CachedAdManager(SessionState state) {
        super(state);
    }

    /** 添加观察者 */
    @Override
    public void addObserver(Observer observer) {
        // The observer set is created lazily, so adObservers stays null until the first observer
        // arrives; hasObservers covers that null case.
        if (adObservers == null) {
            adObservers = new AdObservable();
        }
        adObservers.addObserver(observer);
        // Only an AdWaterfallController is remembered for getEventListener; adding a second one
        // replaces the stored reference while both stay registered as observers.
        if (observer instanceof AdWaterfallController) {
            eventController = (AdWaterfallController) observer;
        }
    }

    public AdWaterfallController getEventListener() {
        // Returns the last AdWaterfallController passed to addObserver, or null if none was.
        return eventController;
    }

    /** 释放资源 */
    @Override
    public void release() {
        // Passing null removes every pending callback on the main Handler, including a loadAds
        // timeout scheduled by onStart, so it cannot fire after release.
        mainHandler.removeCallbacksAndMessages(null);
        if (adObservers != null) {
            adObservers.deleteObservers();
        }
        // Observers are removed before the superclass releases its own state.
        super.release();
    }

    /** 广告加载成功通知 */
    private void notifyAdLoaded(AdLoader loader) {
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        // Posted to the main thread by loadNextAd; with a null callback the call only logs.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    /** 延迟加载广告 */
    private void loadAds() {
        // loadAds is the timeout task posted by scheduleLoadAds. Setting reportEnabled makes later
        // successes in onAdReceived go straight to cacheAd instead of being delivered, and
        // clearing fallbackUsed lets it record only whether this pass finds an ad.
        reportEnabled = true;
        fallbackUsed = false;

        // First candidate comes from the per-position lookup by positionKey.
        AdLoader cachedAd = lookupLoader(positionKey, 0);

        // 检查当前活动加载器
        AdLoader activeLoader = controller.getActiveLoader();
        // The controller's active loader overrides the lookup when its source id equals
        // placementId; controller must be set when this runs, since it is read without a check.
        if (activeLoader != null && activeLoader.getSourceId().equals(placementId)) {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            cachedAd = activeLoader;
        }

        // 处理缓存广告
        if (cachedAd != null) {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.getSourceName(), parallelEnabled);
            // A found ad is promoted to the head of the chain and delivered; onRelease then
            // reports completion to observers or the request.
            moveToHead(cachedAd);
            fallbackUsed = true;
            notifyAdReady(cachedAd);
            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onRelease();
        } else {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            // 尝试从请求链获取缓存广告
            if (parent == null) {
                // Only the root tier searches further: it walks the request's wrapper chain upward
                // through getParent and takes the first tier whose non-empty loaderList yields a
                // loader from pickBestLoader.
                AdWaterfall searchAdMng = getRequest().getAdLoaderWrapper();
                while (searchAdMng != null) {
                    if (searchAdMng.loaderList.size() > 0) {
                        AdLoader loader = pickBestLoader(searchAdMng.loaderList);
                        if (loader != null) {
                            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName(), parallelEnabled);
                            moveToHead(loader);
                            fallbackUsed = true;
                            loaderList.clear();
                            notifyAdReady(loader);
                            break;
                        }
                    }
                    searchAdMng = searchAdMng.getParent();
                }
                LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // At the root, onRelease runs whether or not the search found an ad.
                onRelease();
            }
        }

        // 判断是否需要继续超时流程
        if (!fallbackUsed || config.getSize() < version) {
            // Escalation happens when nothing was delivered, or when something was but config's
            // size is still below version. Example: version 2 with size 1 after a cached delivery
            // still calls onTimeout.
            onTimeout();
        }
    }

    /** 事件：加载器超时回调 */
    @Override
    public void onTimeout() {
        // bestPrice starts at -1.0 and is set by onStart to the eCPM of the chain's tail loader,
        // so observers only get this weighted notice after the tier has started its loaders.
        if (hasObservers() && bestPrice >= 0.0) {
            AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.weight = bestPrice;
            adObservers.notifyObservers(params);
        }
        if (parent != null) {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            // A child tier clears its log buffer and hands control to its parent, which restarts
            // through onStart with its own chain.
            logBuffer.setLength(0);
            parent.onStart();
        } else {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            // At the root the waterfall ends: loadNextAd reports success or failure, and
            // adReplaced is set afterwards so later arrivals are not delivered through the
            // canReach path.
            loadNextAd();
            adReplaced = true;
        }
    }

    /** 事件：广告加载就绪 */
    @Override
    public void onLoaderReady(AdLoader loader) {
        // Shares its steps with onLoaderAdded: record the loader, run the main decision in
        // onAdReceived, and before the timeout either notify observers when the chain is empty or
        // call onRelease.
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPositionKey())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        onAdReceived(loader);
        // After loadAds has run, onRelease is not triggered from here.
        if (!reportEnabled) {
            if (head == null) {
                if (hasObservers()) {
                    AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adObservers.notifyObservers(params);
                }
            } else {
                onRelease();
            }
        }
    }

    /** 通知请求结束 */
    @Override
    public void onRelease() {
        // With observers the decision is left to them; otherwise the branches below are tried in
        // order and at most one runs. Example: a child tier with verifyChain true, fallbackUsed
        // false and reportEnabled false matches the second branch, but having a parent it notifies
        // nothing and later branches are skipped.
        if (hasObservers()) {
            AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adObservers.notifyObservers(params);
        } else {
            // The first two branches notify only at the root.
            if (allLoadersShown()) {
                if (parent == null) {
                    getRequest().notifyRequest(placementId);
                }
            } else if (verifyChain() && !fallbackUsed) {
                if (parent == null) {
                    getRequest().notifyRequest(placementId);
                }
            } else if (reportEnabled && nextLoaderNoWait() != null) {
                // From here on child tiers may notify too: after the timeout when nextLoaderNoWait
                // has a loader, at the root after the timeout, or when verifyChain holds with
                // fallbackUsed set.
                getRequest().notifyRequest(placementId);
            } else if (reportEnabled && parent == null) {
                getRequest().notifyRequest(placementId);
            } else if (verifyChain()) {
                getRequest().notifyRequest(placementId);
            }
        }
    }

    public void notifyAdReady(AdLoader adloader) {
        // Without observers this tier finishes on its own: the loader is taken from
        // nextLoaderNoWait, marked used and passed to tryFallback, the success callback is posted
        // to the main thread, and the controller re-caches the position.
        if (!hasObservers()) {
            AdLoader dmpAdLoader = nextLoaderNoWait();
            if (dmpAdLoader != null) {
                dmpAdLoader.markUsed();
            }
            // tryFallback is called even when no loader was found, receiving null.
            tryFallback(dmpAdLoader);
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            ThreadUtils3.postToMainThread(this::reportLoadedAd);
            // 缓存广告
            AdPositionController adRequest = this.controller;
            if (adRequest != null) {
                adRequest.cacheAd(positionKey);
            }
        } else {
            // With observers the version and size are only logged for version above 1, and the
            // manager itself travels in params.extra so an observer can act on it.
            if (version > 1) {
                LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + version
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getSize());
            }
            AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.extra = this;
            adObservers.notifyObservers(params);
        }
        // Runs on both paths.
        onLoadFinished();
    }

    /** 是否有观察者 */
    public boolean hasObservers() {
        return adObservers != null && adObservers.countObservers() > 0;
    }

    private void notifyLoadFailed() {
        // Records the failure in the controller log when one is set, then reports onAdFailed
        // through the callback; posted to the main thread by loadNextAd.
        if (controller != null)
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        if (callback == null) return;
        callback.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Empty hook called at the end of notifyAdReady and loadNextAd; subclasses override it.
     */
    public void onLoadFinished() {

    }

    /**
     * 处理加载结果，处理缓存广告和加载结束
     *
     * @param loader 获得的广告加载器
     */
    public void handleAdResult(AdLoader loader) {
        // 情况1: 存在缓存广告且可以直接使用
        if (currentAd != null && !adReplaced && canReach(currentAd)) {
            // An earlier success held in currentAd is delivered when nothing was delivered yet and
            // canReach allows it; the pending timeout is cancelled first so loadAds cannot deliver
            // as well.
            mainHandler.removeCallbacksAndMessages(null);
            fallbackUsed = true;
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getIndex()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getSourceName(), parallelEnabled);
            moveToHead(currentAd);
            notifyAdReady(currentAd);
            adReplaced = true;
            // checkRetryTimer compares config.getSize() with version, so the size is set to
            // version before that call.
            config.setSize(version);
            checkRetryTimer(loader);
            return;
        }
        // 情况2: 所有加载器都已尝试且没有缓存
        if (allLoadersShown() && currentAd == null) {
            // With every loader shown and no held candidate the tier gives up: timer cancelled,
            // fallbackUsed cleared, onReset run, completion marked, and, if the timeout has not
            // run yet, onTimeout escalates at once instead of waiting.
            mainHandler.removeCallbacksAndMessages(null);
            fallbackUsed = false;
            onReset();
            markComplete(true);
            if (!reportEnabled) {
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
                onTimeout();
            }
        }
        // Reached after the second case and when neither case applies; the first case returns
        // before it.
        checkAndLoad();
    }

    /**
     * Empty hook called from handleAdResult's give-up case before markComplete.
     */
    public void onReset() {

    }

    /**
     * 检查重试定时器状态
     *
     * @param adloader 当前加载器
     */
    public void checkRetryTimer(AdLoader adloader) {
        // Only the first branch changes state. Example: verifyChain true, version 3 and size 1
        // calls onTimeout; size 3 only logs a banner; version 1 only logs info. With verifyChain
        // false nothing happens.
        if (config.getSize() < version && verifyChain()) {
            LogUtils.logInfoBanner(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getSize()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + version + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onTimeout();
        } else if (verifyChain() && (version > 1) && config.getSize() >= version) {
            LogUtils.logInfoBanner(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getSize()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + version + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (verifyChain() && version <= 1) {
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 是否存在待重试的广告
     *
     * @return boolean 是否有待重试的广告
     */
    public boolean hasPendingRetry() {
        // Example with version 2: count 1 gives true, count 2 gives false, count 0 gives false;
        // the result is false when no count is recorded or it equals version.
        return config.getCount() > 0 && config.getCount() != version;
    }

    /**
     * 是否在重试窗口中
     *
     * @return boolean 是否在重试窗口
     */
    private boolean isRetryWindowOpen() {
        // Used by onStart to skip scheduling the timeout. Example with version 2: count 0 or 3
        // gives false, so the timer is scheduled; count 1 or 2 gives true.
        return config.getCount() > 0 && config.getCount() <= version;
    }

    /**
     * 广告接收回调，处理广告加载完成事件
     *
     * @param adloader 加载完成的广告加载器
     */
    public void onAdReceived(AdLoader adloader) {
        // 没有加载器时只缓存成功的广告
        if (isEmpty()) {
            // With no loaders in the chain, only a successful, not yet used loader is kept in the
            // shown set and the per-position cache, and the controller re-caches only when
            // released; no delivery or escalation happens here.
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            if (adloader.loadSucceeded && !adloader.isUsed()) {
                addShownLoader(adloader);
                putLoader(positionKey, adloader);
                if (isReleased()) {
                    controller.cacheAd(positionKey);
                }
            }
            return;
        }
        // 更新选择结果
        updateSelection();
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuffer.append(adloader.getSourceName());
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuffer.append(adloader.getEcpm());
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Successes take one of four paths in order: after the timeout they are only cached; while
        // a retry is pending they become currentAd without delivery; if nothing was delivered and
        // canReach passes they are delivered now; otherwise they are stored and become currentAd
        // only with a strictly higher eCPM.
        if (adloader.loadSucceeded) {
            // 加载成功
            onShown(adloader);
            // The increment runs before hasPendingRetry reads config.getCount().
            config.increment();
            if (reportEnabled) {
                // Returning here skips checkRetryTimer, so a success after the timeout never calls
                // onTimeout.
                cacheAd(adloader);
                return;
            } else if (hasPendingRetry()) {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + version
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getSize());
                // Cancelling the timeout keeps loadAds from running while the held ad waits; it is
                // placed at the head but not delivered here.
                mainHandler.removeCallbacksAndMessages(null);//清除任务
                fallbackUsed = true;
                addShownLoader(adloader);
                putLoader(positionKey, adloader);
                moveToHead(adloader);
                currentAd = adloader;
                if (isReleased()) {
                    controller.cacheAd(positionKey);
                }
            } else {
                if (!adReplaced && canReach(adloader)) {
                    mainHandler.removeCallbacksAndMessages(null);//清除任务
                    fallbackUsed = true;
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    addShownLoader(adloader);
                    putLoader(positionKey, adloader);
                    moveToHead(adloader);
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getIndex()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName(), parallelEnabled);
                    currentAd = adloader;
                    notifyAdReady(currentAd);
                    adReplaced = true;
                    config.setSize(version);
                } else {
                    // Ties keep the earlier candidate because isHigherPrice is strict: a new 12.5
                    // against a held 12.5 gives false.
                    if ((currentAd == null || isHigherPrice(adloader, currentAd))) {
                        currentAd = adloader; //替换缓存广告
                    }
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getIndex()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName(), parallelEnabled);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    addShownLoader(adloader);
                    putLoader(positionKey, adloader);
                }
            }
            // Runs for every success path except the reportEnabled one.
            checkRetryTimer(adloader);
        } else {
            // 加载失败
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getIndex()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName(), parallelEnabled);
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + version
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getSize());
            // Failures after the timeout are only logged; before it, handleAdResult decides
            // whether to deliver the held candidate or give up.
            if (reportEnabled) {
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
                return;
            }
            handleAdResult(adloader);
        }
    }

    /**
     * 判断第一个广告的价格是否高于第二个
     *
     * @param currentAd 当前广告
     * @param newPrice  新广告
     * @return boolean 第一个广告价格是否更高
     */
    public boolean isHigherPrice(AdLoader currentAd, AdLoader newPrice) {
        // True only when the first argument's eCPM is strictly greater than the second's;
        // onAdReceived passes the new loader first.
        return currentAd.getEcpm() > newPrice.getEcpm();
    }

    /**
     * 获取最优缓存广告
     * 如果不存在缓存则尝试获取加载器
     *
     * @param fetchIfNotExist 是否在不存在时尝试获取
     * @return AdLoader 最优广告加载器
     */
    public AdLoader findCachedAd(boolean fetchIfNotExist) {
        // Returns null whenever fallbackUsed is false, even if the chain has loaders. With
        // fetchIfNotExist, a loader from requestNext(false) is moved to the head and the lookup
        // repeats; it ends once head is set or requestNext yields null.
        if (fallbackUsed) {
            if (head != null) {
                return head.getFirstAvailable();
            }
            if (fetchIfNotExist) {
                AdLoader dmpAdLoader = requestNext(false);
                if (dmpAdLoader != null) {
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + dmpAdLoader.getSourceName(), parallelEnabled);
                    fallbackUsed = true;
                    moveToHead(dmpAdLoader);
                    return findCachedAd(fetchIfNotExist);
                }
            }
        }
        return null;
    }

    public StringBuffer getLogBuffer() {
        return logBuffer;
    }

    /**
     * 查找缓存并获取下一个广告，本级没有时从父级查找
     *
     * @param fetchIfNotExist 是否在不存在时尝试获取
     * @return AdLoader 下一个可用的广告加载器
     */
    @Override
    public AdLoader nextLoader(boolean fetchIfNotExist) {
        // Searches this tier first, then each ancestor in turn through parent.nextLoader,
        // returning null when none has an ad.
        AdLoader loader = findCachedAd(fetchIfNotExist);
        if (loader != null) {
            return loader;
        }
        if (parent != null) {
            return parent.nextLoader(fetchIfNotExist);
        }
        return null;
    }

    /** 开始遍历并加载所有加载器 */
    @Override
    public void onStart() {
        // 清空已加载列表
        loaderList.clear();

        // An empty chain escalates at once through onTimeout without scheduling a timer.
        if (isEmpty()) {//没有加载器直接超时
            onTimeout();
            return;
        }

        // 遍历所有加载器并执行加载
        AdLoader adLoader = head;
        while (adLoader != null) {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getIndex()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdInfo().getBidPrice()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPriority())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every loader is started in chain order in one pass, without waiting for any result.
            adLoader.startLoad();
            // 清除请求过的标识
            getRequest().clearRequest(placementId);
            AdLoader nextLoader = adLoader.getNext();
            if (nextLoader == null) {//链表最后一个加载器
                // Only the tail loader's eCPM is kept in bestPrice, which onTimeout later sends to
                // observers as weight.
                bestPrice = adLoader.getEcpm();
            }
            adLoader = nextLoader;
        }
        // 判断是否有待重试的广告
        if (!isRetryWindowOpen()) {//无重试广告，启动超时定时器
            scheduleLoadAds();
        } else {
            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // 更新选择结果
        adSelection.second = head;
    }

    /** 延迟调度广告加载 */
    public void scheduleLoadAds() {
        // Posting on the main looper runs loadAds on the main thread;
        // removeCallbacksAndMessages(null) in release and in the delivery paths cancels it.
        mainHandler.postDelayed(this::loadAds, timeoutMillis);
    }

    /** 未获取到广告时结束加载并回调结果 */
    public void loadNextAd() {
        // With observers the ending is left to them; otherwise fallbackUsed is set when
        // tryFallback(null) succeeds, and the outcome depends on nextLoaderNoWait.
        if (hasObservers()) {
            AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adObservers.notifyObservers(params);
        } else {
            if (tryFallback(null)) {
                fallbackUsed = true;
            }
            AdLoader adLoader = nextLoaderNoWait();
            if (adLoader != null) {
                // A found loader marks the request cancelled and posts notifyAdLoaded; otherwise
                // notifyLoadFailed is posted. Both run on the main thread.
                cancelled = true;
                fallbackUsed = true;
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
                ThreadUtils3.postToMainThread(() -> notifyAdLoaded(adLoader));
            } else {
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
                ThreadUtils3.postToMainThread(() -> notifyLoadFailed());
            }
            // The controller re-caches the position whether or not a loader was found.
            AdPositionController adRequest = this.controller;
            if (adRequest != null) {
                adRequest.cacheAd(positionKey);
            }
        }
        onLoadFinished();
    }

    /**
     * 事件：广告加载器新增回调
     */
    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        // Runs the same steps as onLoaderReady, so both events reach onAdReceived and the same
        // release check.
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getIndex()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getEcpm(), parallelEnabled);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getPositionKey())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        onAdReceived(adLoader);
        if (!reportEnabled) {
            if (head == null) {
                if (hasObservers()) {
                    AdParams params = new AdParams(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adObservers.notifyObservers(params);
                }
            } else {
                onRelease();
            }
        }
    }

    public AdPair resolveSelection() {
        // The highest ancestor whose selection has a non-null first wins. Example: root first
        // null, parent first L: root returns its own pair, the parent sees null and returns its
        // own pair, and this tier sees L and returns the parent's pair. A parent that is not a
        // CachedAdManager stops the walk.
        if (parent == null || !(parent instanceof CachedAdManager)) {
            return adSelection;
        }

        CachedAdManager parentCache = (CachedAdManager) parent;
        AdPair code = parentCache.resolveSelection();
        return code.first != null ? code : adSelection;
    }

    /** 更新选择结果 */
    public void updateSelection() {
        // The walk stops at the first loader whose load has not finished. first starts as the
        // first finished loader and is replaced by a later one only while the current first has
        // not succeeded and the new one has not failed. Example: A failed, B succeeded, C loading:
        // first becomes A, then B, and the walk ends at C.
        AdLoader loader = head;
        while (loader != null && loader.loadFinished) {
            if (adSelection.first != null) {
                if ((!adSelection.first.loadSucceeded && !loader.isLoadFailed())) {
                    adSelection.first = loader;
                }
            } else {
                adSelection.first = loader;
            }
            loader = loader.getNext();
        }
        // 更新selection
        if (adSelection.first != null) {
            // second prefers the held candidate, then the loader after first, then the parent's
            // head; when first is null, second is left unchanged.
            if (currentAd != null) {
                adSelection.second = currentAd;
            } else {
                AdLoader subFallback = adSelection.first.getNext();
                if (subFallback != null) {
                    adSelection.second = subFallback;
                } else if (parent != null) {
                    // 当前级无后续加载器，尝试父级的加载器
                    if (parent.head != null) {
                        adSelection.second = parent.head;
                    }
                }
            }
        }
    }

    /** 广告缓存成功，添加到加载器链表并更新缓存 */
    public void cacheAd(AdLoader loader) {
        // Used after the timeout: the loader joins the shown set, the position cache, the chain
        // and loaderList, and started is set; the controller re-caches only once released. A null
        // loader is only logged, and checkAndLoad runs either way.
        if (loader != null) {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName(), parallelEnabled);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            addShownLoader(loader);
            putLoader(positionKey, loader);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appendLoader(loader);
            started = true;
            loaderList.add(loader);
            if (isReleased()) {
                controller.cacheAd(positionKey);
            }
        } else {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        }
        checkAndLoad();
    }

    /** 在主线程回调广告加载成功 */
    private void reportLoadedAd() {
        // Posted to the main thread by notifyAdReady. Diagnostic entries go to the controller log
        // only when both a controller and a next loader exist.
        if (controller != null) {
            // 输出请求日志
            AdLoader dmpAdLoader = nextLoaderNoWait();
            if (dmpAdLoader != null) {
                controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + dmpAdLoader.getAdInfo().getBidPrice());
                controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + version);
                controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + dmpAdLoader.getEcpm());
                controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.isLoaded());
                controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + dmpAdLoader.getSourceName());
            }
        }
        AdLoader loader = nextLoaderNoWait();
        // sourceName keeps its default when nextLoaderNoWait returns null, so the log line still
        // builds.
        String sourceName = "";
        if (loader != null) {
            sourceName = loader.getSourceName();
        }
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName
                + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        // This callback is the final success signal on the path where no observers took the
        // result.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

}
