/*
 * Keeps at most one preloaded ad loader per position key, each stamped with its load time so that
 * it goes stale after an expiry interval. loadAd and loadAds start a load through an
 * AdPositionController only when no fresh loader is cached and no request for the key is in
 * flight. When five or more requests are in flight, the request is queued instead. Each
 * completion, success or failure, clears the key from the pending set, starts one queued request
 * and may trigger a periodic refresh. takeLoader hands a fresh loader out by removing it from the
 * cache.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCacheManager2 {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Cap on in-flight requests checked in loadAdInternal; a request arriving while
     * pendingRequests already holds this many goes to requestQueue instead.
     */
    private static final int MAX_ACTIVE_REQUESTS = 5;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AdCacheManager2 instance;
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Requests currently loading; adds, removals and scans go through lock, and lookups match on
     * position key.
     */
    private volatile Set<AdInfo3> pendingRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Static, so setExpiryMinutes changes both the freshness of loaders already cached and the
     * interval between refreshes.
     */
    private static long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(45);
    /**
     * Starts at zero, so the first refreshLoaders call passes the interval check as long as
     * nothing is loading or queued.
     */
    private volatile long lastRefreshTime;
    private Queue<AdInfo3> requestQueue = new LinkedBlockingQueue<>();

    private AdCacheManager2() {
    }

    private void enqueue(AdInfo3 AdInfo3) {
        requestQueue.add(AdInfo3);
    }

    /**
     * A key with no recorded time counts as expired; with the default 45 minutes, a loader stamped
     * 44 minutes ago is fresh and one stamped 45 minutes ago is expired.
     */
    private boolean isExpired(String key) {
        Long ts = loadTimes.get(key);
        return ts == null || System.currentTimeMillis() - ts >= EXPIRY_MILLIS;
    }

    /**
     * Starts at most one queued request; without a top activity the queue is left untouched, and a
     * polled entry with an empty key is dropped.
     */
    private void loadNextQueued() {
        Activity activity = AppSdk.getTopActivity();
        if (activity != null) {
            AdInfo3 next = requestQueue.poll();
            if (next != null && !TextUtils.isEmpty(next.getPositionKey())) {
                loadAd(activity, next);
            }
        }
    }

    private void removePending(String key) {
        lock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, because removing while iterating
            // the HashSet would throw ConcurrentModificationException.
            List<AdInfo3> toRemove = new ArrayList<>();
            for (AdInfo3 r : pendingRequests) {
                if (r.getPositionKey().equals(key)) {
                    toRemove.add(r);
                }
            }
            pendingRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void addPending(AdInfo3 AdInfo3) {
        lock.writeLock().lock();
        try {
            pendingRequests.add(AdInfo3);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static AdCacheManager2 getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager2.class) {
                if (instance == null) {
                    instance = new AdCacheManager2();
                }
            }
        }
        return instance;
    }

    // Reloads missing or expired cached loaders once the expiry interval has passed and nothing is loading.
    private void refreshLoaders() {
        long now = System.currentTimeMillis();
        // Rate-limits refreshes to one per expiry interval and skips while any request is loading
        // or queued, so a refresh never adds to in-flight work.
        if (now - lastRefreshTime < EXPIRY_MILLIS || pendingRequests.size() != 0 || requestQueue.size() != 0) {
            return;
        }
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stamped before the loop so that completion callbacks of the loads started below return
        // early instead of refreshing again.
        lastRefreshTime = now;
        for (String key : loaders.keySet()) {
            if (loaders.get(key) == null || isExpired(key)) {
                Activity activity = AppSdk.getTopActivity();
                if (activity != null) {
                    AdLoader loader = loaders.get(key);
                    // loadAd sees the key as expired and reloads it, and the new loader replaces
                    // the old one on success.
                    if (loader != null) {
                        loadAd(activity, new AdInfo3(key));
                    }
                }
            }
        }
    }

    private boolean isPending(AdInfo3 AdInfo3) {
        lock.readLock().lock();
        try {
            for (AdInfo3 r : pendingRequests) {
                if (r.getPositionKey().equals(AdInfo3.getPositionKey())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void loadAdInternal(Activity activity, AdInfo3 AdInfo3, boolean clickable) {
        if (activity == null || activity.getApplicationContext() == null) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String key = AdInfo3.getPositionKey();
        AdLoader existingLoader = loaders.get(key);
        // A fresh cached loader satisfies the request; an expired one falls through and is
        // replaced only when the new load succeeds.
        if (existingLoader != null && !isExpired(key)) {
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        if (isPending(AdInfo3)) {
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        if (pendingRequests.size() >= MAX_ACTIVE_REQUESTS) {
            // Queued requests are started one per completion through loadNextQueued.
            enqueue(AdInfo3);
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        AdRequestParams params = new AdRequestParams();
        params.setFromCache(true);
        params.setClickable(clickable);
        AdPositionController controller = new AdPositionController(activity, AdInfo3, params);
        controller.initCallback(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                // The load time is stamped together with the loader, so isExpired measures from
                // this moment.
                AdLoader loader = controller.getActiveLoader2();
                if (loader != null) {
                    loaders.put(key, loader);
                    loadTimes.put(key, System.currentTimeMillis());
                    LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                }
                // Clearing pending before loadNextQueued frees a slot, so the queued request
                // passes the MAX_ACTIVE_REQUESTS check.
                removePending(key);
                loadNextQueued();
                refreshLoaders();
            }

            @Override
            public void onAdFailed(String msg) {
                removePending(key);
                loadNextQueued();
                LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                refreshLoaders();
            }
        });
        addPending(AdInfo3);
        controller.markDismissed();
    }

    public void loadAd(Activity activity, AdInfo3 AdInfo3) {
        loadAdInternal(activity, AdInfo3, false);
    }

    public void loadAds(Activity activity, List<String> adTypeKeys) {
        if (adTypeKeys == null || adTypeKeys.isEmpty()) {
            return;
        }
        for (String k : adTypeKeys) {
            loadAd(activity, new AdInfo3(k));
        }
    }

    /**
     * Removes and returns the loader only when it is fresh; an expired entry stays in the map and
     * null is returned.
     */
    public AdLoader takeLoader(String adTypeKey) {
        if (adTypeKey == null) {
            return null;
        }
        if (getValidLoader(adTypeKey) != null) {
            return loaders.remove(adTypeKey);
        }
        return null;
    }

    public void setExpiryMinutes(int minutes) {
        // For example, 10 gives 600000 ms; this takes effect process-wide.
        EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(minutes);
    }

    public void removeLoader(String adTypeKey, AdLoader loader) {
        // Reference comparison: the entry is removed only if it is this exact loader, so a newer
        // loader cached under the key is kept.
        if (loaders.get(adTypeKey) == loader) {
            loaders.remove(adTypeKey);
        }
    }

    public AdLoader getValidLoader(String adTypeKey) {
        AdLoader loader = loaders.get(adTypeKey);
        // Peeks without removing, unlike takeLoader.
        return (loader != null && !isExpired(adTypeKey)) ? loader : null;
    }
}
