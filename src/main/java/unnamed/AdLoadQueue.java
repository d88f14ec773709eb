/*
 * Deduplicates ad loads that share one ad id, so the first request becomes the active load and
 * later requests for that id are either told a load is already under way or queued as backups
 * behind it. Every request goes through load onto a single-thread executor, so enqueue calls run
 * one at a time in submission order. The listeners that enqueue attaches later clear entries from
 * the two shared structures: tasks, which maps an id to its main request and backup list, and
 * loadingKeys.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告加载队列，同一个广告在多个地方使用时，优化广告的加载
 */
public class AdLoadQueue {
    // 内层队列的key是广告的主请求，value是广告的备用请求列表
    private final ConcurrentHashMap<String, ConcurrentHashMap<AdTask, CopyOnWriteArrayList<AdTask>>> tasks;
    /**
     * Ids of non-running requests that became the active load; the listener added in enqueue
     * removes each id when that request loads or fails, and while an id is here a running request
     * for it is answered true at once.
     */
    private final CopyOnWriteArrayList<String> loadingKeys;
    // 线程池
    private final ExecutorService executor;

    /**
     * Lazy holder: the queue is created only when this class is first initialized, and class
     * initialization guarantees that happens once.
     */
    public static class InstanceHolder {
        private static final AdLoadQueue instance = new AdLoadQueue();

        private InstanceHolder() {}

        public static AdLoadQueue get() {
            return instance;
        }
    }

    /**
     * Static bridge so the anonymous listeners can call the private findTasks; returns the live
     * backup list or null.
     */
    public static List takeTasks(AdLoadQueue queue, AdManager request) {
        return queue.findTasks(request);
    }

    public static AdLoadQueue getInstance() {
        return InstanceHolder.get();
    }

