/*
 * Runs the ad load for one placement on top of CachedAdManager and hands the bookkeeping to an
 * AdWaterfallListener built in the constructor. onStart resets the reporter and loaderManager,
 * stops early through shouldSkipLoad or hasCachedAd, and otherwise asks loaderManager to load
 * asynchronously. The callback stores the list, gives it to the reporter and calls dispatchResult.
 * dispatchResult either times out on an empty result or starts the reporter and points
 * adSelection.second at the head of the loader chain. The loader lifecycle overrides wrap the
 * superclass calls with reporter calls, and ordering and reachability choices go to the reporter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdController extends CachedAdManager {

    /**
     * Default tag returned by getLogTag, which subclasses can override.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * When true, onStart calls onNoAd and onTimeout and does not load.
     */
    public abstract boolean hasCachedAd();

    public abstract boolean isReady2();

    /**
     * Used only in log text and in the logBuffer entry written by dispatchResult.
     */
    public String placementId2;
    /**
     * Must be set before onStart, since prepareLoad and onStart call it without a null check.
     */
    public PositionLoader loaderManager;
    /**
     * Null until the first load callback and again after release; isEmpty counts null the same as
     * an empty list.
     */
    public List<WaterfallItem> loadedAds;
    public final AdWaterfallListener reporter;

    public AbstractAdController(SessionState session, PositionConfigBean config) {
        super(session);
        this.closed = true;
        // The manager gets this controller so it can work with its loaders and state.
        reporter = new AdWaterfallManager(this);
    }

    /**
     * Target of the loadAsync callback: it replaces any earlier list and gives the same reference
     * to the reporter before dispatching.
     */
    private void handleLoadedAds(List loadedAds) {
        this.loadedAds = loadedAds;
        reporter.setWaterfallItems(this.loadedAds);
        dispatchResult();
    }

    @Override
    public void onRelease() {
        // The chain walk and the current-ad line are for logging only, while super.onRelease runs
        // whether or not logging is on.
        if (isLogEnabled()) {
            LogUtils.logDebug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Follows getNext from head until null, logging each loader's source type, position id
            // and reporter tag.
            AdLoader loader = this.head;
            while (loader != null) {
                String result = reporter.getLoaderTag(loader);
                LogUtils.logDebug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                loader = loader.getNext();
            }

            if (currentAd != null) {
                LogUtils.logInfo(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getAdSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            LogUtils.logDebug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        super.onRelease();
    }

    @Override
    public void onLoaderReady(AdLoader loader) {
        // The reporter is told before and after the superclass handles the loader; onLoaderAdded
        // uses the same order with true in place of false.
        reporter.onLoadFailed(loader, false);
        super.onLoaderReady(loader);
        reporter.startLoader(loader, false);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() || loadedAds == null || loadedAds.size() == 0;
    }

    @Override
    public void checkRetryTimer(AdLoader loader) {
        // Branches on config.getCount() against version, and does nothing when verifyChain is
        // false. For example, with version 3: a count of 1 takes the first branch and calls
        // reporter.onLoaderStarted(loader, 1), a count of 3 only logs, and version 1 takes the
        // last branch.
        if (config.getCount() < version && verifyChain()) {
            // Retries left and more loaders available.
            LogUtils.logInfoBanner(
                    logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + version + StringDecoder.decode(new byte[]{}, new byte[]{}));
            reporter.onLoaderStarted(loader, config.getCount());
        } else if (verifyChain() && version > 1 && config.getCount() >= version) {
            // Retries exhausted, but there are still loaders available.
            LogUtils.logInfoBanner(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + version + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (verifyChain() && version <= 1) {
            // Retries not configured, but loaders remain.
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void dispatchResult() {
        // Once released, a late load callback changes nothing.
        if (released) {
            return;
        }
        loaderList.clear();
        // Empty means the superclass is empty or no ads came back; either way the load ends
        // through onTimeout.
        if (isEmpty()) {
            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onTimeout();
            return;
        }
        logBuffer.append(placementId2).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        reporter.start();

        // Selection restarts from the first loader in the chain.
        adSelection.second = head;
    }

    public boolean isLogEnabled() {
        return LogUtils.isEnabled();
    }

    @Override
    public void onReset() {
        reporter.reset();
    }

    @Override
    public boolean canReach(AdLoader item) {
        return reporter.selectLoader(item);
    }

    @Override
    public boolean isLoaderReady(AdLoader loader) {
        // A loader counts as ready if either the superclass check or the loader itself says so.
        return super.isLoaderReady(loader) || loader.isReady();
    }

    @Override
    public void release() {
        // The superclass is torn down first, then the reporter, and the list is dropped last so
        // isEmpty reports true afterwards.
        super.release();

        reporter.destroy();

        loadedAds = null;
    }

    @Override
    public void onStart() {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Runs before the skip check, so the reporter is reset even when the load is skipped.
        prepareLoad();

        if (shouldSkipLoad()) {
            return;
        }

        if (hasCachedAd()) {
            LogUtils.logWarn(logTag, placementId2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onNoAd();
            onTimeout();
            return;
        }

        loaderManager.loadAsync(list -> handleLoadedAds(list));
    }


    /**
     * Left empty; in this class loading starts from onStart through loaderManager.
     */
    @Override
    public void scheduleLoadAds() {

    }

    public void prepareLoad() {
        // Any run in progress is aborted before init sets up the new log context.
        reporter.abort();
        reporter.init(logTag, logPrefix, getLogTag());
        loaderManager.setLogInfo(getLogTag(), logPrefix);
    }

    /**
     * Hook called only from the cached-ad path of onStart; no-op here.
     */
    public void onNoAd() {

    }

    @Override
    public boolean hasPendingRetry() {
        // True only when the reporter has stopped and version is above 1.
        return reporter.isStopped() && version > 1;
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        reporter.onLoadFailed(loader, true);
        super.onLoaderAdded(loader);
        reporter.startLoader(loader, true);
    }

    @Override
    public boolean isHigherPrice(AdLoader first, AdLoader second) {
        return reporter.isHigherPriority(first, second);
    }

    public String getLogTag() {
        return TAG;
    }

    /**
     * Subclasses return true to end onStart right after prepareLoad.
     */
    public boolean shouldSkipLoad() {
        return false;
    }

    /**
     * No-op hook for subclasses.
     */
    public void onWindowFocus(boolean gainedFocus) {
    }

}
