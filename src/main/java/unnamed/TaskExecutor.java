/*
 * Runs background tasks on one shared cached thread pool, reached through a holder class so the
 * instance is built when getInstance is first used.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */
public class TaskExecutor {

    /**
     * A cached pool reuses idle threads but creates new ones without a bound, so many long tasks
     * submitted at once mean many threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();// 缓存线程池

    /**
     * 全局任务执行方法
     */
    public static void executeTask(final Runnable task) {
        getInstance().submit(task);
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 异步任务提交
     */
    public void submit(final Runnable task) {
        executor.execute(task);
    }

    private TaskExecutor() {
        // 禁止外部实例化
    }

    /**
     * 懒加载单例实现
     */
    public static class SingletonHolder {
        /**
         * JVM class initialization builds this exactly once, and does so thread-safely without
         * locks.
         */
        private static final TaskExecutor INSTANCE = new TaskExecutor();

        private SingletonHolder() {
            // 禁止外部实例化
        }

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
