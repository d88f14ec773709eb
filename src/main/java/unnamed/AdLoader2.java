/*
 * Loads a primary ad and an optional backup ad into one container through the component manager's
 * ad manager, then reports one outcome to an AdCallback. Each ad gets its own AdEventListener3
 * subclass, which records state in shared atomic flags and forwards events to the single internal
 * AdListener built in load. That listener turns the events into caller callbacks. Timers posted by
 * scheduleTimeouts decide when a backup-only load may be reported and when to report an error
 * instead, and lock serialises the loaded report against that error. Callers set the callback,
 * then call load and scheduleTimeouts; onResume then picks and attaches the ad to show, and
 * destroy releases both ads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader2 {

    /**
     * Config entry bound by fastjson to the JSON keys userGroup and timeout.
     */
    public static class AdConfig {
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "timeout")
        public int timeout;

        /**
         * Uses String.split, so the separator is read as a regular expression and trailing empty
         * entries are dropped; returns null rather than an empty array when userGroup is absent.
         */
        public String[] getUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    /**
     * Events for the caller, set through setCallback; every call site checks for a null callback,
     * so events that arrive before setCallback are dropped.
     */
    public interface AdCallback {
        void onAdStart();
        void onAdDismissed();
        void onAdError();
        void onAdTimeout();
        void onAdStateChanged(boolean state);
        void onAdLoaded();
    }

    /**
     * Internal channel that both per-ad listeners feed; the implementation built in load turns
     * these into AdCallback calls.
     */
    public interface AdListener {
        void onAdSkipped();
        void onAdVisibilityChanged(boolean visible);
        void onAdHidden(boolean visible);
        void onAdExpired();
        void onAdToggled(boolean visible);
        void onAdClicked();
        void onAdFailed(String errorMsg);
        void onAdLoaded();
    }

    public final String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
    private AdCallback callback;
    private AdInstance primaryAd;
    private AdInstance backupAd;
    private AdInstance activeAd;
    private AdListener listener;
    private int cachedTimeout = -1;

    /**
     * Whole seconds stored by the countdown tick or the timeout; the initial -1 makes the backup's
     * check -1000 >= timeout false for any non-negative timeout, so a backup that loads before the
     * tick is held back.
     */
    private final AtomicInteger elapsedSeconds = new AtomicInteger(-1);
    /**
     * Set once callback.onAdLoaded has been delivered and never cleared, so loaded is reported at
     * most once and a later timeout does nothing.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set when the primary ad loads; onResume treats it as the primary being showable.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set when the backup ad loads; it only marks the backup as available, and onResume still
     * compares prices before using it.
     */
    private final AtomicBoolean useBackup = new AtomicBoolean(false);
    private final AtomicBoolean primaryFailed = new AtomicBoolean(false);
    private final AtomicBoolean backupFailed = new AtomicBoolean(false);
    /**
     * Set by onTimeout under lock; after that the internal onAdLoaded no longer reports success.
     */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    private final Object lock = new Object();
    private final AtomicBoolean hasBackupId = new AtomicBoolean(false);

    /**
     * Holds the countdown and deadline runnables from scheduleTimeouts, and cancelTimers clears
     * only this handler. Both handlers use the main looper, so posted work runs on the main
     * thread.
     */
    private Handler loadHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the delayed task from onResume; the primary ad's toggle, failure, expiry, visibility
     * and hidden events clear it, while the backup's events do not.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds an auto-show request for the primary id, keeps the returned instance in primaryAd and
     * starts it at once. Its listener forwards a load straight away, without waiting for the
     * countdown, so the primary can finish before the backup is released.
     */
    private void loadPrimary(Context context, String adId, ViewGroup container, @NonNull final AdListener listener) {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setContext(context);
        builder.setAdId(adId);
        builder.setContainer(container);
        builder.setAutoShow(true);
        builder.setPlacement(StringDecoder.decode(new byte[]{}, new byte[]{}));
        primaryAd = ComponentManager.Companion.getInstance().getAdManager().loadAd(builder, new AdEventListener3() {

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                loaded.set(true);
                listener.onAdLoaded();
            }

            @Override
            public void onAdToggled() {
                timeoutHandler.removeCallbacksAndMessages(null);
                listener.onAdToggled(isPrimaryValid());

            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String log = StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg;
                timeoutHandler.removeCallbacksAndMessages(null);
                // Must be set before forwarding, because the internal onAdFailed reads
                // primaryFailed to choose between dismissing and waiting for the backup.
                primaryFailed.set(true);
                listener.onAdFailed(errorMsg);
            }

            @Override
            public void onAdSkipped() {
                super.onAdSkipped();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                listener.onAdSkipped();
            }

            @Override
            public void onAdClicked() {

                listener.onAdClicked();
            }

            @Override
            public void onAdExpired(PackageRecord packageRecord) {
                super.onAdExpired(packageRecord);
                timeoutHandler.removeCallbacksAndMessages(null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String log = StringDecoder.decode(new byte[]{}, new byte[]{})
                        +packageRecord.getName()
                        +StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onAdExpired();
            }

            @Override
            public void onAdVisibilityChanged() {
                timeoutHandler.removeCallbacksAndMessages(null);
                listener.onAdVisibilityChanged(isPrimaryValid());
            }

            @Override
            public void onAdHidden() {
                timeoutHandler.removeCallbacksAndMessages(null);
                listener.onAdHidden(isPrimaryValid());
            }

            // True only when the instance exists, has info, and the ad manager still accepts its
            // id; the result becomes the state flag passed to the caller.
            private boolean isPrimaryValid() {
                return primaryAd != null
                        && primaryAd.getInfo() != null
                        && ComponentManager.Companion.getInstance().getAdManager().isAdValid(primaryAd.getInfo().getId());
            }
        });
        String log = StringDecoder.decode(new byte[]{}, new byte[]{})
                +adId
                +StringDecoder.decode(new byte[]{}, new byte[]{});
        startAd(primaryAd);
    }

    /**
     * Same request as loadPrimary but for the backup id. Its load is forwarded only after the
     * countdown has reached the computed timeout, which gives the primary that much time to load
     * first.
     */
    private void loadBackup(Context context, String adId, ViewGroup container, AdListener listener) {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setContext(context);
        builder.setAdId(adId);
        builder.setContainer(container);
        builder.setAutoShow(true);
        builder.setPlacement(StringDecoder.decode(new byte[]{}, new byte[]{}));
        backupAd = ComponentManager.Companion.getInstance().getAdManager().loadAd(builder, new AdEventListener3() {

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                useBackup.set(true);
                // Compares whole seconds times 1000 with milliseconds. With a 3000 ms timeout the
                // tick stores 3, and 3000 >= 3000 forwards at once. With 2500 ms the tick stores
                // 2, and 2000 >= 2500 fails, so a backup that arrives after the tick is not
                // forwarded here.
                if (elapsedSeconds.get()*1000 >= computeTimeout()) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdToggled() {
                listener.onAdToggled(isBackupValid());
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String log = StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg;
                // Set before forwarding so the internal onAdFailed can see whether both ads have
                // failed.
                backupFailed.set(true);
                listener.onAdFailed(errorMsg);
            }

            @Override
            public void onAdSkipped() {
                super.onAdSkipped();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onAdSkipped();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdVisibilityChanged() {
                listener.onAdVisibilityChanged(isBackupValid());
            }

            @Override
            public void onAdHidden() {
                listener.onAdHidden(isBackupValid());
            }

            private boolean isBackupValid() {
                return backupAd != null
                        && backupAd.getInfo() != null
                        && ComponentManager.Companion.getInstance().getAdManager().isAdValid(backupAd.getInfo().getId());
            }

        });
        String log = StringDecoder.decode(new byte[]{}, new byte[]{})
                +adId;
        startAd(backupAd);
    }

    /**
     * Countdown end posted by scheduleTimeouts. It stores whole seconds and, if the backup has
     * already loaded, reports loaded now; this is how an early backup load is released.
     */
    private void onCountdownTick(int millis) {
        String log = StringDecoder.decode(new byte[]{}, new byte[]{})
                +millis+StringDecoder.decode(new byte[]{}, new byte[]{});
        elapsedSeconds.set(millis / 1000);
        if (useBackup.get()) {
            listener.onAdLoaded();
        }
    }

    /**
     * Lets the chosen ad run its delayed step once onResume's delay passes; does nothing if no ad
     * was chosen.
     */
    private void showAdAfterDelay(int version) {
        String log = StringDecoder.decode(new byte[]{}, new byte[]{})+version+StringDecoder.decode(new byte[]{}, new byte[]{});
        if (activeAd != null) {
            activeAd.onDelayElapsed();
        }
    }

    /**
     * Returns the smaller of the splash timeout (seconds turned into ms) and the store's timeout.
     * For example, 5 s and 3000 give 3000, 5 s and 8000 give 5000, and equal values give the store
     * value.
     */
    private int computeTimeout() {
        int splashTimeout = getConfigTimeout() * 1000;

        // 使用 AdConfigStore 获取超时
        int adConfigTimeout = AdConfigStore.getInstance().getTimeout();
        if (splashTimeout >= adConfigTimeout) {
            splashTimeout = adConfigTimeout;
        }
        return splashTimeout;
    }

    /**
     * Deadline posted with the store's raw timeout. Unless a loaded report has already set
     * finished, it marks timedOut and reports onAdError.
     */
    private void onTimeout(int remainingMillis) {
        elapsedSeconds.set(remainingMillis / 1000);
        String log = StringDecoder.decode(new byte[]{}, new byte[]{})+elapsedSeconds.get()+ StringDecoder.decode(new byte[]{}, new byte[]{});

        synchronized (lock) {
            if (!finished.get()) {
                timedOut.set(true);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    callback.onAdError();
                }
            }
        }
    }

    private void startAd(AdInstance ad) {
        ad.prepare();
        ad.show();
    }

    /**
     * Clears both handlers before releasing the instances, so no timer or delayed task fires after
     * teardown.
     */
    public void destroy() {
        cancelTimers();
        timeoutHandler.removeCallbacksAndMessages(null);
        if (primaryAd != null) {
            primaryAd.release();
            primaryAd = null;
        }
        if (backupAd != null) {
            backupAd.release();
            backupAd = null;
        }
    }

    /**
     * Builds the internal listener, records whether a non-empty backup id was given, then starts
     * the primary and, only then, the backup in the same container. hasBackupId must be set before
     * loading because failure handling branches on it.
     */
    public void load(@NonNull Context context, @NonNull String adId, @Nullable String backupAdId, @NonNull ViewGroup container) {
        listener = new AdListener() {
            public boolean clicked = false;

            @Override
            public void onAdLoaded() {
                synchronized (lock) {
                    if (!timedOut.get()) {
                        cancelTimers();
                        if (callback != null && !finished.get()) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            callback.onAdLoaded();
                            finished.set(true);
                        }
                    }
                }
            }

            // With a backup: if both ads failed it dismisses; if one failed and the other has
            // already loaded it reports loaded at once, skipping the countdown; otherwise it
            // waits. Without a backup, a primary failure dismisses.
            @Override
            public void onAdFailed(String errorMsg) {
                if (hasBackupId.get()) {
                    if (primaryFailed.get() && backupFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String log = StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg;
                        cancelTimers();
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                        return;
                    }

                    // Example: the backup loads while the primary is still pending, then the
                    // primary fails. useBackup is true, so loaded is reported now instead of after
                    // the tick.
                    if (loaded.get() || useBackup.get()) {
                        cancelTimers();
                        onAdLoaded();
                        return;
                    }
                } else {
                    if (primaryFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String log = StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg;
                        cancelTimers();
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                    }
                }
            }

            @Override
            public void onAdClicked() { clicked = true; }

            @Override
            public void onAdToggled(boolean active) {
                notifyStateChanged(active);
            }

            // Reached only from the primary's expiry event, which the caller receives as
            // onAdTimeout.
            @Override
            public void onAdExpired() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) { callback.onAdTimeout(); }
            }

            @Override
            public void onAdHidden(boolean hidden) {
                notifyStateChanged(hidden);
            }

            @Override
            public void onAdVisibilityChanged(boolean visible) {
                notifyStateChanged(visible);
            }

            // Toggle, hidden and visibility events all become onAdStateChanged, carrying the
            // validity flag computed by the ad's own listener.
            private void notifyStateChanged(boolean state) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    callback.onAdStateChanged(state);
                }
            }

            // A skip event reaches the caller as onAdStart.
            @Override
            public void onAdSkipped() {
                if (callback != null) {
                    callback.onAdStart();
                }
            }
        };

        // TextUtils.isEmpty treats null and "" alike, so either one means primary-only mode.
        if (!TextUtils.isEmpty(backupAdId)) {
            hasBackupId.set(true);
        }
        loadPrimary(context, adId, container, listener);

        if (hasBackupId.get()) {
            loadBackup(context, backupAdId, container, listener);
        }
    }

    /**
     * 选择要展示的广告并展示
     */
    public void onResume(Activity activity) {
        // Reset first so that, when nothing has loaded, no ad chosen by an earlier call stays
        // active.
        activeAd = null;

        // 选择活跃广告
        if (loaded.get()) {
            activeAd = primaryAd;
        }

        if (useBackup.get()) {
            if (activeAd == null) {
                activeAd = backupAd;
                String log = StringDecoder.decode(new byte[]{}, new byte[]{})+computeTimeout()+ StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Both ads' info must be non-null here. The backup wins only with a strictly
                // higher price: 1.5 against 1.5 keeps the primary, while 1.5 against 2.0 picks the
                // backup.
                double primaryScore = activeAd.getInfo().getPrice();
                double backupScore = backupAd.getInfo().getPrice();
                String log = StringDecoder.decode(new byte[]{}, new byte[]{})+primaryScore+ StringDecoder.decode(new byte[]{}, new byte[]{})+backupScore;
                if (backupScore > primaryScore) {
                    activeAd = backupAd;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        if (activeAd != null) {
            activeAd.beforeShow();
            activeAd.attachTo(activity);

            String channelTag = activeAd.getConfig() != null
                    ? activeAd.getConfig().getTag()
                    : "";
            String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + channelTag;

            // 获取延迟时间（秒）
            int delayMs = AdConfigStore.getInstance().getVersion();
            if (delayMs != -1) {
                // Clearing first keeps only one delayed task pending across repeated onResume
                // calls.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(() -> showAdAfterDelay(delayMs), delayMs * 1000L);
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            // 清理无效的展示任务
            timeoutHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
    /**
     * Caches the first value fetched, with -1 as the unset marker; a config that returns -1 is
     * fetched again on every call.
     */
    public int getConfigTimeout() {
        if (cachedTimeout == -1) {
            cachedTimeout = SplashTimeoutConfig.getInstance().getTimeout();
        }
        return cachedTimeout;
    }

    public AdInstance getActiveAd() {
        return activeAd;
    }

    public void setCallback(AdCallback newCallback) {
        this.callback = newCallback;
    }

    /**
     * Clears only loadHandler; the delayed task on timeoutHandler survives.
     */
    public void cancelTimers() {
        loadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Not called by load, so the caller must start it. It cancels earlier timers, then posts the
     * countdown end 10 ms before computeTimeout and the error deadline at the store's raw timeout.
     * Because computeTimeout never exceeds the store value, the tick runs first: with 3000 and 5 s
     * it fires at 2990 ms and the deadline at 3000 ms. If computeTimeout is zero or less, only the
     * deadline is posted.
     */
    public void scheduleTimeouts() {
        cancelTimers();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final int configTimeout = AdConfigStore.getInstance().getTimeout();
        int totalTimeout = computeTimeout();

        if (totalTimeout > 0) {
            int delay = totalTimeout;
            loadHandler.postDelayed(() -> onCountdownTick(delay), delay - 10);
        }

        loadHandler.postDelayed(() -> onTimeout(configTimeout), configTimeout);
    }

}
