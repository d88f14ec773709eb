package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdCallback2;
import unnamed.AdConfigManager;
import unnamed.AdGroupConfig;
import unnamed.AdInfo5;
import unnamed.AdListener;
import unnamed.AdLoaderRegistry;
import unnamed.AdPositionConfig;
import unnamed.AdPositionController;
import unnamed.AdRequestParams;
import unnamed.AdSelector;
import unnamed.AdStatsTracker;
import unnamed.AdWaterfall;
import unnamed.AppSdk;
import unnamed.BaseAdProvider;
import unnamed.BaseAdRender;
import unnamed.CachedAd;
import unnamed.CountdownView;
import unnamed.IntStringPair;
import unnamed.LogUtils;
import unnamed.AdViewFactory;
import unnamed.NativeAdFactory;
import unnamed.NativeAdLayout;
import unnamed.PlaceholderHolder;
import unnamed.StringDecoder;

/**
 * The base of every ad loader: one ad source (a network and its ad id) of one position.
 * <p>
 * The waterfall ({@link AdWaterfall}) links its loaders through {@link #getNext()}/{@link #getPrev()} and starts
 * them with {@link #startLoad()}; a loader asks its network for an ad in {@link #loadAd()} (a bidding ad after the
 * server bidding of {@link #requestBidding()}), hears the network's answer through its
 * {@link #adListener} and hands the result back to its waterfall. The winner is shown by {@link #show(Activity, int)},
 * which calls the network's {@link #showAd(Activity)}; the show, click and close events go on to the caller's listener.
 */
public abstract class AdLoader {

    public Context context;
    public String logTag;
    /** The loader's own listener: the network code reports to it, it reports to the waterfall and the caller. */
    public AdListener adListener;
    /** The caller's listener. */
    public AdListener targetListener;
    public AdRequestParams requestParams;
    public BaseAdProvider adSource;
    public PositionConfigBean.PositionConfigItem positionConfigItem;
    public PositionConfigBean positionConfig;
    /** The SDK position this loader loads for. */
    public String positionId;
    /** The network's own id of the ad (code id, pos id, unit id). */
    public String sourceId;
    public int adType;
    public String positionKey;
    public int level;
    public int priority;
    public int weight;
    public int index;
    public double ecpm;
    public Double sortPrice;
    public long requestTime;
    public long loadStartTime;
    public long loadedTime;
    public long cacheTime;
    public String failureMessage;
    public AdPositionConfig adPositionConfig;
    /** The native ad a network loaded, for the caller's view. */
    public BaseAdRender<?> nativeAdData;
    /** Video sound: 0 the network's default, 1 muted. */
    public int videoVolumeMode;

    public volatile boolean loadFinished;
    public volatile boolean loadSucceeded;
    public boolean dispatched;
    public boolean consumed;
    public boolean priceFiltered;
    public boolean used;
    private boolean closed;
    public boolean shown;
    public boolean available = true;
    public boolean countChecked;
    public boolean bidResponded;
    public boolean cancelled;
    public boolean bidding;
    public int status;
    public int subStatus;
    /** 0 a loader of the waterfall, 1 of the bidding, 2 a loaded ad taken from a cache pool. */
    public int loadMode;
    /** The waterfall has taken in this loader's result. */
    public boolean ready;
    /** The request session a network shares across its loaders of one request. */
    public String sharedSessionId;
    public int sharedTimestamp;

    private AdPositionController controller;
    private AdWaterfall waterfall;
    private AdLoader next;
    private AdLoader prev;
    private AdLoader backup;
    private Object textHolder;
    /** The result of the current step (bid or load) went to the waterfall. */
    private boolean resultHanded;

