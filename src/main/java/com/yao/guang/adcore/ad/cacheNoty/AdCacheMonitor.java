package com.yao.guang.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheManager3;
import unnamed.CacheCallback;
import unnamed.CacheListener;
import unnamed.CachedAd;
import unnamed.DataCallback;
import unnamed.StatsSnapshot;
import unnamed.TaskExecutor;
import unnamed.ThreadUtils3;

/**
 * Watches the ad caches for high-priced ads that wait unshown (AdCacheManager3's filters): while the global
 * config switches it on (AdCacheController), it looks at the caches periodically on the background thread and
 * tells the registered {@link CacheListener}s, per position type, the best such ad (position type, eCPM, time left).
 */
public class AdCacheMonitor implements DataCallback {

    /** Interval between two looks at the caches. */
    static final long PERIOD_MS = 60_000L;

    private static final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile AdCacheMonitor current;

    private volatile AdCacheManager3 cacheManager;
    private volatile boolean running;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            AdCacheManager3 manager = cacheManager;
            if (!running || manager == null) {
                return;
            }
            manager.refresh();
            ThreadUtils3.postBackgroundDelayed(this, PERIOD_MS);
        }
    };

    public void init() {
        cacheManager = new AdCacheManager3(this);
        current = this;
    }

    public void start() {
        if (cacheManager == null) {
            init();
        }
        if (running) {
            return;
        }
        running = true;
        ThreadUtils3.postBackgroundDelayed(refreshTask, 0L);
    }

    public void stop() {
        running = false;
        ThreadUtils3.removeBackgroundCallback(refreshTask);
    }

    public void release() {
        stop();
        cacheManager = null;
        if (current == this) {
            current = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onDataReady(HashMap<Integer, CachedAd> data) {
        final Map<Integer, StatsSnapshot> snapshots = new HashMap<>();
        if (data != null) {
            for (Map.Entry<Integer, CachedAd> entry : data.entrySet()) {
                CachedAd cachedAd = entry.getValue();
                if (cachedAd != null && cachedAd.loader != null) {
                    snapshots.put(entry.getKey(), new StatsSnapshot(entry.getKey(), cachedAd.loader.getEcpm(), cachedAd.getRemainingTime()));
                }
            }
        }
        ThreadUtils3.postToMainThread(() -> {
            for (CacheListener listener : listeners) {
                listener.onCacheChanged(snapshots);
            }
        });
    }

    public static void addListener(@NonNull CacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds the listener; with an owner, the listener is removed when the owner is destroyed.
     */
    public static void bindListener(@Nullable LifecycleOwner owner, @NonNull final CacheListener listener) {
        addListener(listener);
        if (owner == null) {
            return;
        }
        AutoUnregisterLifeObserver observer = new AutoUnregisterLifeObserver() {
            @Override
            protected void onDestroyed() {
                removeListener(listener);
            }
        };
        observer.setLifecycle(owner.getLifecycle());
        owner.getLifecycle().addObserver(observer);
    }

    /**
     * Looks up the best waiting ad of one position type and hands it (or null) to the callback on the main thread.
     */
    public static void setCacheCallback(final int positionType, final CacheCallback callback) {
        if (callback == null) {
            return;
        }
        AdCacheMonitor monitor = current;
        final AdCacheManager3 manager = monitor != null && monitor.cacheManager != null
                ? monitor.cacheManager : new AdCacheManager3(null);
        TaskExecutor.executeTask(() -> manager.loadAd(positionType, callback));
    }
}
