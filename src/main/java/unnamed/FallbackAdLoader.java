/*
 * Serves one ad loader that is already available, and swaps in replacements when it has been shown
 * or has expired. create builds the instance and binds the loader as both head and tail. onStart
 * re-runs onLoaderAdded on the head on the main thread, which reaches handleLoader; that sets
 * fallbackUsed and posts onAdLoaded or onAdFailed to the callback. isReady, nextLoader and onShow
 * only hand out a loader while fallbackUsed is true. onShow clears the flag when a fresh cached ad
 * cannot be replaced.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Relies on state inherited from AdWaterfall (head, tail, logBuffer, callback, controller,
 * parallelEnabled, placementId), which every method here reads or updates.
 */
public class FallbackAdLoader extends AdWaterfall {

    /**
     * logTag and placementId are read after super(), so AdWaterfall's constructor must have set
     * them. The mode label in the prefix is picked by whether AdConfigManager reports bidding
     * enabled.
     */
    public FallbackAdLoader(SessionState sessionState) {
        super(sessionState);
        String defaultMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String mode = AdConfigManager.getInstance().isBidEnabled() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : defaultMode;
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionState.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + mode + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The loader always becomes head and tail. It is only recorded as shown and attached to this
     * waterfall when it is not already attached to some FallbackAdLoader; otherwise it keeps its
     * existing owner.
     */
    private void bindLoader(AdLoader adLoader) {
        this.head = this.tail = adLoader;
        if (adLoader.getWaterfall() == null || !(adLoader.getWaterfall() instanceof FallbackAdLoader)) {
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addShownLoader(adLoader);
            this.head = this.tail = adLoader;
            adLoader.setWaterfall(this);
        }

    }

    /**
     * Replays the current head through onLoaderAdded, so a null head does nothing.
     */
    private void retryLoad() {
        this.onLoaderAdded(this.head);
    }

    /**
     * A null loader is ignored; otherwise this takes the same handleLoader path as onLoaderReady.
     */
    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        if (adLoader != null) {
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            this.handleLoader(adLoader);
        }
    }

