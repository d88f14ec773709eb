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
    private static final int MAX_ACTIVE_REQUESTS = 5;
    private static volatile AdCacheManager2 instance;
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    private volatile Set<TextHolder> pendingRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private static long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(45);
    private volatile long lastRefreshTime;
    private Queue<TextHolder> requestQueue = new LinkedBlockingQueue<>();

    private AdCacheManager2() {
    }

    private void enqueue(TextHolder TextHolder) {
        requestQueue.add(TextHolder);
    }

    private boolean isExpired(String key) {
        Long ts = loadTimes.get(key);
        return ts == null || System.currentTimeMillis() - ts >= EXPIRY_MILLIS;
    }

    private void loadNextQueued() {
        Activity activity = AppSdk.getTopActivity();
        if (activity != null) {
            TextHolder next = requestQueue.poll();
            if (next != null && !TextUtils.isEmpty(next.getValue())) {
                loadAd(activity, next);
            }
        }
    }

    private void removePending(String key) {
        lock.writeLock().lock();
        try {
            List<TextHolder> toRemove = new ArrayList<>();
            for (TextHolder r : pendingRequests) {
                if (r.getValue().equals(key)) {
                    toRemove.add(r);
                }
            }
            pendingRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void addPending(TextHolder TextHolder) {
        lock.writeLock().lock();
        try {
            pendingRequests.add(TextHolder);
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
        if (now - lastRefreshTime < EXPIRY_MILLIS || pendingRequests.size() != 0 || requestQueue.size() != 0) {
            return;
        }
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastRefreshTime = now;
        for (String key : loaders.keySet()) {
            if (loaders.get(key) == null || isExpired(key)) {
                Activity activity = AppSdk.getTopActivity();
                if (activity != null) {
                    AdLoader loader = loaders.get(key);
                    if (loader != null) {
                        loadAd(activity, loader.getPositionHolder());
                    }
                }
            }
        }
    }

    private boolean isPending(TextHolder TextHolder) {
        lock.readLock().lock();
        try {
            for (TextHolder r : pendingRequests) {
                if (r.getValue().equals(TextHolder.getValue())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void loadAdInternal(Activity activity, TextHolder TextHolder, boolean clickable) {
        if (activity == null || activity.getApplicationContext() == null) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String key = TextHolder.getValue();
        AdLoader existingLoader = loaders.get(key);
        if (existingLoader != null && !isExpired(key)) {
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        if (isPending(TextHolder)) {
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        if (pendingRequests.size() >= MAX_ACTIVE_REQUESTS) {
            enqueue(TextHolder);
            LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            return;
        }
        LogUtils.logVerbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        AdRequestParams params = new AdRequestParams();
        params.setFromCache(true);
        params.setClickable(clickable);
        AdPositionController controller = new AdPositionController(activity, TextHolder, params);
        controller.initCallback(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = controller.getActiveLoader2();
                if (loader != null) {
                    loaders.put(key, loader.getCacheableLoader());
                    loadTimes.put(key, System.currentTimeMillis());
                    LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                    removePending(key);
                    loadNextQueued();
                    refreshLoaders();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                removePending(key);
                loadNextQueued();
                LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                refreshLoaders();
            }
        });
        addPending(TextHolder);
        controller.markDismissed();
    }

    public void loadAd(Activity activity, TextHolder TextHolder) {
        loadAdInternal(activity, TextHolder, false);
    }

    public void loadAds(Activity activity, List<String> adTypeKeys) {
        if (adTypeKeys == null || adTypeKeys.isEmpty()) {
            return;
        }
        for (String k : adTypeKeys) {
            loadAd(activity, new TextHolder(k));
        }
    }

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
        EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(minutes);
    }

    public void removeLoader(String adTypeKey, AdLoader loader) {
        if (loaders.get(adTypeKey) == loader) {
            loaders.remove(adTypeKey);
        }
    }

    public AdLoader getValidLoader(String adTypeKey) {
        AdLoader loader = loaders.get(adTypeKey);
        return (loader != null && !isExpired(adTypeKey)) ? loader : null;
    }
}
