/*
 * Chooses which ad loader to display for a placement and shows it, trying several sources in turn.
 * loadAndShow first asks findCachedAd for a loader, then takes the first loader from
 * AdLoaderSelector, then hands off to the parent waterfall, and otherwise reports a failure code
 * to the callback. A loader that has already been shown or has expired is replaced, either by the
 * best entry in loaderList (chosen by pickLoader) or by whatever requestNextLoader returns.
 * Otherwise the cached loader is weighed against a wrapped or request-chosen loader, and a copy of
 * the winner is shown. isReady follows the same chain without showing anything.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * CachedAdManager subclass whose onShow and isReady both run the chain logic below, working on
 * inherited state such as loaderList, logBuffer, callback and fallbackUsed.
 */
public class ChainAdController extends CachedAdManager {
    public ChainAdController(SessionState sessionState) {
        super(sessionState);
        // Built once from the placement id, the session title and meta, with decoded separators
        // between them; every log line in this class starts with it.
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionState.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.meta + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Static, so it can drive any CachedAdManager passed in; activity and i go unchanged to every
     * onShow, show and parent.onShow call below.
     */
    public static void loadAndShow(CachedAdManager cachedAdManager, Activity activity, int i) {
        LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoader findCachedAd = cachedAdManager.findCachedAd(true);
        // Chosen from loaderList before any step below adds to, removes from or reorders the list.
        AdLoader pickBestLoader = pickLoader(cachedAdManager.loaderList);
        // The request is told of a show for the placement whenever loaderList has any entries,
        // whichever path runs next.
        if (cachedAdManager.loaderList.size() > 0) {
            cachedAdManager.getRequest().onAdShow(cachedAdManager.placementId);
        }
        if (findCachedAd == null) {
            // When nothing is cached, the first loader selected for the placement is used instead;
            // fallbackUsed records this and moveToHead puts it first.
            AdLoader[] selectedLoaders = AdLoaderSelector.selectLoaders(cachedAdManager.placementId, cachedAdManager.controller, null, true, false);
            if (selectedLoaders.length > 0) {
                findCachedAd = selectedLoaders[0];
            }
            if (findCachedAd != null) {
                cachedAdManager.fallbackUsed = true;
                cachedAdManager.moveToHead(findCachedAd);
            } else {
                LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        if (findCachedAd != null) {
            findCachedAd.setWaterfall(cachedAdManager);
            LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The isShown result is kept as isLoaded; a loader that was shown or has expired is
            // not displayed again, and the branch below looks for a replacement.
            boolean isLoaded = findCachedAd.isShown();
            boolean isLoaderExpired = CachedAd.isLoaderExpired(findCachedAd);
            if (isLoaded || isLoaderExpired) {
                // str holds one of two decoded reasons, depending on which condition fired, and is
                // reused in the failure message and in the 503 callback.
                String str = isLoaded ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + findCachedAd.getSourceName());
                AdLoader nextLoader = pickBestLoader;
                if (pickBestLoader != null) {
                    // The best list loader is removed so that later calls cannot pick it again.
                    cachedAdManager.loaderList.remove(pickBestLoader);
                    LogUtils.logInfoWithFile(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + pickBestLoader.getSourceName(), cachedAdManager.parallelEnabled);
                } else {
                    // With no list candidate, the spent loader is recorded as shown and a new one
                    // is requested; if requestNextLoader hands back the same loader, it counts as
                    // no replacement.
                    cachedAdManager.addShownLoader(findCachedAd);
                    AdLoader requestedLoader = cachedAdManager.requestNextLoader(findCachedAd.isCached(), true);
                    nextLoader = requestedLoader == findCachedAd ? null : requestedLoader;
                    if (nextLoader != null) {
                        LogUtils.logInfoWithFile(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getSourceName(), cachedAdManager.parallelEnabled);
                    }
                }
                if (nextLoader != null) {
                    LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getSourceName());
                    cachedAdManager.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The spent loader is added back with false and the replacement goes to the
                    // head, so the onShow call reruns the selection with the replacement first.
                    cachedAdManager.addLoader(findCachedAd, false);
                    cachedAdManager.moveToHead(nextLoader);
                    cachedAdManager.onShow(activity, i);
                } else {
                    LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    findCachedAd.setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                    AdCallback2 adCallback = cachedAdManager.callback;
                    if (adCallback != null) {
                        // No replacement exists, so the callback gets code 503 with the reason
                        // held in str.
                        adCallback.onShow(new IntStringPair(503, str));
                    }
                }
                return;
            }
            LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + findCachedAd.getSourceName());
            boolean hasCache = AdCacheManager.hasCache(findCachedAd);
            // Without parallel loading, wrapLoader decides; with it, loadersForRequest also
            // supplies a backup loader.
            if (!cachedAdManager.parallelEnabled) {
                // A non-null result is a different loader that takes the head; the debug line
                // compares its priority with that of the cached loader.
                AdLoader targetLoader = cachedAdManager.wrapLoader(findCachedAd, hasCache);
                if (targetLoader != null) {
                    cachedAdManager.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cachedAdManager.addShownLoader(findCachedAd);
                    cachedAdManager.moveToHead(targetLoader);
                    // Only a loader that is not yet used is stored with putLoader and announced
                    // through onAdShow.
                    if (!findCachedAd.isUsed()) {
                        cachedAdManager.putLoader(cachedAdManager.placementId, findCachedAd);
                        cachedAdManager.getRequest().onAdShow(cachedAdManager.placementId);
                    }
                    LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) + findCachedAd.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // If no wrapped loader exists and the cache is fresh, status 1 is reported and
                    // the show ends with -500; an unused loader is kept, a used one destroyed.
                    // Otherwise the cached loader itself becomes the target.
                    if (AdCacheManager.isCacheFresh(findCachedAd)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        LogUtils.logWarn(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        EventReporter4.reportAdStatus(findCachedAd.getAdInfo(), 1);
                        if (!findCachedAd.isUsed()) {
                            cachedAdManager.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            cachedAdManager.addShownLoader(findCachedAd);
                            cachedAdManager.putLoader(cachedAdManager.placementId, findCachedAd);
                            cachedAdManager.getRequest().onAdShow(cachedAdManager.placementId);
                        } else {
                            LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            findCachedAd.destroy();
                        }
                        // Cleared because this show ends without a fallback loader being
                        // displayed.
                        cachedAdManager.fallbackUsed = false;
                        AdCallback2 adCallback = cachedAdManager.callback;
                        if (adCallback != null) {
                            adCallback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    targetLoader = findCachedAd;
                }
                // When a request exists and the target's price is not below its limit, a copy made
                // by copyForShow is bound to this waterfall and shown; otherwise notifyLoaderAdded
                // only registers the target.
                if (cachedAdManager.getRequest() != null && !cachedAdManager.getRequest().isPriceBelowLimit(null, targetLoader)) {
                    AdLoader clonedLoader = targetLoader.copyForShow(cachedAdManager.context, cachedAdManager.getRequest(), cachedAdManager.eventListener, cachedAdManager.placementId, cachedAdManager.callback);
                    clonedLoader.setWaterfall(cachedAdManager);
                    clonedLoader.show(activity, i);
                    return;
                }
                cachedAdManager.notifyLoaderAdded(targetLoader);
                return;
            }
            // Index 0 is the chosen loader and index 1 the backup, so the returned array needs at
            // least two entries.
            AdLoader[] requestLoaders = cachedAdManager.loadersForRequest(findCachedAd, hasCache);
            AdLoader chosenLoader = requestLoaders[0];
            AdLoader backupLoader = requestLoaders[1];
            if (chosenLoader != null) {
                // A used cached loader is destroyed before the chosen loader replaces it.
                if (findCachedAd.isUsed()) {
                    findCachedAd.destroy();
                }
                cachedAdManager.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedAdManager.addShownLoader(findCachedAd);
                cachedAdManager.moveToHead(chosenLoader);
                if (!findCachedAd.isUsed()) {
                    cachedAdManager.putLoader(cachedAdManager.placementId, findCachedAd);
                    cachedAdManager.getRequest().onAdShow(cachedAdManager.placementId);
                }
                // Status 1 is still reported for a fresh cache, even though another loader is
                // going to show.
                if (AdCacheManager.isCacheFresh(findCachedAd)) {
                    EventReporter4.reportAdStatus(findCachedAd.getAdInfo(), 1);
                }
                LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + chosenLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) + findCachedAd.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Same fresh-cache ending as in the non-parallel branch: report status 1, keep or
                // destroy the cached loader, then return -500.
                if (AdCacheManager.isCacheFresh(findCachedAd)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    LogUtils.logWarn(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventReporter4.reportAdStatus(findCachedAd.getAdInfo(), 1);
                    if (!findCachedAd.isUsed()) {
                        cachedAdManager.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        cachedAdManager.addShownLoader(findCachedAd);
                        cachedAdManager.putLoader(cachedAdManager.placementId, findCachedAd);
                        cachedAdManager.getRequest().onAdShow(cachedAdManager.placementId);
                    } else {
                        LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        findCachedAd.destroy();
                    }
                    cachedAdManager.fallbackUsed = false;
                    AdCallback2 adCallback = cachedAdManager.callback;
                    if (adCallback != null) {
                        adCallback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    return;
                }
                LogUtils.logDebug(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                chosenLoader = findCachedAd;
            }
            // chainLoaderWithLog links the chosen, cached and backup loaders under the same price
            // condition that decides whether a copy is shown.
            if (cachedAdManager.getRequest() != null && !cachedAdManager.getRequest().isPriceBelowLimit(null, chosenLoader)) {
                AdLoaderChain.chainLoaderWithLog(chosenLoader, findCachedAd, backupLoader);
            }
            if (cachedAdManager.getRequest() != null && !cachedAdManager.getRequest().isPriceBelowLimit(null, chosenLoader)) {
                AdLoader clonedLoader = chosenLoader.copyForShow(cachedAdManager.context, cachedAdManager.getRequest(), cachedAdManager.eventListener, cachedAdManager.placementId, cachedAdManager.callback);
                clonedLoader.setWaterfall(cachedAdManager);
                clonedLoader.show(activity, i);
                return;
            }
            cachedAdManager.notifyLoaderAdded(chosenLoader);
            return;
        }
        // With no loader found anywhere, a parent waterfall, if there is one, takes over the show.
        if (cachedAdManager.parent != null) {
            LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedAdManager.parent.onShow(activity, i);
            return;
        }
        LogUtils.logInfo(cachedAdManager.logTag, cachedAdManager.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        cachedAdManager.fallbackUsed = false;
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The default failure is 500; it becomes 509 with a different message when the request
        // reports that the placement is not ready.
        int code = 500;
        if (!cachedAdManager.getRequest().isPositionReady(cachedAdManager.placementId)) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
            code = 509;
        }
        AdCallback2 adCallback = cachedAdManager.callback;
        if (adCallback != null) {
            adCallback.onShow(new IntStringPair(code, message));
        }
    }

    /**
     * Returns the loader with the highest priority, breaking ties first by higher weight and then
     * by higher ecpm; because the comparisons are strict, the earlier entry wins a full tie, and
     * an empty list gives null. Example: A(p2,w5,e1), B(p2,w5,e3), C(p1,w9,e9): A against B ties
     * on priority and weight, ecpm 1<3 picks B; B keeps its place against C since 2>1.
     */
    private static AdLoader pickLoader(List<AdLoader> list) {
        AdLoader candidateLoader = null;
        for (AdLoader adLoader : list) {
            if (candidateLoader == null) {
                candidateLoader = adLoader;
            } else {
                if (candidateLoader.getPriority() == adLoader.getPriority()) {
                    candidateLoader = candidateLoader.getWeight() == adLoader.getWeight()
                            ? (candidateLoader.getEcpm() < adLoader.getEcpm() ? adLoader : candidateLoader)
                            : (candidateLoader.getWeight() < adLoader.getWeight() ? adLoader : candidateLoader);
                } else {
                    candidateLoader = candidateLoader.getPriority() < adLoader.getPriority() ? adLoader : candidateLoader;
                }
            }
        }
        return candidateLoader;
    }

    @Override
    public void onShow(Activity activity, int i) {
        loadAndShow(this, activity, i);
    }

    @Override
    public boolean isReady() {
        // With nothing cached, readiness is the parent's, and it is false when there is no parent.
        AdLoader cachedLoader = findCachedAd(true);
        if (cachedLoader == null) {
            AdWaterfall adWaterfall = this.parent;
            return adWaterfall != null && adWaterfall.isReady();
        }
        // A loader counts as spent when it is used, expired or cached and is also loaded or past
        // the expiry check; such a loader is swapped for one from requestNext, and if there is
        // none the result is false.
        if ((cachedLoader.isUsed() || cachedLoader.isExpired() || cachedLoader.isCached()) && (cachedLoader.isLoaded() || CachedAd.isLoaderExpired(cachedLoader))) {
            AdLoader nextLoader = requestNext(cachedLoader.isCached());
            if (nextLoader == null) {
                return false;
            }
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getSourceName(), this.parallelEnabled);
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            addShownLoader(cachedLoader);
            moveToHead(nextLoader);
            // The spent loader is recorded as shown and the replacement moved to the head, then
            // the check repeats against the new head.
            return isReady();
        }
        // The cached loader is not spent, so the placement can show now.
        return true;
    }
}
