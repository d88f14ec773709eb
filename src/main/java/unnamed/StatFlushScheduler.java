/*
 * Buffers stat events in a StatCacheWorker and flushes them either through the worker's threshold
 * check or after a delay posted on a Handler. The volatile scheduled flag keeps further schedule
 * calls from posting again while one delayed flush is pending, and run clears it before flushing.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatFlushScheduler implements JsonEventSink, Runnable, StatFlushable {
    private static final int BATCH_SIZE = 20;
    /**
     * 15 seconds, or 15000 ms, between a schedule call that posts and the run it triggers.
     */
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private final StatCacheWorker buffer;
    private Handler handler;
    private volatile boolean scheduled;

    /**
     * The Handler is created before schedule(1) runs because schedule posts on it; the worker gets
     * this object as its StatFlushable.
     */
    public StatFlushScheduler(JsonResultCallback listener) {
        this.buffer = new StatCacheWorker(listener, this);
        this.handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buffer.sendInit();
        this.buffer.flushIfAtLeast(1);
        schedule(1);
    }

    @Override
    public void logEvent(String eventName, JSONObject content) {
        this.buffer.sendStat(eventName, content);
        // Each event both asks the worker with threshold 20 and schedules a timed flush, so events
        // below the threshold still reach buffer.flush() through run.
        this.buffer.flushIfAtLeast(20);
        schedule(3);
    }

    public void cancelPending() {
        // The pending run is removed only while one is scheduled, and then the Handler reference
        // is dropped.
        if (this.scheduled && this.handler != null) {
            this.handler.removeCallbacks(this);
            this.handler = null;
        }
    }

    @Override
    public void flush() {
        this.buffer.flush();
    }

    public void enqueue(JSONObject config) {
        this.buffer.sendJson(config);
    }

    @Override
    public void schedule(int reason) {
        StatUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
        // Example: events at 0 s and 5 s post one run due at 15 s; the second call only logs and
        // returns here.
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        StatUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
        this.handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    }

    @Override
    public void run() {
        // The flag is cleared before flushing, so a schedule call made during or after the flush
        // posts a new run.
        this.scheduled = false;
        this.buffer.flush();
    }
}
