/*
 * Holds back runnables while any key is outstanding. acquire records a key, and runWhenAvailable
 * runs a task at once unless some other key is held. release drops a key; once no keys remain, it
 * runs every queued task in order and clears the queue. All three calls are routed through
 * ThreadUtils3.runOnMainThread. A separate ready flag is pushed to every registered listener on
 * each setReady call.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异步任务锁
 */
public class TaskGate {

    /**
     * Independent of the keys; only setReady changes it.
     */
    private boolean ready;
    //需要执行的
    private final List<Runnable> pendingRunnables = new CopyOnWriteArrayList<>();
    // 锁，即需要等待的key
    private final List<String> loadingKeys = new CopyOnWriteArrayList<>();

    private final List<Callback3<Boolean>> readyListeners = new CopyOnWriteArrayList<>();

    public void addReadyListener(Callback3<Boolean> readyListener) {
        if (readyListener != null)
            readyListeners.add(readyListener);
    }

    public void removeReadyListener(Callback3<Boolean> readyListener) {
        if (readyListener != null)
            readyListeners.remove(readyListener);
    }

    public boolean isReady() {
        return ready;
    }

    private TaskGate() {
    }

    /**
     * Releasing a key that was never acquired still triggers the flush check, so with no keys held
     * the queue runs at once.
     */
    private void onKeyReleased(String key) {
        // 释放 key
        loadingKeys.remove(key);
        if (loadingKeys.isEmpty()) {
            // 所有 key 已释放，开始执行等待队列任务
            for (Runnable task : pendingRunnables) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                task.run();
            }
            pendingRunnables.clear();
        }
    }

    private void markKeyLoading(String key) {
        // Repeated acquires of one key collapse into a single entry, so one release frees it.
        if (key != null && !loadingKeys.contains(key)) {
            loadingKeys.add(key);
        }
    }

    private void runAfterKeys(String key, Runnable runnable) {
        // 存在其他未释放的 key 时，暂存到等待队列
        if (!loadingKeys.isEmpty() && !loadingKeys.contains(key)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String keyString = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
            pendingRunnables.add(runnable);
        } else {
            runnable.run();
        }
    }

    public static TaskGate getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final TaskGate INSTANCE = new TaskGate();

        private SingletonHolder() {
        }

        public static TaskGate getInstance() {
            return INSTANCE;
        }
    }

    public void release(String key) {
        ThreadUtils3.runOnMainThread(() -> onKeyReleased(key), false);
    }

    public void acquire(String key) {
        ThreadUtils3.runOnMainThread(() -> markKeyLoading(key), false);
    }

    public void runWhenAvailable(String key, Runnable runnable) {
        ThreadUtils3.runOnMainThread(() -> runAfterKeys(key, runnable), false);
    }

    /**
     * Listeners get the value on every call, even when it has not changed.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        for (Callback3<Boolean> readyListener : readyListeners) {
            readyListener.onResult(this.ready);
        }
    }
}
