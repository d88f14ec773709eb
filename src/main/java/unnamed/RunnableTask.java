package unnamed;

/**
 * RunnableTask 对 Runnable 的简单封装
 * RunnableTask wraps a Runnable
 */
public class RunnableTask {

    // 待执行的任务
    // Task to be executed
    public Runnable runnable;

    /**
     * 构造函数：封装 Runnable 任务
     * Constructor: wraps Runnable task
     * @param runnable 待执行的任务
     */
    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
