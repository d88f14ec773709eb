/*
 * Runs all statistics-cache database work on one background handler thread, so inserts, upload
 * marks and flushes posted from any thread reach the DAO in posting order. The public send methods
 * post a message carrying one of four codes and a payload. handleMessage wraps Room's invalidation
 * tracker once, then dispatches by code. A flush counts pending rows; when the count reaches the
 * requested threshold, it runs call() in a transaction to claim those rows and hands them to the
 * reporter. A locked database reposts a copy of the message at most twice, after three and then
 * five seconds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 事件缓存的数据库操作都在一个后台 Handler 线程中执行，避免阻塞UI线程
 */
public final class StatCacheWorker implements android.os.Handler.Callback, Callable<List<Stat>> {
    /**
     * Message codes read by the switch in handleCommand; a message with any other code does
     * nothing there.
     */
    private final static int MSG_INIT = 0x65;
    private final static int MSG_JSON = 0x66;
    private final static int MSG_FLUSH = 0x67;
    private final static int MSG_STAT = 0x68;
    private final Handler handler;
    private final StatReporter cacheStore;
    private final StatFlushable listener;
    /**
     * Set only after the tracker wrapper is in place, so a failed or skipped attempt is tried
     * again on the next message.
     */
    private volatile boolean hookInstalled = false;

    public StatCacheWorker(JsonResultCallback stat, StatFlushable listener) {
        cacheStore = new StatReporter(stat);
        this.listener = listener;
        // This instance is passed as the handler's callback, which is how posted messages reach
        // handleMessage.
        handler = StatUtils.createHandlerThread(StringDecoder.decode(new byte[]{},
                new byte[]{}), this);
    }

