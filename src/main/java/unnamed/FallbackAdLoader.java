package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class FallbackAdLoader extends AdWaterfall {

    public FallbackAdLoader(SessionState sessionState) {
        super(sessionState);
        String defaultMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String mode = AdSettings.isBidEnabled() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : defaultMode;
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loaderTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionState.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + mode + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private void bindLoader(AdLoader adLoader) {
        this.head = this.tail = adLoader;
        if (adLoader.getWrapper() == null || !(adLoader.getWrapper() instanceof FallbackAdLoader)) {
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addShownLoader(adLoader);
            this.head = this.tail = adLoader;
            adLoader.setWrapper(this);
        }

    }

    private void retryLoad() {
        this.onLoaderAdded(this.head);
    }

    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        if (adLoader != null) {
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            this.handleLoader(adLoader);
        }
    }

    @Override
    public boolean isReady() {
        AdLoader nextLoader = this.nextLoaderNoWait();
        if (nextLoader != null) {
            if (!nextLoader.isBidLoader() && !nextLoader.isDone() && !nextLoader.isExhausted() || !nextLoader.isAvailable() && !LoaderExpiryChecker.isLoaderExpired(nextLoader)) {
                return true;
            }
            // the current loader cannot be shown, swap in a replacement and check again
            AdLoader loader = this.requestLoader(nextLoader.isExhausted());
            if (loader != null) {
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderId(), this.parallelEnabled);
                this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.addShownLoader(nextLoader);
                this.insertLoaderFirst(loader);
                return this.isReady();
            }
        }
        return false;
    }

    @Override
    public AdLoader nextLoader(boolean requestNew) {
        if (this.fallbackUsed) {
            if (this.head != null) {
                return this.head.getNext();
            }
            if (!requestNew) {
                return null;
            }

            AdLoader loader = this.requestLoader(false);
            if (loader != null) {
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderId(), this.parallelEnabled);
                this.insertLoaderFirst(loader);
                return this.nextLoaderNoWait();
            }
        }
        return null;
    }

    @Override
    public void onShow(Activity activity, int flag) {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        if (this.fallbackUsed) {
            AdLoader adLoader = this.nextLoaderNoWait();
            if (adLoader == null) {
                if (this.getRequest() != null && this.getRequest().isBidEnabled() && this.adListener != null) {
                    this.adListener.onShow(new IntStringPair(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }

                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
                this.notifyEvent(new IntStringPair(509, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }

            adLoader.setWrapper(this);
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            boolean available = adLoader.isAvailable();
            boolean expired = LoaderExpiryChecker.isLoaderExpired(adLoader);
            if (available || expired) {
                String error;
                if (available) {
                    error = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    error = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + error + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId(), this.parallelEnabled);
                this.addShownLoader(adLoader);

                AdLoader nextLoader = this.requestNextLoader(adLoader.isExhausted(), true);
                // getting the same loader back means there is no replacement
                if (nextLoader == adLoader) {
                    nextLoader = null;
                }

                if (nextLoader != null) {
                    LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getLoaderId(), this.parallelEnabled);
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addLoader(adLoader, false);
                    this.insertLoaderFirst(nextLoader);
                    this.onShow(activity, flag);
                } else {
                    LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
                    if (this.getRequest() != null && this.getRequest().isBidEnabled() && this.adListener != null) {
                        adLoader.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.adListener.onShow(new IntStringPair(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        return;
                    }

                    adLoader.setError(StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                    this.notifyEvent(new IntStringPair(503, error));
                }
                return;
            }

            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId());
            boolean hasCache = CachedAd.hasCache(adLoader);
            AdLoader nextLoader;
            if (!this.batchMode) {
                nextLoader = this.createNextLoader(adLoader, hasCache);
                if (nextLoader != null) {
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addShownLoader(adLoader);
                    this.insertLoaderFirst(nextLoader);
                    if (!adLoader.isBidLoader()) {
                        this.putLoader(this.loaderKey, adLoader);
                        this.getRequest().cacheAd(this.loaderKey);
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getDebugInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getDebugInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (CachedAd.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        LogUtils.logWarn(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adLoader.isBidLoader()) {
                            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            adLoader.cancelBid();
                        }

                        EventReporter4.reportLifecycle(adLoader.getAdInfo(), 1);
                        this.fallbackUsed = false;
                        if (this.adListener != null) {
                            this.adListener.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nextLoader = adLoader;
                }
            } else {
                AdLoader[] adLoaders = this.loadersForRequest(adLoader, hasCache);
                nextLoader = adLoaders[0];
                AdLoader pairedLoader = adLoaders[1];
                if (nextLoader != null) {
                    if (adLoader.isBidLoader()) {
                        adLoader.cancelBid();
                    }

                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addShownLoader(adLoader);
                    this.insertLoaderFirst(nextLoader);
                    if (!adLoader.isBidLoader()) {
                        this.putLoader(this.loaderKey, adLoader);
                        this.getRequest().cacheAd(this.loaderKey);
                    }

                    if (CachedAd.isCacheFresh(adLoader)) {
                        EventReporter4.reportLifecycle(adLoader.getAdInfo(), 1);
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getDebugInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getDebugInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (CachedAd.isCacheFresh(adLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        LogUtils.logWarn(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adLoader.isBidLoader()) {
                            LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            adLoader.cancelBid();
                        }

                        EventReporter4.reportLifecycle(adLoader.getAdInfo(), 1);
                        this.fallbackUsed = false;
                        if (this.adListener != null) {
                            this.adListener.onShow(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }

                    LogUtils.logVerbose(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nextLoader = adLoader;
                }

                if (this.adRequest != null && !this.adRequest.isPriceBelowLimit(null, nextLoader)) {
                    AdLoaderChain.chainLoaderWithLog(nextLoader, adLoader, pairedLoader);
                }
            }

            if (this.adRequest != null && !this.adRequest.isPriceBelowLimit(null, nextLoader)) {
                AdLoader loader = nextLoader.createLoader(this.context, this.getRequest(), this.eventListener, this.placementId, this.adListener);
                loader.setWrapper(this);
                loader.show(activity, flag);
            } else {
                this.notifyLoaderAdded(nextLoader);
            }
        } else {
            LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
            this.notifyEvent(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static FallbackAdLoader create(SessionState sessionState, AdLoader adLoader) {
        FallbackAdLoader fallbackAdLoader = new FallbackAdLoader(sessionState);
        fallbackAdLoader.bindLoader(adLoader);
        return fallbackAdLoader;
    }

    @Override
    public void onLoaderReady(AdLoader adLoader) {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        this.handleLoader(adLoader);
    }

    @Override
    public void onStart() {
        if (!this.isEmpty()) {
            LogUtils.logInfo(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.head.getLoaderId());
            ThreadUtils3.runOnMainThread(() -> {
                this.retryLoad();
            }, false);
        }
    }

    private void handleLoader(AdLoader loader) {
        if (!this.isEmpty()) {
            if (loader.loaded) {
                this.fallbackUsed = true;
                AdLoader next = this.nextLoaderNoWait();
                String info = next != null
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getSource()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getLoaderId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getLoaderType()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderId(), this.parallelEnabled);
                LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info, this.parallelEnabled);
                ThreadUtils3.postToMainThread(this::notifyAdLoaded);
            } else {
                this.fallbackUsed = false;
                ThreadUtils3.postToMainThread(this::notifyAdFailed);
            }

        }
    }

    private void notifyAdFailed() {
        if (this.adListener != null) {
            this.adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyAdLoaded() {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        if (this.adListener != null) {
            this.adListener.onAdLoaded();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onTimeout() {
    }

}
