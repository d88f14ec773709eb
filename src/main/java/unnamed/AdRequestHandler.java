/*
 * Acts as one step of an ad chain by reading and setting the public flags of a shared
 * AdWaterfallController, then asking it to either schedule a load or post one. The runnable from
 * getRunnable records whether an ad is already available; reload and onRetry clear that result and
 * restart. canLoad either starts the downstream group or marks this slot as the last source, and
 * then gates on needsRetry.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdRequestHandler implements AdChainStep {
    private final AdWaterfallController slot;

    public AdRequestHandler(AdWaterfallController adWaterfallController) {
        this.slot = adWaterfallController;
    }

    @Override
    public Runnable getRunnable() {
        return () -> loadAd();
    }

    private void loadAd() {
        this.slot.isBiddingMode = true;
        LogUtils.logInfoWithFile(this.slot.logTag, this.slot.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.slot.version, this.slot.parallelEnabled);
        // In scheduled mode, hasLoaded depends on whether findBestReadyAd returns a loader and the
        // load is scheduled; otherwise hasLoaded comes from hasLoadedAd and the load is posted.
        if (this.slot.scheduled) {
            AdLoader loader = this.slot.findBestReadyAd();
            this.slot.hasLoaded = loader != null;
            this.slot.scheduleLoad();
            return;
        }
        this.slot.hasLoaded = this.slot.hasLoadedAd();
        this.slot.postLoad();
    }

    @Override
    public void reload() {
        this.slot.hasLoaded = false;
        if (this.slot.scheduled) {
            this.slot.scheduleLoad();
        } else {
            this.slot.postLoad();
        }
    }

    @Override
    public void onRetry() {
        this.slot.setLoading(true);
        reload();
    }

    @Override
    public void finish() {
    }

    @Override
    public void start() {
        // Setting isReady first means only the first call after isAllLoaded becomes true triggers
        // scheduleLoad; later calls do nothing.
        if (!this.slot.isReady && this.slot.isAllLoaded()) {
            this.slot.isReady = true;
            LogUtils.logDebug(this.slot.logTag, this.slot.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.slot.scheduleLoad();
        }
    }

    @Override
    public boolean canLoad() {
        if (this.slot.downstreamGroup != null) {
            this.slot.downstreamGroup.onStart();
        } else {
            this.slot.isLastSource = true;
            this.slot.hasParentSource = true;
        }
        // Returns true only when no retry is needed; otherwise reload resets hasLoaded and
        // restarts, and false tells the caller to stop here.
        if (!this.slot.needsRetry()) {
            return true;
        }
        reload();
        return false;
    }
}