    public AdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams requestParams, String positionId) {
        this.context = context;
        this.adSource = provider;
        this.positionConfigItem = positionConfigItem;
        this.targetListener = listener;
        this.adListener = new LoaderListener();
        this.requestParams = requestParams;
        this.positionId = positionId;
        if (positionConfigItem != null) {
            this.sourceId = positionConfigItem.getAdId();
            this.adType = positionConfigItem.getAdType();
            this.priority = positionConfigItem.getPriorityS();
            this.weight = positionConfigItem.getWeightL();
            this.videoVolumeMode = positionConfigItem.getMuted() ? 1 : 0;
            if (positionConfigItem.getThirdEcpm() != null) {
                this.ecpm = positionConfigItem.getThirdEcpm();
            }
        }
        this.sortPrice = this.ecpm;
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sourceId;
        this.adPositionConfig = new AdPositionConfig();
        this.adPositionConfig.setPositionTag(positionId);
        this.adPositionConfig.setSourceId(this.sourceId);
        this.adPositionConfig.setAdSourceName(getSourceName());
        this.adPositionConfig.setEcpm(this.ecpm);
    }

    // ---- the hooks of the networks ----

    /** Asks the network for an ad; the answer comes back through {@link #adListener}. */
    public abstract void loadAd();

    /** Shows the loaded ad. */
    public abstract void showAd(Activity activity);

    /** The server bidding before the load; a loader without it loads at once. */
    public void requestBidding() {
        loadAd();
    }

    public void destroy() {
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** The network's raw ad data, read for the report of the ad's details. */
    public Object getExtraInfo() throws Throwable {
        return null;
    }

    /** Reads the network's details of the loaded ad ({@link #getExtraInfo()}) into the reports. */
    public void reportSdkInfo() {
    }

    /** This loader lost the bidding to {@code winner}. */
    public void reportBiddingFailure(AdLoader winner) {
    }

    /** This loader won the bidding; {@code second} is the best loader below it. */
    public void onLoaderDetached(AdLoader second) {
    }

    public void onHigherPriceLoader(AdLoader loader) {
    }

    public void onLowerPriceLoader(AdLoader loader) {
    }

    public void reportShowUrls() {
    }

    public boolean isBiddingEnabled() {
        return false;
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean isBiddingLoader() {
        return false;
    }

    public boolean isSdkBidding() {
        return false;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public boolean hasActivity() {
        return true;
    }

    public boolean supportsCache() {
        return false;
    }

    public boolean supportsVideo() {
        return false;
    }

    public boolean supportsReward() {
        return false;
    }

    public boolean isAsyncLoad() {
        return false;
    }

    public boolean canShowFullScreen() {
        return false;
    }

    public boolean isNativeRenderSupported() {
        return false;
    }

    public void resume() {
    }

    /** Lets a network wrap the view the caller made for its native ad. */
    public NativeAdLayout decorateAdView(NativeAdLayout nativeAdLayout) {
        return nativeAdLayout;
    }

    public CountdownView wrapReporter(CountdownView countdownView) {
        return countdownView;
    }

    public boolean isShown() {
        return shown;
    }

    /** Puts the loaded native ad into the caller's container, in the view the caller's factory makes. */
    public void displayAd() {
        if (nativeAdData == null || requestParams == null) {
            return;
        }
        NativeAdFactory factory = requestParams.getListener();
        ViewGroup container = requestParams.getContainer();
        if (container == null) {
            return;
        }
        // the caller's own template, else the one that the position's style code picks: an interstitial's for an interaction ad
        NativeAdLayout layout;
        if (factory == null && getAdSourceType() == AdSourceType.INTERACTION) {
            layout = wrapReporter(AdViewFactory.createTemplateView(positionConfigItem.getAdStyle(), context, container, nativeAdData));
        } else {
            layout = factory != null ? factory.createNativeAd(adType, context, container, nativeAdData)
                    : AdViewFactory.createStyledView(positionConfigItem.getAdStyle(), context, container, nativeAdData);
            if (layout == null) {
                return;
            }
            layout = decorateAdView(layout);
        }
        container.removeAllViews();
        container.addView(layout.getMediaContainer());
        layout.setNativeDate(nativeAdData);
    }

    /** The user id the networks hand back with a reward. */
    public String getRewardUserId() {
        return AppSdk.getUserId();
    }

    /** The caller's extra data the networks hand back with a reward. */
    public String getRewardExtra() {
        return requestParams != null && requestParams.getExtras() != null ? requestParams.getExtras().toString() : null;
    }

    /** This loader takes part in the bidding of its position. */
    public boolean isBiddingAd() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isAvailable() {
        return available && !isExpired();
    }

    // ---- the flow ----

    /** Starts the load (the waterfall calls it). */
    public void startLoad() {
        if (loadFinished) {
            return;
        }
        resultHanded = false;
        loadStartTime = SystemClock.uptimeMillis();
        adPositionConfig.setRequestTime(System.currentTimeMillis());
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
        try {
            if (isBiddingAd()) {
                requestBidding();
            } else {
                loadAd();
            }
        } catch (Throwable throwable) {
            notifyLoadFailed(String.valueOf(throwable.getMessage()));
        }
    }

    /** Shows this loaded ad (the waterfall calls it for the winner). */
    public void show(Activity activity, int flag) {
        if (backup != null) {
            onHigherPriceLoader(backup);
            onLoaderDetached(backup);
        }
        used = true;
        adPositionConfig.setShowCallTime(System.currentTimeMillis());
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
        try {
            showAd(activity);
        } catch (Throwable throwable) {
            notifyShowFailed(-1, String.valueOf(throwable.getMessage()));
        }
    }

    /** This loader lost to {@code winner}: it tells its network and is done. */
    public void cancelFor(AdLoader winner) {
        try {
            onLowerPriceLoader(winner);
            reportBiddingFailure(winner);
        } catch (Throwable throwable) {
            LogUtils.logWarn(logTag, String.valueOf(throwable.getMessage()));
        }
    }

    /** The server's bid for this loader: its price. */
    public void setBidFloor(Double floorPrice) {
        if (floorPrice != null) {
            setEcpm(floorPrice);
            adPositionConfig.setBidFloor(floorPrice);
        }
    }

    /** The server bidding answered. */
    public void initBidding() {
        bidResponded = true;
        adPositionConfig.setBidSuccess(true);
        adPositionConfig.setBidEndTime(SystemClock.uptimeMillis());
    }

    /** Hands the server's bid to the waterfall, which picks the winner before any ad is loaded. */
    public void loadBiddingAd() {
        dispatch(true);
    }

    /** The bidding is over and the winner loads its ad. */
    public void finishLoad() {
        resultHanded = false;
        loadStartTime = SystemClock.uptimeMillis();
    }

    public boolean isBidResponded() {
        return bidResponded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    private void dispatch(boolean ready) {
        if (waterfall == null || resultHanded) {
            return;
        }
        resultHanded = true;
        dispatched = false;
        if (ready) {
            waterfall.requestLoadAsync(this);
        } else {
            waterfall.requestLoader(this);
        }
    }

    public void setFailureMessage(String message) {
        this.failureMessage = message;
        adPositionConfig.setFailReason(message);
    }

    public void notifyLoadFailed(String message) {
        setFailureMessage(message);
        notifyLoadFailed();
    }

    /** The load failed: the loader is done and its waterfall moves on. */
    public void notifyLoadFailed() {
        if (loadFinished && !loadSucceeded) {
            return;
        }
        loadFinished = true;
        loadSucceeded = false;
        LogUtils.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + failureMessage);
        loadNext();
    }

    /** Hands the loader's result to its waterfall. */
    public void loadNext() {
        dispatch(false);
    }

    private void notifyLoadSucceeded() {
        if (loadFinished) {
            return;
        }
        loadFinished = true;
        loadSucceeded = true;
        loadedTime = SystemClock.uptimeMillis();
        adPositionConfig.setLoadedTime(System.currentTimeMillis());
        adPositionConfig.setEcpm(ecpm);
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
        dispatch(true);
    }

    private void notifyShown() {
        if (shown) {
            return;
        }
        shown = true;
        adPositionConfig.setShowTime(System.currentTimeMillis());
        AdStatsTracker.getInstance().recordAdLoad(this);
        AdLoaderRegistry.getInstance().onLoaded(this);
        if (countChecked && positionConfigItem != null) {
            AdStatsTracker.getInstance().recordEvent(positionConfigItem.getRecordShowCountKey());
        }
        reportSdkInfo();
        reportShowUrls();
    }

    /** The show failed: the caller hears it with its code. */
    public void notifyShowFailed(int code, String message) {
        if (targetListener instanceof AdCallback2) {
            ((AdCallback2) targetListener).onShow(new IntStringPair(code, message));
        } else if (targetListener != null) {
            targetListener.onAdCompleted();
        }
    }

    /**
     * The listener the network code reports to: the load result goes to the waterfall, the events of a shown
     * ad to the caller.
     */
    private final class LoaderListener implements AdCallback2 {

        @Override
        public void onAdLoaded() {
            notifyLoadSucceeded();
        }

        @Override
        public void onAdFailed(String error) {
            notifyLoadFailed(error);
        }

        @Override
        public void onAdOpened() {
            notifyShown();
            if (targetListener != null) {
                targetListener.onAdOpened();
            }
        }

        @Override
        public void onAdClicked() {
            adPositionConfig.setClicked(true);
            if (targetListener != null) {
                targetListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (targetListener != null) {
                targetListener.onAdClosed();
            }
        }

        @Override
        public void onAdReady() {
            if (targetListener != null) {
                targetListener.onAdReady();
            }
        }

        @Override
        public void onAdDismissed() {
            if (targetListener != null) {
                targetListener.onAdDismissed();
            }
        }

        @Override
        public void onAdStarted() {
            if (targetListener != null) {
                targetListener.onAdStarted();
            }
        }

        @Override
        public void onAdCompleted() {
            if (targetListener != null) {
                targetListener.onAdCompleted();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (targetListener != null) {
                targetListener.onSkippedVideo();
            }
        }

        @Override
        public void onReady(PlaceholderHolder placeholderHolder) {
            if (targetListener instanceof AdCallback2) {
                ((AdCallback2) targetListener).onReady(placeholderHolder);
            }
        }

        @Override
        public void onShow(IntStringPair adInfo) {
            if (targetListener instanceof AdCallback2) {
                ((AdCallback2) targetListener).onShow(adInfo);
            } else if (targetListener != null) {
                targetListener.onAdCompleted();
            }
        }

        @Override
        public void onClose(IntStringPair adInfo) {
            if (targetListener instanceof AdCallback2) {
                ((AdCallback2) targetListener).onClose(adInfo);
            }
        }
    }

    // ---- what the waterfall and the pools read ----

    public BaseAdProvider getAdSource() {
        return adSource;
    }

    public String getSourceName() {
        return adSource != null ? adSource.getSourceName() : null;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
        this.sortPrice = ecpm;
        this.adPositionConfig.setEcpm(ecpm);
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AdPositionConfig getAdInfo() {
        return adPositionConfig;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setCountChecked(boolean countChecked) {
        this.countChecked = countChecked;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setTextHolder(Object textHolder) {
        this.textHolder = textHolder;
    }

    public AdPositionController getController() {
        return controller;
    }

    public void bindController(AdPositionController controller, String positionKey) {
        this.controller = controller;
        this.positionKey = positionKey;
    }

    public AdWaterfall getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(AdWaterfall waterfall) {
        this.waterfall = waterfall;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoader getBackup() {
        return backup;
    }

    public void setBackup(AdLoader backup) {
        this.backup = backup;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isExpired() {
        return CachedAd.isLoaderExpired(this);
    }

    /** Minutes a loaded ad of this position type may wait in a cache. */
    public int getExpireMinutes() {
        return AdConfigManager.getInstance().getLevelConfig(level).expireTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public final boolean isVideoAd() {
        return this.adType == 5;
    }

    public boolean isNativeAd() {
        return getAdSourceType() == AdSourceType.FEED;
    }

    public boolean isLoaded() {
        return loadFinished && loadSucceeded;
    }

    public boolean isLoadFailed() {
        return loadFinished && !loadSucceeded;
    }

    public boolean isLoading() {
        return loadStartTime > 0 && !loadFinished;
    }

    public boolean isUsed() {
        return used;
    }

    /** The waterfall took this loader as its round's result; it counts as used once shown. */
    public void markUsed() {
        consumed = true;
    }

    /** Handed out by a pool (LoaderCache): no pool hands it out again. */
    public boolean isClosed() {
        return closed;
    }

    public void release() {
        closed = true;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        this.adPositionConfig.setLoadMode(loadMode);
    }

    /** The loader came out of a cache pool. */
    public boolean isCached() {
        return loadMode == 2;
    }

    public void markCached() {
        setLoadMode(2);
    }

    /** The first loader from this one on along the chain that can still be shown. */
    public AdLoader getFirstAvailable() {
        AdLoader loader = this;
        while (loader != null && !(loader.isLoaded() && loader.isAvailable())) {
            loader = loader.getNext();
        }
        return loader;
    }

    /** The first loader from this one on along the chain that holds its ad, or its bid with the load still to come, and can still be used. */
    public AdLoader getFirstReady() {
        AdLoader loader = this;
        while (loader != null && !((loader.isLoaded() || loader.bidResponded && !loader.loadFinished) && loader.isAvailable())) {
            loader = loader.getNext();
        }
        return loader;
    }

    /**
     * Binds this loaded ad to the controller that shows it (an ad taken from a cache was loaded for another one):
     * its events go to that controller's listener from now on.
     */
    public AdLoader copyForShow(Context context, AdPositionController controller, AdRequestParams requestParams, String positionKey, AdCallback2 listener) {
        if (context != null) {
            this.context = context;
        }
        this.controller = controller;
        if (requestParams != null) {
            this.requestParams = requestParams;
        }
        this.positionKey = positionKey;
        this.targetListener = listener;
        return this;
    }

    /** The bidding result of this loader's network for its position (an auto strategy's waterfall level). */
    public void applyBidResult(AdSelector.AdResult result, AdGroupConfig.AdSlotConfig slotConfig) {
        if (result != null) {
            adPositionConfig.setPositionName(result.positionName);
            adPositionConfig.setMaxRatio(result.maxRatio);
        }
    }

    /** The waterfall takes in this loader's result now. */
    public void beforeDispatch() {
        adPositionConfig.setResponseTime(System.currentTimeMillis());
    }

    public String getRequestId() {
        return adPositionConfig.getRequestId();
    }

    public String getSessionId() {
        return adPositionConfig.getSessionId();
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    /** The loader answered (its ad, its failure or its bid), or the waterfall has taken in its result. */
    public boolean isReady() {
        return ready || loadFinished || bidResponded;
    }

    /** The pool key of this loader's position (its ad position type): an emptied pool asks HighEcpmPreloader to refill it. */
    public int getCacheSize() {
        return positionConfig != null ? positionConfig.getAdPositionType() : -1;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** What the caller may know of this loaded ad. */
    public AdInfo5 getLoadedAdInfo() {
        return new AdInfo5(positionId, getAdSourceType(), ecpm, sourceId, String.valueOf(adType));
    }

    @Override
    public String toString() {
        return getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm;
    }
}
