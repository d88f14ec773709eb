/*
 * Hands out a device identifier to callers, taken from the FMAgent SDK callback, from a direct SDK
 * query, or from a stored copy. initSdk resets the start time and builds both result paths; each
 * path stores an id paired with its source code in a static field, then calls dispatchToCallbacks.
 * requestDeviceId answers at once when an id is known or no wait time is stored. Otherwise it
 * queues the callback and posts a delayed task that answers the queue with whatever is available.
 * On the main thread, the initialized flag lets whichever of that task and dispatchToCallbacks
 * runs first answer the queue; the other then skips it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprintManager {

    /**
     * Source codes paired with an id: 0 is the SDK callback path and 1 the direct query path in
     * initSdk, which pass these as literals; -1 is what summaries log when they name no source.
     */
    public static final int SOURCE_CALLBACK = 0;
    public static final int SOURCE_QUERY = 1;
    public static final int SOURCE_NONE = -1;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set by the query path in initSdk (source 1); getDeviceId uses it only when sdkResult is
     * null.
     */
    public static Pair<String, Integer> fallbackResult;
    /**
     * Set by the SDK callback (source 0) and preferred over fallbackResult by getDeviceId.
     */
    public static Pair<String, Integer> sdkResult;

    /**
     * Copy-on-write, so a callback added from another thread while the main thread iterates the
     * list cannot cause a ConcurrentModificationException.
     */
    private static final List<FingerprintCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * False while a queued request waits for an answer and true once it is answered;
     * requestDeviceId resets it to false on every call.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Makes the first dispatch's timing get logged once per process, whether or not that dispatch
     * carried an id.
     */
    private static final AtomicBoolean reported = new AtomicBoolean(false);

    /**
     * Uses elapsedRealtime, so measured durations do not jump when the wall clock changes; initSdk
     * resets it.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    private static String cachedDeviceId;

    public static void dispatchResult(String deviceId, int source, long start) {
        dispatchToCallbacks(deviceId, source, start);
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Returns "" when neither SDK path has reported yet, and callers test that with
     * TextUtils.isEmpty; each hit also logs a summary carrying the pair's source code.
     */
    private static String getDeviceId() {
        if (sdkResult != null) {
            StatEventLog.logSummary(true, sdkResult.second, SystemClock.elapsedRealtime() - startTime);
            return sdkResult.first;
        } else if (fallbackResult != null) {
            StatEventLog.logSummary(true, fallbackResult.second, SystemClock.elapsedRealtime() - startTime);
            return fallbackResult.first;
        } else {
            return "";
        }
    }

    /**
     * Looks up, in order, the SDK result, the stored id, and then the stored wait time, and either
     * answers immediately or queues the callback.
     */
    public static void requestDeviceId(FingerprintCallback callback) {
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        initialized.set(false);

        // A null callback leaves nothing waiting, so the flag is set back to true right away.
        if (callback == null) {
            initialized.set(true);
            return;
        }

        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            long lastUpdate = AppPrefs.getLastUpdate();
            // A stored id is reused for up to seven days
            if (System.currentTimeMillis() - lastUpdate < 604800000L) {
                deviceId = AppPrefs.getUrl();
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            } else {
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // The stored value from setTimeout is used as the delay handed to postBackgroundDelayed; 0
        // means do not wait.
        long version = AppPrefs.getVersion();
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + version);

        // For example, with no id and a stored 3000, the callback is queued and gets an id from
        // dispatchToCallbacks if one arrives first, otherwise from this task after that delay.
        if (TextUtils.isEmpty(deviceId) && version != 0L) {
            pendingCallbacks.add(callback);
            // Wait for the SDK result, then answer all queued callbacks with whatever is available
            ThreadUtils3.postBackgroundDelayed(() -> {
                // Skips when dispatchToCallbacks already answered the queue or nothing is queued.
                if (!initialized.get() && pendingCallbacks.size() >= 1) {
                    ThreadUtils3.postToMainThread(() -> {
                        initialized.set(true);
                        // Read again here because an SDK result may have arrived during the wait;
                        // an empty result is still delivered.
                        String result = getDeviceId();
                        cachedDeviceId = result;
                        for (FingerprintCallback cb : pendingCallbacks) {
                            cb.onResult(result);
                        }
                        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCallbacks.size());
                        // Cleared only after logging, because the log line reports how many
                        // callbacks were answered.
                        pendingCallbacks.clear();
                        StatEventLog.logSummary(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startTime);
                    });
                }
            }, version);
        } else {
            // Immediate path: the id may be empty here when no wait time is stored.
            initialized.set(true);
            cachedDeviceId = deviceId;
            callback.onResult(deviceId);
            StatEventLog.logSummary(!TextUtils.isEmpty(deviceId), -1, SystemClock.elapsedRealtime() - startTime);
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
        }
    }

    public static String getCachedDeviceId() {
        return cachedDeviceId;
    }

    /**
     * Runs on the main thread and answers only with a non-empty id and only if nobody has answered
     * yet; an empty id leaves the queue for the delayed task in requestDeviceId.
     */
    private static void dispatchToCallbacks(String deviceId, int source, long start) {
        ThreadUtils3.postToMainThread(() -> {
            if (!TextUtils.isEmpty(deviceId) && pendingCallbacks.size() > 0 && !initialized.get()) {
                initialized.set(true);
                cachedDeviceId = deviceId;
                for (FingerprintCallback cb : pendingCallbacks) {
                    cb.onResult(deviceId);
                }
                pendingCallbacks.clear();
                StatEventLog.logSummary(!TextUtils.isEmpty(deviceId), -1, SystemClock.elapsedRealtime() - start);
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
            }
            if (!reported.get()) {
                reported.set(true);
                StatEventLog.logTimestamp(false, SystemClock.elapsedRealtime() - start, source);
            }
        });
    }

    /**
     * Persists the wait that requestDeviceId later reads back through AppPrefs.getVersion.
     */
    public static void setTimeout(long timeout) {
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + timeout);
        AppPrefs.setVersion(timeout);
    }

    public static void initSdk(Context context) {
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        startTime = SystemClock.elapsedRealtime();

        FMCallback callback = new FMCallback() {
            @Override
            public void onEvent(String deviceId) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (SystemClock.elapsedRealtime() - startTime)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
                // Stored before dispatching, so a requestDeviceId call made afterwards finds it
                // through getDeviceId.
                sdkResult = new Pair<>(deviceId, 0);
                dispatchResult(deviceId, 0, startTime);
                if (!TextUtils.isEmpty(deviceId)) {
                    // A saved id is what requestDeviceId reuses when no SDK result is present yet.
                    AppPrefs.saveUrl(deviceId);
                }
                new JsonHttpClient(context).postJsonValue(deviceId, null, null);
            }
        };

        // Production mode, with collection of the installed package list and of sensors turned
        // off.
        TDOption option = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(callback)
                .build();

        // An init failure is only logged; the query still runs and its result, even if empty, is
        // stored as the source 1 result.
        Runnable task = () -> {
            try {
                FMAgent.init(context, option);
            } catch (Exception e) {
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
            final String deviceId = FMAgent.onEvent(context);
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (SystemClock.elapsedRealtime() - startTime)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            fallbackResult = new Pair<>(deviceId, 1);
            dispatchToCallbacks(deviceId, 1, startTime);
        };
        ThreadUtils3.removeFromQueue(task);

        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public interface FingerprintCallback {
        void onResult(String deviceId);
    }
}
