/*
 * Coalesces loads for the same ad position alias: the first request for an alias loads, later ones
 * wait in a per-alias list, and the first request's result is handed to every waiter. requestLoad
 * registers a callback on the first request. On success or failure, that callback takes the list
 * through takeListenersFor, updates each waiter and drops the alias from the map. cancelLoad fails
 * the waiters and drops the alias in the same way. Entries are matched by request equality, so two
 * PendingLoad objects holding equal requests are interchangeable.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理广告位的请求队列，同一个广告位连续请求时只加载一次，加载结果依次分发给等待的请求
 */
public class AdPositionLoadQueue {
    // 广告位 -> 等待中的请求
    private final Map<String, CopyOnWriteArrayList<PendingLoad>> pendingLoads = new ConcurrentHashMap<>();

    /**
     * Returns the single shared queue held by InstanceHolder.
     */
    public static AdPositionLoadQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 请求加载某个位置,
     * 这个请求可以直接放行，也可能是挂起
     */
    public boolean requestLoad(String alias, AdPositionController request) {
        // An empty or null alias is never queued.
        if (TextUtils.isEmpty(alias)) {
            return false;
        }
        CopyOnWriteArrayList<PendingLoad> pendingArray;
        // 请求队列.
        if (this.pendingLoads.containsKey(alias)) {
            pendingArray = this.pendingLoads.get(alias);
            // ConcurrentHashMap holds no null values, so this runs only if the alias was removed
            // between containsKey and get. The new list is then local and is not put in the map.
            if (pendingArray == null) {
                pendingArray = new CopyOnWriteArrayList<>();
            }
        } else {
            pendingArray = new CopyOnWriteArrayList<>();
            this.pendingLoads.put(alias, pendingArray);
        }

        PendingLoad pendingLoad = new PendingLoad();
        PendingLoad.setRequest(pendingLoad, request);

        // An empty list means no load is in flight for this alias. This request becomes the
        // loader: it is marked loading, gets the callback that will serve the waiters, is paused
        // via markPaused and is stored first. It returns false, as do the repeat and in-flight
        // cases below; only a newly queued waiter gets true.
        if (pendingArray.isEmpty()) {
            PendingLoad.setLoading(pendingLoad, true);
            request.addCallback(new LoadListenerAdapter(request) {
                @Override
                public void onAdFailed(String error) {
                    // Removes the loading request's own entry and returns the remaining waiters.
                    // Null means the alias is gone, for example after cancelLoad.
                    List waitingList = AdPositionLoadQueue.getWaitingList(AdPositionLoadQueue.this, request);
                    if (waitingList == null) {
                        return;
                    }
                    Iterator iterator = waitingList.iterator();
                    while (iterator.hasNext()) {
                        PendingLoad next = (PendingLoad) iterator.next();
                        AdPositionController adPositionController = PendingLoad.getRequest(next);
                        adPositionController.getPositionStats().onAdFailed(error);
                    }
                    // Dropping the alias lets the next requestLoad for it start a fresh load.
                    AdPositionLoadQueue.getPendingMap(AdPositionLoadQueue.this).remove(request.getAlias());
                }

                @Override
                public void onAdLoaded() {
                    List waitingList = AdPositionLoadQueue.getWaitingList(AdPositionLoadQueue.this, request);
                    if (waitingList == null) {
                        return;
                    }
                    // One loaded ad is shared. It is marked used once for the loading request and
                    // once more per waiter, and each waiter receives it as its cached loader; with
                    // two waiters, markUsed runs three times.
                    AdLoader activeLoader2 = request.getActiveLoader2();
                    if (activeLoader2 != null) {
                        activeLoader2.markUsed();
                        Iterator it = waitingList.iterator();
                        while (it.hasNext()) {
                            PendingLoad pendingLoad = (PendingLoad) it.next();
                            activeLoader2.markUsed();
                            AdPositionController adPositionController = PendingLoad.getRequest(pendingLoad);
                            adPositionController.setCachedLoader(activeLoader2);
                        }
                        AdPositionLoadQueue.getPendingMap(AdPositionLoadQueue.this).remove(request.getAlias());
                        return;
                    }
                    // A success callback with no active loader is treated as a failure, so the
                    // waiters are still notified.
                    onAdFailed(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            });

            request.markPaused();
            pendingArray.add(pendingLoad);
            return false;
        }

        // Equality looks only at the request, so this finds an entry for an equal request that is
        // already queued.
        if (pendingArray.contains(pendingLoad)) {
            PendingLoad pendingLoad2 = pendingArray.get(pendingArray.indexOf(pendingLoad));
            // The same request object asking again is ignored.
            if (PendingLoad.getRequest(pendingLoad2) == request) {
                return false;
            }
            // An equal request whose entry is the loading one is also refused, after a debug log.
            if (PendingLoad.isLoading(pendingLoad2)) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                return false;
            }
        }
        // Any other request joins the waiting list and receives the loader's result later.
        pendingArray.add(pendingLoad);
        return true;
    }

    /**
     * Takes the entry for request out of its alias list by building a PendingLoad with the same
     * request, which equals the stored one. It returns the live list from the map, possibly now
     * empty, or null when the alias is null, unknown or has an empty list. Because the list is
     * copy-on-write, callers iterate a snapshot even while it changes.
     */
    private List<PendingLoad> takeListenersFor(AdPositionController request) {
        String alias = request.getAlias();
        if (alias == null) {
            return null;
        }
        if (!this.pendingLoads.containsKey(alias)) {
            return null;
        }
        CopyOnWriteArrayList<PendingLoad> arrayList = this.pendingLoads.get(alias);
        if (arrayList != null && !arrayList.isEmpty()) {
            PendingLoad pendingLoad = new PendingLoad();
            PendingLoad.setRequest(pendingLoad,
                    request);
            arrayList.remove(pendingLoad);
            return arrayList;
        }
        return null;
    }

    public boolean isLoadable(AdPositionController request) {
        // A null request or a null alias does not block loading.
        if ((request != null ? request.getAlias() : null) == null) {
            return true;
        }
        AdLoader loader = request.getActiveLoader2();
        // Only an unexpired active loader that is loading or already loaded blocks a new load. An
        // expired loader, an idle one, or none at all allows it.
        if (loader != null && !loader.isExpired()) {
            if (loader.isLoading()) {
                return false;
            }
            if (loader.isLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static access to private state, used by the anonymous callback in requestLoad.
     */
    public static List getWaitingList(AdPositionLoadQueue queue, AdPositionController request) {
        return queue.takeListenersFor(request);
    }

    public static Map getPendingMap(AdPositionLoadQueue queue) {
        return queue.pendingLoads;
    }

    public void cancelLoad(AdPositionController request) {
        String alias;
        if (request != null) {
            alias = request.getAlias();
        } else {
            alias = null;
        }
        if (alias == null) {
            return;
        }
        // The cancelled request is removed from the list first, so only the remaining waiters get
        // the failure callback.
        List<PendingLoad> listeners = takeListenersFor(request);
        if (listeners != null) {
            for (PendingLoad listener : listeners) {
                AdPositionController req = PendingLoad.getRequest(listener);
                req.getPositionStats().onAdFailed(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
        // Removing the alias last clears it even when no list was found.
        this.pendingLoads.remove(alias);
    }

    /**
     * One queued request, plus whether it is the one performing the load.
     */
    public static class PendingLoad {
        private boolean loading;
        private AdPositionController request;

        public static AdPositionController getRequest(PendingLoad pendingLoad) {
            return pendingLoad.request;
        }

        public static boolean isLoading(PendingLoad pendingLoad) {
            return pendingLoad.loading;
        }

        public static boolean setLoading(PendingLoad pendingLoad, boolean z) {
            pendingLoad.loading = z;
            return z;
        }

        public static AdPositionController setRequest(PendingLoad pendingLoad, AdPositionController adPositionController) {
            pendingLoad.request = adPositionController;
            return adPositionController;
        }

        /**
         * Equality and hash depend only on the request and not on loading, which lets lookups use
         * a freshly built PendingLoad.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PendingLoad)) {
                return false;
            }
            PendingLoad pendingLoad = (PendingLoad) obj;
            return request.equals(pendingLoad.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    /**
     * The instance is created when InstanceHolder is first initialised, and the JVM's class
     * initialisation makes that happen exactly once across threads.
     */
    public static class InstanceHolder {
        private static final AdPositionLoadQueue instance = new AdPositionLoadQueue();

        private InstanceHolder() {}

        public static AdPositionLoadQueue getInstance() {
            return instance;
        }
    }

    /**
     * Keeps the request that the listener was created for.
     */
    public static class LoadListenerAdapter extends EmptyAdListener {
        public final AdPositionController request;

        public LoadListenerAdapter(AdPositionController adPositionController) {
            this.request = adPositionController;
        }
    }

}
