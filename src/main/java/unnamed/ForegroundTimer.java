/*
 * Accumulates how long the app has run in the foreground, measured with SystemClock.uptimeMillis
 * and persisted through SharedPrefs so the total survives restarts. startTiming records a start
 * instant and posts this Runnable 60 seconds ahead on a dedicated HandlerThread. Each tick banks a
 * full 60 seconds and opens a new span, while stopTiming banks the partial span and cancels the
 * pending tick. A startTime of 0 marks that no span is open.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 应用前台运行时间计时器
 *
 */
public class ForegroundTimer implements TimerControl, Runnable {

    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Spans are capped at this length, and longer foreground periods are banked in 60-second
     * chunks by run.
     */
    private static final int MAX_INTERVAL_MS = 60 * 1000; // 单次计时间隔：60秒

    private TimerHandler handler;
    private long startTime; // 单次计时开始时间
    private long totalElapsed; // 总前台时长

    private ForegroundTimer() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new TimerHandler(handlerThread.getLooper());
        // The running total is seeded from stored preferences, so addElapsed keeps adding onto
        // earlier sessions.
        this.totalElapsed = SharedPrefs.openFirst(AppHelper.getApplication()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static ForegroundTimer getInstance() {
        ForegroundTimer instance = InstanceHolder.getInstance();
        return instance;
    }

    private void addElapsed(long elapsed) {
        SharedPrefs sp = SharedPrefs.openFirst(AppHelper.getApplication());
        // The field is updated in place and the same value is written, so memory and storage stay
        // in step.
        sp.putLong(STORAGE_KEY, totalElapsed += elapsed);
        sp.commit2();
    }

    @Override
    public void restart() {
        startTiming();
    }

    @Override
    public void startTiming() {
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, MAX_INTERVAL_MS);
    }

    @Override
    public void stopTiming() {
        if (startTime != 0) { // 计时已开始
            long elapsed = SystemClock.uptimeMillis() - startTime;
            startTime = 0; // 清空初始时间
            // Example: a start at uptime 10000 and a stop at 55000 give 45000 ms, which is banked;
            // a span of 60000 ms or more is not added here.
            if (elapsed < MAX_INTERVAL_MS) {
                addElapsed(elapsed);
            }
        }
        // Removing the callback keeps a pending tick from banking another 60 seconds after
        // stopping.
        handler.removeCallbacks(this);
    }

    @Override
    public void pauseTiming() {
        stopTiming();
    }

    // 获取总前台时长
    public long getTotalDuration() {
        long elapsed = 0;
        // The open span, if any, is added to the persisted total for reporting without being
        // banked.
        if (startTime != 0) {
            elapsed = SystemClock.uptimeMillis() - startTime;
        }
        elapsed += SharedPrefs.openFirst(AppHelper.getApplication()).getLong(STORAGE_KEY, 0);
        return elapsed;
    }

    @Override
    public void run() {
        // Runs on the handler thread after 60 uninterrupted seconds, banking exactly
        // MAX_INTERVAL_MS and reopening a span from now, so the next stop only adds time since
        // this tick.
        startTime = 0;
        addElapsed(MAX_INTERVAL_MS);
        startTiming();
    }

    /**
     * 计时器线程消息处理器
     *
     */
    public static class TimerHandler extends Handler {

        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * 单例持有器
     *
     */
    public static class InstanceHolder {

        private static final ForegroundTimer INSTANCE = new ForegroundTimer();

        private InstanceHolder() {}

        public static ForegroundTimer getInstance() {
            return INSTANCE;
        }
    }
}
