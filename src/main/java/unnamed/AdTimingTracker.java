/*
 * Records SystemClock.elapsedRealtime stamps for the phases of one ad load and derives phase
 * durations from them. Each mark method overwrites one field, and each duration getter subtracts a
 * start stamp from an end stamp, clamped at zero. A stamp that was never set stays 0, so a phase
 * whose end was not marked reports 0. The total duration and end time fall back to the fallback
 * stamp when no finish was marked.
 */
package unnamed;

import android.os.SystemClock;

public class AdTimingTracker {
    /**
     * Set only through setLoadTime, so its clock and unit are whatever the caller passes, and no
     * duration getter reads it.
     */
    private long loadTime;
    private long requestStartTime;
    private long requestEndTime;
    private long fetchStartTime;
    private long fetchEndTime;
    private long bidStartTime;
    private long bidEndTime;
    private long pageStartTime;
    private long configStartTime;
    private long waitStartTime;
    private long loadEndTime;
    private long waitEndTime;
    private long renderStartTime;
    private long renderEndTime;
    private long showStartTime;
    private long showEndTime;
    private long finishTime;
    private long fallbackEndTime;

    private long pendingTime;

    public AdTimingTracker() {
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void markPageStart() {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so differences stay
        // valid if the wall clock changes.
        this.pageStartTime = SystemClock.elapsedRealtime();
    }

    public void markConfigStart() {
        this.configStartTime = SystemClock.elapsedRealtime();
    }

    public void markWaitStart() {
        this.waitStartTime = SystemClock.elapsedRealtime();
    }

    public void markRequestStart() {
        this.requestStartTime = SystemClock.elapsedRealtime();
    }

    public void markRequestEnd() {
        this.requestEndTime = SystemClock.elapsedRealtime();
    }

    public void markFetchStart() {
        this.fetchStartTime = SystemClock.elapsedRealtime();
    }

    public void markFetchEnd() {
        this.fetchEndTime = SystemClock.elapsedRealtime();
    }

    public void markBidStart() {
        this.bidStartTime = SystemClock.elapsedRealtime();
    }

    public void markBidEnd() {
        this.bidEndTime = SystemClock.elapsedRealtime();
    }

    public void markLoadEnd() {
        this.loadEndTime = SystemClock.elapsedRealtime();
    }

    public void markRenderStart() {
        this.renderStartTime = SystemClock.elapsedRealtime();
    }

    public void markRenderEnd() {
        this.renderEndTime = SystemClock.elapsedRealtime();
    }

    public void markWaitEnd() {
        this.waitEndTime = SystemClock.elapsedRealtime();
    }

    public void markShowStart() {
        this.showStartTime = SystemClock.elapsedRealtime();
    }

    public void markShowEnd() {
        this.showEndTime = SystemClock.elapsedRealtime();
    }

    public void markFallbackEnd() {
        this.fallbackEndTime = SystemClock.elapsedRealtime();
    }

    public long getFetchDuration() {
        // Example: fetch start 5000 with the end never marked gives 0 - 5000, clamped to 0.
        return Math.max(0, this.fetchEndTime - this.fetchStartTime);
    }

    public long getBidDuration() {
        return Math.max(0, this.bidEndTime - this.bidStartTime);
    }

    public long getRenderDuration() {
        return Math.max(0, this.renderEndTime - this.renderStartTime);
    }

    public long getShowDuration() {
        return Math.max(0, this.showEndTime - this.showStartTime);
    }

    public void markFinish() {
        this.finishTime = SystemClock.elapsedRealtime();
    }

    public long getPageStartTime() {
        return this.pageStartTime;
    }

    public long getTotalDuration() {
        // Example: page start 1000, finish unset (0) and fallback end 4000: 0 - 1000 is not
        // positive, so 4000 - 1000 = 3000 is returned.
        long endTime = finishTime - pageStartTime;
        if (endTime <= 0) {
            endTime = fallbackEndTime - pageStartTime;
        }
        return Math.max(0, endTime);
    }

    public long getEndTime() {
        // A zero finish means markFinish was never called, so the fallback stamp stands in, and it
        // is itself 0 if neither was marked.
        if (finishTime != 0) {
            return finishTime;
        }
        return fallbackEndTime;
    }

    public long getConfigDuration() {
        // Measures from the load-end mark to the config-start mark, e.g. load end 2000 and config
        // start 2500 give 500. If the config mark comes first, the result is 0.
        return Math.max(0, this.configStartTime - this.loadEndTime);
    }

    public long getWaitDuration() {
        return Math.max(0, this.waitEndTime - this.waitStartTime);
    }

    public long getRequestDuration() {
        return Math.max(0, this.requestEndTime - this.requestStartTime);
    }
}
