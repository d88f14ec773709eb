package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class SplashAdHandler  extends AdWaterfallController {

    public SplashAdHandler(SessionState sessionState) {
        super(sessionState);
        this.logPrefix = StringDecoder.decode(new byte[]{},new byte[]{}) + this.positionKey + StringDecoder.decode(new byte[]{},new byte[]{}) + sessionState.getTitle()
                + StringDecoder.decode(new byte[]{},new byte[]{}) + suffix + StringDecoder.decode(new byte[]{},new byte[]{});
    }


    @Override
    public void onAdSwitch(AdLoader newLoader, AdLoader oldLoader) {
        if (oldLoader != null) {
            if (oldLoader.getSwapListener() != null) {
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                oldLoader.getSwapListener().onSwapped(oldLoader);
            }
            if (!oldLoader.isCached()) {
                putLoader(loaderKey, oldLoader);
            }
        }
        if (!newLoader.isCached()) {
            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            addShownLoader(newLoader);
            putLoader(loaderKey, newLoader);
            insertLoaderFirst(newLoader);
        }
    }

    @Override
    public void onShow(Activity activity, int groupId) {
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
        AdLoader adLoader = nextLoaderNoWait();
        if (adLoader == null) {
            AdLoader[] fillLoaders = AdLoaderSelector.selectLoaders(
                    positionKey, adRequest, null, true, false
            );
            if (fillLoaders.length > 0) {
                adLoader = fillLoaders[0];
            }
            if (adLoader != null) {
                fallbackUsed = true;
                insertLoaderFirst(adLoader);
            } else {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        AdLoader loaderToPreload = null;
        if (!loaderList.isEmpty()) {
            loaderToPreload = loaderList.get(0);
        }
        if (adLoader != null) {
            adLoader.setController(this);
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
            boolean isAdUsed = adLoader.isUsed();
            boolean isAdExpired = CachedAd.isLoaderExpired(adLoader);
            if (isAdUsed || isAdExpired) {
                String reason = isAdUsed ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{});
                LogUtils.logInfoWithFile(logTag, logPrefix + reason + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLogInfo(), parallelEnabled);
                if (loaderToPreload != null) {
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderToPreload.getLogInfo(), parallelEnabled);
                } else {
                    addShownLoader(adLoader);
                    loaderToPreload = selectNextLoader(adLoader.isBidding(), true);
                    if (loaderToPreload == adLoader) {
                        loaderToPreload = null;
                    }
                    if (loaderToPreload != null) {
                        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderToPreload.getLogInfo(), parallelEnabled);
                    }
                }
                if (loaderToPreload != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addLoader(adLoader, false);
                    insertLoaderFirst(loaderToPreload);
                    onShow(activity, groupId);
                } else {
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
                    adLoader.markInvalid(StringDecoder.decode(new byte[]{},new byte[]{}) + reason);
                    notifyEvent(new IntStringPair(503, reason));
                }
                return;
            } else {
                LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLogInfo());
            }
            boolean hasCache = AdCacheManager.hasCache(adLoader);
            AdLoader adToShow = null;
            if (!bidMode) {
                if (compareLoaders(adLoader, loaderToPreload) < 0) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(loaderToPreload);
                    insertLoaderFirst(loaderToPreload);
                    adLoader = loaderToPreload;
                }
                adToShow = wrapLoader(adLoader, hasCache);
                if (adToShow != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(adLoader);
                    insertLoaderFirst(adToShow);
                    if (!adLoader.isCached()) {
                        putLoader(loaderKey, adLoader);
                        getRequest().cacheAd(loaderKey);
                    }
                    LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adToShow.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        fallbackUsed = false;
                        EventReporter4.reportLifecycle(adLoader.getStatInfo(), 1);
                        if (!adLoader.isCached()) {
                            putLoader(loaderKey, adLoader);
                            getRequest().cacheAd(loaderKey);
                        } else {
                            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            adLoader.release();
                        }
                        if (callback != null) {
                            callback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{},new byte[]{})));
                        }
                        return;
                    } else {
                        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        adToShow = adLoader;
                    }
                }
            } else {
                AdLoader[] loaders = loadersForRequest(adLoader, hasCache);
                adToShow = loaders[0];
                AdLoader realAd = loaders[1];
                if (adToShow != null) {
                    if (adLoader.isCached()) {
                        adLoader.release();
                    }
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(adLoader);
                    insertLoaderFirst(adToShow);
                    if (!adLoader.isCached()) {
                        putLoader(loaderKey, adLoader);
                        getRequest().cacheAd(loaderKey);
                    }
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        EventReporter4.reportLifecycle(adLoader.getStatInfo(), 1);
                    }
                    LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adToShow.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        fallbackUsed = false;
                        EventReporter4.reportLifecycle(adLoader.getStatInfo(), 1);
                        if (!adLoader.isCached()) {
                            putLoader(loaderKey, adLoader);
                            getRequest().cacheAd(loaderKey);
                        } else {
                            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            adLoader.release();
                        }
                        if (callback != null) {
                            callback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{},new byte[]{})));
                        }
                        return;
                    } else {
                        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        adToShow = adLoader;
                    }
                }
                if (adRequest != null && !adRequest.interceptShow(null, adToShow)) {
                    AdLoaderChain.chainLoaderWithLog(adToShow, adLoader, realAd);
                }
            }
            if (adRequest != null && !adRequest.interceptShow(null, adToShow)) {
                AdLoader showingLoader = adToShow.copyForShow(context, getRequest(), eventListener, placementId, callback);
                showingLoader.setController(this);
                showingLoader.show(activity, groupId);
            } else {
                notifyLoaderAdded(adToShow);
            }
        } else {
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
            fallbackUsed = false;
            int noAdCode;
            String noAdMsg;
            if (getRequest().isShowLimitReached(placementId)) {
                noAdCode = 509;
                noAdMsg = StringDecoder.decode(new byte[]{},new byte[]{});
            } else {
                noAdCode = 500;
                noAdMsg = StringDecoder.decode(new byte[]{},new byte[]{});
            }
            notifyEvent(new IntStringPair(noAdCode, noAdMsg));
        }
    }

    @Override
    public boolean isReady() {
        AdLoader adLoader = nextLoaderNoWait();
        if (adLoader != null) {
            boolean isValid = adLoader.isCached() || adLoader.isLoaded() || adLoader.isBidding();
            if (!isValid || !adLoader.isUsed() && !CachedAd.isLoaderExpired(adLoader)) {
                return true;
            }
            AdLoader fallback = findLoaderByKey(adLoader.isBidding());
            if (fallback != null) {
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + fallback.getLogInfo(), parallelEnabled);
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                addShownLoader(adLoader);
                insertLoaderFirst(fallback);
                return isReady();
            }
        }
        return false;
    }
}