    @Override
    public boolean isReady() {
        AdLoader nextLoader = this.nextLoaderNoWait();
        if (nextLoader != null) {
            // && binds tighter than ||, so either clause alone makes the loader ready. For
            // example, an unshown bidding loader that CachedAd does not consider expired passes
            // through the second clause.
            if (!nextLoader.isBiddingAd() && !nextLoader.isUsed() && !nextLoader.isExpired() || !nextLoader.isShown() && !CachedAd.isLoaderExpired(nextLoader)) {
                return true;
            }
            // the current loader cannot be shown, swap in a replacement and check again
            AdLoader loader = this.requestNext(nextLoader.isExpired());
            if (loader != null) {
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId(), this.parallelEnabled);
                this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.addShownLoader(nextLoader);
                this.moveToHead(loader);
                return this.isReady();
            }
        }
        return false;
    }

    @Override
    public AdLoader nextLoader(boolean requestNew) {
        // While fallbackUsed is false this always returns null, whatever requestNew says.
        if (this.fallbackUsed) {
            if (this.head != null) {
                return this.head.getFirstAvailable();
            }
            // Only with an empty head and requestNew set does it ask for a new loader, which is
            // moved to head before being read back.
            if (!requestNew) {
                return null;
            }

            AdLoader loader = this.requestNext(false);
            if (loader != null) {
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId(), this.parallelEnabled);
                this.moveToHead(loader);
                return this.nextLoaderNoWait();
            }
        }
        return null;
    }

    @Override
    public void onShow(Activity activity, int flag) {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        // Every path either displays a copy of a loader, recurses onto a replacement, or reports a
        // failure code.
        if (this.fallbackUsed) {
            AdLoader adLoader = this.nextLoaderNoWait();
            if (adLoader == null) {
                // A bidding request with a callback gets 506 directly on the callback; otherwise
                // code 509 goes through notifyEvent.
                if (this.getRequest() != null && this.getRequest().isBidding() && this.callback != null) {
                    this.callback.onShow(new IntStringPair(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }

                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
                this.notifyEvent(new IntStringPair(509, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }

            adLoader.setWaterfall(this);
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            boolean shown = adLoader.isShown();
            boolean expired = CachedAd.isLoaderExpired(adLoader);
            // A loader already shown, or expired according to CachedAd, is never displayed again;
            // it is recorded as shown and a replacement is sought.
            if (shown || expired) {
                String error;
                if (shown) {
                    error = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    error = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + error + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId(), this.parallelEnabled);
                this.addShownLoader(adLoader);

                AdLoader nextLoader = this.requestNextLoader(adLoader.isExpired(), true);
                // getting the same loader back means there is no replacement
                if (nextLoader == adLoader) {
                    nextLoader = null;
                }

                if (nextLoader != null) {
                    LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getSourceId(), this.parallelEnabled);
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The old loader is re-added before the replacement becomes head. onShow then
                    // runs again, so the shown/expired checks repeat on each replacement until one
                    // passes or none is left.
                    this.addLoader(adLoader, false);
                    this.moveToHead(nextLoader);
                    this.onShow(activity, flag);
                } else {
                    LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
                    if (this.getRequest() != null && this.getRequest().isBidding() && this.callback != null) {
                        adLoader.setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.callback.onShow(new IntStringPair(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        return;
                    }

                    // error holds whichever of the two messages applied, and is carried in code
                    // 503.
                    adLoader.setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                    this.notifyEvent(new IntStringPair(503, error));
                }
                return;
            }

            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId());
            // hasCache feeds both wrapLoader and loadersForRequest, whose returned loader, if any,
            // is displayed instead of adLoader.
            boolean hasCache = AdCacheManager.hasCache(adLoader);
            AdLoader nextLoader;
            if (!this.parallelEnabled) {
                // A non-null result replaces adLoader as head. A non-bidding adLoader is also
                // stored under placementId and cached by the request, so it can be used later.
                nextLoader = this.wrapLoader(adLoader, hasCache);
                if (nextLoader != null) {
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addShownLoader(adLoader);
                    this.moveToHead(nextLoader);
                    if (!adLoader.isBiddingAd()) {
                        this.putLoader(this.placementId, adLoader);
                        this.getRequest().cacheAd(this.placementId);
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // With no replacement and a fresh cache, the show is abandoned. fallbackUsed
                    // is cleared, so later isReady, nextLoader and onShow calls give false, null
                    // and -500 until handleLoader sets it again.
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        LogUtils.logWarn(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adLoader.isBiddingAd()) {
                            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            adLoader.destroy();
                        }

                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                        this.fallbackUsed = false;
                        if (this.callback != null) {
                            this.callback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // With no replacement and no fresh cache, the original loader is displayed
                    // itself.
                    nextLoader = adLoader;
                }
            } else {
                // The array has two slots: [0] is the loader to display, or null, and [1] is the
                // loader passed on to chainLoaderWithLog.
                AdLoader[] adLoaders = this.loadersForRequest(adLoader, hasCache);
                nextLoader = adLoaders[0];
                AdLoader pairedLoader = adLoaders[1];
                if (nextLoader != null) {
                    // Unlike the serial branch, a bidding original is destroyed whenever a
                    // replacement exists, not only when the cache is fresh.
                    if (adLoader.isBiddingAd()) {
                        adLoader.destroy();
                    }

                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addShownLoader(adLoader);
                    this.moveToHead(nextLoader);
                    if (!adLoader.isBiddingAd()) {
                        this.putLoader(this.placementId, adLoader);
                        this.getRequest().cacheAd(this.placementId);
                    }

                    // The status report is sent on this success path too whenever the cache is
                    // fresh.
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (AdCacheManager.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        LogUtils.logWarn(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adLoader.isBiddingAd()) {
                            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            adLoader.destroy();
                        }

                        EventReporter4.reportAdStatus(adLoader.getAdInfo(), 1);
                        this.fallbackUsed = false;
                        if (this.callback != null) {
                            this.callback.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nextLoader = adLoader;
                }

                // Chaining happens only when a controller exists and says the price is not below
                // its limit; the same test decides below whether anything is displayed.
                if (this.controller != null && !this.controller.isPriceBelowLimit(null, nextLoader)) {
                    AdLoaderChain.chainLoaderWithLog(nextLoader, adLoader, pairedLoader);
                }
            }

            // A null controller, or a price below the limit, skips display and only notifies that
            // the loader was added.
            if (this.controller != null && !this.controller.isPriceBelowLimit(null, nextLoader)) {
                // The display uses a copy bound to this request, listener, placement and callback.
                // Setting the waterfall on the copy sends its later events back here.
                AdLoader loader = nextLoader.copyForShow(this.context, this.getRequest(), this.eventListener, this.placementId, this.callback);
                loader.setWaterfall(this);
                loader.show(activity, flag);
            } else {
                this.notifyLoaderAdded(nextLoader);
            }
        } else {
            // fallbackUsed false means no successful load has been handled yet, or a show was
            // abandoned; the event code is -500.
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            this.notifyEvent(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * bindLoader is private, so create is how a loader is bound to a new instance in this file.
     */
    public static FallbackAdLoader create(SessionState sessionState, AdLoader adLoader) {
        FallbackAdLoader fallbackAdLoader = new FallbackAdLoader(sessionState);
        fallbackAdLoader.bindLoader(adLoader);
        return fallbackAdLoader;
    }

    /**
     * adLoader must be non-null, because its source name is read before handleLoader runs.
     */
    @Override
    public void onLoaderReady(AdLoader adLoader) {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        this.handleLoader(adLoader);
    }

    @Override
    public void onStart() {
        // An empty waterfall skips the retry entirely, so no load callback is sent.
        if (!this.isEmpty()) {
            LogUtils.logInfo(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.head.getSourceId());
            ThreadUtils3.runOnMainThread(() -> {
                this.retryLoad();
            }, false);
        }
    }

    /**
     * The outcome comes only from loader.loadSucceeded. With an empty waterfall nothing happens:
     * fallbackUsed keeps its value and no callback fires.
     */
    private void handleLoader(AdLoader loader) {
        if (!this.isEmpty()) {
            if (loader.loadSucceeded) {
                this.fallbackUsed = true;
                AdLoader next = this.nextLoaderNoWait();
                // The log detail is an empty string when no next loader exists, so the log line is
                // still written.
                String info = next != null
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getAdSource()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getSourceId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getPositionKey()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId(), this.parallelEnabled);
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info, this.parallelEnabled);
                // The callback is posted to the main thread instead of being called inline, so it
                // runs after handleLoader returns.
                ThreadUtils3.postToMainThread(this::notifyAdLoaded);
            } else {
                this.fallbackUsed = false;
                // Clearing the flag makes nextLoader return null and onShow report -500 until a
                // later successful load.
                ThreadUtils3.postToMainThread(this::notifyAdFailed);
            }

        }
    }

    /**
     * Without a callback, the failure is dropped silently.
     */
    private void notifyAdFailed() {
        if (this.callback != null) {
            this.callback.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reached only through the post in handleLoader, after fallbackUsed has been set to true.
     */
    private void notifyAdLoaded() {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        if (this.callback != null) {
            this.callback.onAdLoaded();
        }
    }

    /**
     * Release does nothing here; head, tail and the bound loader are left as they are.
     */
    @Override
    public void onRelease() {
    }

    /**
     * A timeout does nothing here, so fallbackUsed and the callback are unaffected.
     */
    @Override
    public void onTimeout() {
    }

}