    public AdLoadQueue() {
        tasks = new ConcurrentHashMap<>();
        loadingKeys = new CopyOnWriteArrayList<>();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 加入加载队列
     */
    private void enqueue(AdManager request, Callback3 resultCallback) {
        // The callback's boolean is true when this request was absorbed by another load of the
        // same id, and false when it should go ahead itself; an empty or null id gives false with
        // no bookkeeping.
        String identifier = request.getAdId();
        if (TextUtils.isEmpty(identifier)) {
            resultCallback.onResult(false);
            return;
        }

        ConcurrentHashMap<AdTask, CopyOnWriteArrayList<AdTask>> requestQueue;
        // The wrapper takes its equals and hashCode from the request, so the request must be set
        // before the wrapper is used as a map key.
        AdTask requestWrapper = new AdTask();
        AdTask.setRequest(requestWrapper, request);
        // Running requests compete for the main-request slot; non-running ones, further down,
        // either join an existing main request as a backup or become the tracked load in
        // loadingKeys.
        if (request.isRunning()) {
            if (loadingKeys.contains(identifier)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logMessage = request.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                resultCallback.onResult(true);
                return;
            }
            if (tasks.containsKey(identifier)) {
                requestQueue = tasks.get(identifier);
                if (requestQueue == null) {
                    requestQueue = new ConcurrentHashMap<>();
                }
            } else {
                requestQueue = new ConcurrentHashMap<>();
                tasks.put(identifier, requestQueue);
            }
            // Another main request already owns this id, so this one is not registered.
            if (!requestQueue.isEmpty()) {
                resultCallback.onResult(true);
                return;
            }
            // The empty list is where later non-running requests for the same id are appended.
            requestQueue.put(requestWrapper, new CopyOnWriteArrayList<>());
            // Whether the main request loads or fails, its backups are paused and the id is
            // dropped from tasks so the next request starts fresh; for example, main A with
            // backups B and C loads, B and C are paused and the id entry is removed.
            AdTask.getRequest(requestWrapper).addListener(new AdLoadCallback(request) {
                @Override
                public void onAdFailed(String error) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logMessage = request.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    List<AdTask> backups = takeTasks(AdLoadQueue.this, request);
                    if (backups == null) {
                        return;
                    }
                    for (AdTask adLoadTask : backups) {
                        AdTask.getRequest(adLoadTask).pause();
                    }
                    AdLoadQueue.getQueues(AdLoadQueue.this).remove(request.getAdId());
                }

                @Override
                public void onAdLoaded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logMessage = request.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    List<AdTask> backups = takeTasks(AdLoadQueue.this, request);
                    if (backups == null) {
                        return;
                    }
                    for (AdTask adLoadTask : backups) {
                        AdTask.getRequest(adLoadTask).pause();
                    }
                    AdLoadQueue.getQueues(AdLoadQueue.this).remove(request.getAdId());
                }
            });
            resultCallback.onResult(false);
            return;
        }
        // Not running: attach to the first main request found; there is at most one, because the
        // running branch registers a main only into an empty map.
        if (tasks.containsKey(identifier)) {
            if ((requestQueue = tasks.get(identifier)) != null && !requestQueue.isEmpty()) {
                for (AdTask mainRequest : requestQueue.keySet()) {
                    CopyOnWriteArrayList<AdTask> backupRequests = requestQueue.get(mainRequest);
                    if (backupRequests == null) {
                        backupRequests = new CopyOnWriteArrayList<>();
                        requestQueue.put(mainRequest, backupRequests);
                    }
                    backupRequests.add(requestWrapper);
                    resultCallback.onResult(true);
                    return;
                }
            }
        }
        // No main request exists, so this request becomes the tracked load; its listener frees the
        // id from loadingKeys on either outcome, so later running requests stop being
        // short-circuited.
        AdTask.getRequest(requestWrapper).addListener(new AdLoadCallback(request) {
            @Override
            public void onAdFailed(String error) {
                AdLoadQueue.getLoadingKeys(AdLoadQueue.this).remove(identifier);
            }

            @Override
            public void onAdLoaded() {
                AdLoadQueue.getLoadingKeys(AdLoadQueue.this).remove(identifier);
            }
        });
        loadingKeys.add(identifier);
        resultCallback.onResult(false);
    }

    /**
     * These two accessors let the anonymous listeners reach the private collections.
     */
    public static CopyOnWriteArrayList getLoadingKeys(AdLoadQueue queue) {
        return queue.loadingKeys;
    }

    public static ConcurrentHashMap getQueues(AdLoadQueue queue) {
        return queue.tasks;
    }

    /**
     * Returns the backup list of the first main request under the id that has a non-null list, or
     * null when the id is null, unknown or has no main request; the stored list itself is
     * returned, not a copy.
     */
    private List<AdTask> findTasks(AdManager request) {
        ConcurrentHashMap<AdTask, CopyOnWriteArrayList<AdTask>> requestQueue;
        String identifier = request.getAdId();
        if (identifier == null) {
            return null;
        }
        if (tasks.containsKey(identifier)) {
            requestQueue = tasks.get(identifier);
            if (requestQueue != null && !requestQueue.isEmpty()) {
                for (AdTask mainRequest : requestQueue.keySet()) {
                    CopyOnWriteArrayList<AdTask> backupRequests = requestQueue.get(mainRequest);
                    if (backupRequests == null) {
                        continue;
                    }
                    return backupRequests;
                }
            }
        }
        return null;
    }

    /**
     * Enqueueing happens on the executor thread, so the callback runs there and not on the
     * caller's thread.
     */
    public void load(AdManager request, Callback3<Boolean> callback) {
        executor.execute(() -> {
            enqueue(request, callback);
        });
    }

    /**
     * Map key wrapping one request; because equality follows the request, enqueuing the same
     * request twice yields equal keys.
     */
    public static class AdTask {
        private AdManager request;

        private AdTask() {}

        public static AdManager getRequest(AdTask adLoadTask) {
            return adLoadTask.request;
        }

        public static AdManager setRequest(AdTask adLoadTask, AdManager adLoadRequest) {
            adLoadTask.request = adLoadRequest;
            return adLoadRequest;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof AdTask)) {
                return false;
            }

            AdTask castedObj = (AdTask) obj;
            return request.equals(castedObj.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    /**
     * EmptyAdListener subclass that remembers the request it watches; enqueue overrides only the
     * load and failure callbacks.
     */
    public static class AdLoadCallback extends EmptyAdListener {
        public final AdManager request;

        public AdLoadCallback(AdManager request) {
            this.request = request;
        }
    }
}
