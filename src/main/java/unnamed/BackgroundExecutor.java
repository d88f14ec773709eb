/*
 * Provides one process-wide executor, created lazily through a holder class. It runs posted tasks
 * one at a time, in submission order, on a single background thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>全局使用的线程池管理</p>
 * 通过静态内部类持有单例，只有需要使用时才会加载创建实例，且实例唯一
 */
public class BackgroundExecutor {

    // Use a single thread to execute in the background
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable r) {
        // Tasks queue behind any running task, so a long task delays every later one.
        getInstance().execute(r);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * The JVM creates this when InstanceHolder is first loaded, which makes creation
         * thread-safe without locking.
         */
        private static final BackgroundExecutor instance = new BackgroundExecutor();

        private InstanceHolder() {
        }

        public static BackgroundExecutor getInstance() {
            return instance;
        }
    }
}
