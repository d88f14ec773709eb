/*
 * Lazily creates one process-wide manager, which in turn lazily creates one TaskExecutor sized
 * from the CPU count. The TaskExecutor builds its ThreadPoolExecutor only on the first execute
 * call. Every pool thread comes from the shared static factory, which names it with a decoded
 * prefix and a rising number.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
  private static volatile ThreadPoolManager instance;

  private static final ThreadFactory threadFactory = new ThreadFactory() {
    // The counter starts at 1 and is shared by every thread this factory makes, so the numbers
    // keep rising across all pools that use it.
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable r) {
      return new Thread(r, StringDecoder.decode(new byte[]{}, new byte[]{}) + threadNumber.getAndIncrement());
    }
  };

  public static ThreadFactory getThreadFactory() {
    return threadFactory;
  }

  private volatile TaskExecutor executor;

  private final Byte[] lock = new Byte[0];

  private ThreadPoolManager() {
  }

  public static ThreadPoolManager getInstance() {
    // Double-checked locking: the volatile field publishes the instance to other threads, and the
    // second check stops two threads that both saw null from each building an instance.
    if (ThreadPoolManager.instance == null) {
      synchronized (ThreadPoolManager.class) {
        if (ThreadPoolManager.instance == null) {
          ThreadPoolManager.instance = new ThreadPoolManager();
        }
      }
    }

    return ThreadPoolManager.instance;
  }

  public TaskExecutor getExecutor() {
    if (executor == null) {
      synchronized (lock) {
        if (executor == null) {
          // For example, 4 CPUs give 5 core threads, at most 9 threads, and a 30,000 ms idle time
          // for threads above the core.
          int cpuCount = DeviceInfo.getCpuCount();
          this.executor = new TaskExecutor(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000L);
        }
      }
    }
    return executor;
  }

  public static class TaskExecutor {

    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;

    private volatile ThreadPoolExecutor executor;

    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
      this.corePoolSize = corePoolSize;
      this.maxPoolSize = maxPoolSize;
      this.keepAliveTime = keepAliveTime;
    }

    /**
     * Only tasks still waiting in the queue can be removed; a null task, or a pool that is missing
     * or shut down, makes this call do nothing.
     */
    public synchronized void remove(Runnable runnable) {
      if (runnable != null &&
          executor != null && !executor.isShutdown() && !executor.isTerminated()) {
        executor.remove(runnable);
      }
    }

    public synchronized void execute(Runnable runnable) {
      if (executor == null) {
        // Threads above the core count start only once the 128-slot queue is full; with the pool
        // at its maximum and the queue full, DiscardOldestPolicy drops the oldest queued task to
        // make room for the new one.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue(128), getThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());
      }
      executor.execute(runnable);
    }
  }
}