    // callable执行结果是把缓存搬到内存
    // 返回结果，给flush使用
    @Override
    public List<Stat> call() throws Exception {
        // This method is run through runInTransaction, so the delete, the read and the mark below
        // commit or roll back together.
        DeviceInfoUtils2.getStatDao().deleteUploaded();
        List<Stat> results;
        try {
            results = DeviceInfoUtils2.getStatDao().getPendingStats();
        } catch (Exception e) {
            // If the read fails, the empty list is returned before anything is marked.
            results = new ArrayList<>();
            LogUtils.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        List<String> sessionIds = new ArrayList<>();
        if (results.isEmpty()) {
            return results;
        }
        for (Stat e : results) {
            sessionIds.add(e.sessionId);
        }
        // Each returned row's sessionId is passed as is, duplicates included.
        DeviceInfoUtils2.getStatDao().markUploading(sessionIds);
        return results;
    }

    public void sendInit() {
        Message message = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(message);
    }

    public void flush() {
        // With a threshold of 0, any nonzero pending count leads to a report.
        flushIfAtLeast(0);
    }

    public void sendJson(JSONObject json) {
        // The JSON is reshaped on the caller's thread before posting; only the result goes to the
        // handler.
        json = DeviceInfoUtils2.getNestedObject(json);
        Message message = handler.obtainMessage(MSG_JSON, json);
        handler.sendMessage(message);
    }

    private void handleCommand(Message msg) {
        Object data = msg.obj;
        switch (msg.what) {
            case MSG_INIT:
                // Rows left in the uploading state are reset before uploaded rows are deleted.
                DeviceInfoUtils2.getStatDao().resetUploading();
                DeviceInfoUtils2.getStatDao().deleteUploaded();
                StatUtils.logError(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                break;
            case MSG_JSON:
                // After a lock retry, obj holds a RetryMessage, so the real payload must be
                // unwrapped before the cast.
                if (data instanceof RetryMessage) {
                    data = ((RetryMessage) data).payload;
                }
                JSONObject json = (JSONObject) data;
                List<String> stats = StatUtils.parseStringList(json);
                // A null or empty list leaves the database unchanged.
                if (stats != null && !stats.isEmpty()) {
                    DeviceInfoUtils2.getStatDao().markUploaded(stats);
                    StatUtils.logError(StringDecoder.decode(new byte[]{},
                            new byte[]{}) + stats);
                }
                break;
            case MSG_FLUSH:
                StatUtils.logError(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                int threshold;
                if (data instanceof RetryMessage) {
                    data = ((RetryMessage) data).payload;
                }
                // The boxed Integer from flushIfAtLeast is unboxed here.
                threshold = (int) data;
                int count = 0;
                try {
                    // If counting throws, count stays 0, so neither scheduling nor reporting
                    // happens.
                    count = DeviceInfoUtils2.getStatDao().countPending();
                } catch (Exception e) {
                    LogUtils.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
                if (listener != null) {
                    if (count != 0) {
                        // Scheduling happens whenever rows are pending, whatever the threshold.
                        // With threshold 10 and 4 pending, schedule(2) runs but nothing is
                        // reported; with 12 pending, both happen.
                        listener.schedule(2);
                    }
                }
                if (count != 0 && count >= threshold) {
                    SdkHost sdkHost = ServiceRegistry.getService(SdkHost.class);
                    if (sdkHost.isTestMode()) {
                        StatUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Test mode returns from handleCommand, so pending rows are left in place.
                        return;
                    }
                    try {
                        // A full database skips the report. A locked database propagates to
                        // handleMessage for a retry.
                        List<Stat> qs = DeviceInfoUtils2.getDatabase().runInTransaction(this);
                        cacheStore.report(qs);
                        StatUtils.logError(StringDecoder.decode(new byte[]{},
                                new byte[]{}) + qs);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MSG_STAT:
                if (data instanceof RetryMessage) {
                    data = ((RetryMessage) data).payload;
                }
                Stat stat = (Stat) data;
                //添加到数据库中
                try {
                    DeviceInfoUtils2.getStatDao().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                // The log runs even when the insert failed because the disk was full.
                StatUtils.logError(StringDecoder.decode(new byte[]{},
                        new byte[]{}) + stat);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        hookInvalidationTracker();
        // 将数据库操作放入HandlerThread 中
        try {
            // The tracker wrapper is installed before any database work on this thread.
            handleCommand(msg);
        } catch (SQLiteDatabaseLockedException ex) {
            // A copy is needed because Looper recycles the original message once dispatch returns.
            retryOnLock(Message.obtain(msg), ex);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    // 数据库被锁时先延迟3秒重试，第二次延迟5秒重试，仍失败则抛出
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException ex) {
        Object payload = msg.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retry = (RetryMessage) payload;
            // A count of 1 means this is the second lock, so it gets one more delayed attempt.
            if (retry.retryCount == 1) {
                retry.retryCount++;
                if (DeviceInfoUtils2.getDatabase().inTransaction()) {
                    // An open transaction is ended without being marked successful, so it rolls
                    // back before the repost.
                    DeviceInfoUtils2.getDatabase().endTransaction();
                }
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.sendMessageDelayed(msg, 5 * 1000);
            } else {
                // On the third lock the exception is rethrown on the handler thread. The trace is:
                // first lock, wait 3 s; second lock, wait 5 s; third lock, throw.
                throw ex;
            }
        } else {
            // On the first lock, the payload is wrapped so later attempts can count retries.
            RetryMessage retry = new RetryMessage();
            retry.retryCount = 1;
            retry.payload = payload;
            msg.obj = retry;
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 3 * 1000);
        }
    }

    // 通过反射包装 InvalidationTracker 中的 Runnable，吞掉其执行时的异常
    private void hookInvalidationTracker() {
        if (hookInstalled) {
            return;
        }
        try {
            InvalidationTracker tracker = DeviceInfoUtils2.getDatabase()
                    .getInvalidationTracker();
            // The field is looked up on the tracker's runtime class, so it must be declared there
            // and not in a superclass.
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            field.setAccessible(true);
            Runnable originalRunnable = (Runnable) field.get(tracker);
            if (originalRunnable == null) {
                // With no runnable yet, the flag stays false and the hook is attempted again on
                // the next message.
                return;
            }

            Runnable wrappedRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception from the tracker's runnable is logged instead of reaching
                        // its thread.
                        originalRunnable.run();
                    } catch (Exception e) {
                        LogUtils.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            };

            field.set(tracker, wrappedRunnable);
            hookInstalled = true;
        } catch (Exception e) {
            // Any reflection failure is logged and leaves the flag false.
            LogUtils.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    public void flushIfAtLeast(int atLeast) {
        // The threshold is boxed because Message.obj holds only objects.
        Message message = handler.obtainMessage(MSG_FLUSH, Integer.valueOf(atLeast));
        handler.sendMessage(message);
    }

    public void sendStat(String eventName, JSONObject json) {
        // The Stat is built on the caller's thread; only the insert runs on the handler thread.
        Stat stat = StatUtils.createStat(eventName, json);
        Message message = handler.obtainMessage(MSG_STAT, stat);
        handler.sendMessage(message);
    }

    /**
     * Holds the payload across delayed lock retries. The private constructor limits creation to
     * this class; retryCount is 1 or 2.
     */
    public static class RetryMessage {
        public int retryCount;
        public Object payload;

        private RetryMessage() {}
    }

}
