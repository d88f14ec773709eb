/*
 * Picks and shows a splash ad from the loader waterfall inherited from AdWaterfallController.
 * onShow takes the next loader, or the first one from AdLoaderSelector when none is queued. It
 * swaps a used or expired loader for a replacement and calls itself again. It then chooses the
 * loader to show, by comparing it with the list head or, in bidding mode, through
 * loadersForRequest, and shows a copy of it. isReady applies the same replace-and-recheck rule,
 * and onAdSwitch records loaders as the shown one changes. All methods share loaderList,
 * logBuffer, fallbackUsed, placementId and callback.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class SplashAdHandler  extends AdWaterfallController {

    public SplashAdHandler(SessionState sessionState) {
        super(sessionState);
        // logPrefix joins positionKey, the session title and meta, and starts every log line this
        // class writes.
        this.logPrefix = StringDecoder.decode(new byte[]{},new byte[]{}) + this.positionKey + StringDecoder.decode(new byte[]{},new byte[]{}) + sessionState.getTitle()
                + StringDecoder.decode(new byte[]{},new byte[]{}) + meta + StringDecoder.decode(new byte[]{},new byte[]{});
    }


    /**
     * The old loader is marked as shown in its own waterfall and stored under placementId unless
     * cached. A non-cached new loader is marked shown, stored and moved to the head, so the next
     * onShow or isReady takes it first.
     */
    @Override
    public void onAdSwitch(AdLoader newLoader, AdLoader oldLoader) {
        if (oldLoader != null) {
            if (oldLoader.getWaterfall() != null) {
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                oldLoader.getWaterfall().addShownLoader(oldLoader);
            }
            if (!oldLoader.isCached()) {
                putLoader(placementId, oldLoader);
            }
        }
        if (!newLoader.isCached()) {
            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            addShownLoader(newLoader);
            putLoader(placementId, newLoader);
            moveToHead(newLoader);
        }
    }

    @Override
    public void onShow(Activity activity, int groupId) {
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
        AdLoader adLoader = nextLoaderNoWait();
        if (adLoader == null) {
            // Only the first selected loader is used; an empty array leaves adLoader null and
            // leads to the no-ad branch below.
            AdLoader[] fillLoaders = AdLoaderSelector.selectLoaders(
                    positionKey, controller, null, true, false
            );
            if (fillLoaders.length > 0) {
                adLoader = fillLoaders[0];
            }
            if (adLoader != null) {
                // fallbackUsed records that the loader came from the selector rather than from
                // this waterfall's own list.
                fallbackUsed = true;
                moveToHead(adLoader);
            } else {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        // The list head is captured here, after any fallback was moved to the head. It serves as
        // the replacement for a stale loader and, outside bidding mode, as the rival in
        // compareLoaders.
        AdLoader loaderToPreload = null;
        if (!loaderList.isEmpty()) {
            loaderToPreload = loaderList.get(0);
        }
        if (adLoader != null) {
            // The waterfall is attached before any check, so a loader later passed to addLoader or
            // shown still refers back to this controller.
            adLoader.setWaterfall(this);
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
            boolean isAdUsed = adLoader.isUsed();
            boolean isAdExpired = CachedAd.isLoaderExpired(adLoader);
            if (isAdUsed || isAdExpired) {
                String reason = isAdUsed ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{});
                LogUtils.logInfoWithFile(logTag, logPrefix + reason + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.toString(), parallelEnabled);
                // A list head, when present, becomes the replacement. Otherwise the stale loader
                // is marked shown and requestNextLoader is asked for one.
                if (loaderToPreload != null) {
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderToPreload.toString(), parallelEnabled);
                } else {
                    addShownLoader(adLoader);
                    loaderToPreload = requestNextLoader(adLoader.isBiddingAd(), true);
                    // Getting the same stale loader back counts as no replacement, which keeps the
                    // recursive onShow below from repeating with it.
                    if (loaderToPreload == adLoader) {
                        loaderToPreload = null;
                    }
                    if (loaderToPreload != null) {
                        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderToPreload.toString(), parallelEnabled);
                    }
                }
                if (loaderToPreload != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    // The stale loader is returned to the list, the replacement goes to the head,
                    // and onShow runs again. Recursion stops once the head loader is neither used
                    // nor expired, or no replacement exists.
                    addLoader(adLoader, false);
                    moveToHead(loaderToPreload);
                    onShow(activity, groupId);
                } else {
                    LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
                    adLoader.setFailureMessage(StringDecoder.decode(new byte[]{},new byte[]{}) + reason);
                    notifyEvent(new IntStringPair(503, reason));
                }
                return;
            } else {
                LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.toString());
            }
            // The cache check is made once and passed to wrapLoader or loadersForRequest.
            boolean hasCache = AdCacheManager.hasCache(adLoader);
            AdLoader adToShow = null;
            if (!isBiddingMode) {
                // A negative result means loaderToPreload is preferred, so it is marked shown,
                // moved to the head and replaces adLoader.
                if (compareLoaders(adLoader, loaderToPreload) < 0) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(loaderToPreload);
                    moveToHead(loaderToPreload);
                    adLoader = loaderToPreload;
                }
                // A null result from wrapLoader leads to the fresh-cache check below instead of a
                // wrapped show.
                adToShow = wrapLoader(adLoader, hasCache);
                if (adToShow != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(adLoader);
                    moveToHead(adToShow);
                    // A non-cached loader is stored under placementId and cacheAd is requested for
                    // that placement.
                    if (!adLoader.isCached()) {
                        putLoader(placementId, adLoader);
                        getRequest().cacheAd(placementId);
                    }
                    LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adToShow.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    // With no wrapped loader and a fresh cache, the show is abandoned. Status 1 is
                    // reported, a non-cached loader is stored and a cached one destroyed, and the
                    // callback gets -500. Otherwise adLoader itself is shown.
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        fallbackUsed = false;
                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                        if (!adLoader.isCached()) {
                            putLoader(placementId, adLoader);
                            getRequest().cacheAd(placementId);
                        } else {
                            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            adLoader.destroy();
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
                // loadersForRequest returns a pair: index 0 is the loader to show and index 1 is
                // passed as realAd to chainLoaderWithLog.
                AdLoader[] loaders = loadersForRequest(adLoader, hasCache);
                adToShow = loaders[0];
                AdLoader realAd = loaders[1];
                if (adToShow != null) {
                    // A cached adLoader is destroyed once loadersForRequest has given a loader to
                    // show.
                    if (adLoader.isCached()) {
                        adLoader.destroy();
                    }
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addShownLoader(adLoader);
                    moveToHead(adToShow);
                    if (!adLoader.isCached()) {
                        putLoader(placementId, adLoader);
                        getRequest().cacheAd(placementId);
                    }
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                    }
                    LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adToShow.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                        fallbackUsed = false;
                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                        if (!adLoader.isCached()) {
                            putLoader(placementId, adLoader);
                            getRequest().cacheAd(placementId);
                        } else {
                            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            adLoader.destroy();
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
                if (controller != null && !controller.isPriceBelowLimit(null, adToShow)) {
                    AdLoaderChain.chainLoaderWithLog(adToShow, adLoader, realAd);
                }
            }
            // The loader is shown only when a controller exists and the price is not below its
            // limit. Otherwise it is passed to notifyLoaderAdded. copyForShow makes the instance
            // that is shown, bound to this waterfall.
            if (controller != null && !controller.isPriceBelowLimit(null, adToShow)) {
                AdLoader showingLoader = adToShow.copyForShow(context, getRequest(), eventListener, placementId, callback);
                showingLoader.setWaterfall(this);
                showingLoader.show(activity, groupId);
            } else {
                notifyLoaderAdded(adToShow);
            }
        } else {
            // No loader came from the list or the selector. The code is 509 when the position is
            // not ready for placementId and 500 otherwise.
            LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}), parallelEnabled);
            fallbackUsed = false;
            int noAdCode;
            String noAdMsg;
            if (!getRequest().isPositionReady(placementId)) {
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
            // isValid holds when the loader is cached, loaded or a bidding ad.
            boolean isValid = adLoader.isCached() || adLoader.isLoaded() || adLoader.isBiddingAd();
            // This returns true when isValid is false, or when the loader is neither used nor
            // expired. For example, a cached, unused, unexpired loader gives true, while a cached,
            // used one goes on to look for a replacement.
            if (!isValid || !adLoader.isUsed() && !CachedAd.isLoaderExpired(adLoader)) {
                return true;
            }
            // A replacement is marked as the new head and isReady checks again. The recursion ends
            // when a loader passes the check or requestNext returns null.
            AdLoader fallback = requestNext(adLoader.isBiddingAd());
            if (fallback != null) {
                LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + fallback.toString(), parallelEnabled);
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                addShownLoader(adLoader);
                moveToHead(fallback);
                return isReady();
            }
        }
        // The result is false when the list gives no loader or no replacement is found.
        return false;
    }
}
