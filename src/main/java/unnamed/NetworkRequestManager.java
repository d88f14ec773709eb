/*
 * Supplies shared networking pieces: a bounded thread pool, a serial executor layered on that
 * pool, and two lazily built Volley request queues with disk caches under the app cache directory.
 * getQueue builds its queue once, with 3 network threads, and delivers responses through the
 * serial executor, so callbacks run one at a time on pool threads. getDefaultQueue builds a
 * separate queue whose thread count is derived from the CPU count. Both getters are synchronized,
 * so concurrent first calls still create only one queue each.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkRequestManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores the pool keeps 5 core threads and can grow to 9.
     */
    private static final int CORE_POOL_SIZE = 1 + CPU_COUNT;
    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1, in creation order, after a fixed prefix.
            return new Thread(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}) + counter.getAndIncrement());
        }
    };
    /**
     * Because the queue holds 128 tasks, threads beyond the core count start only once it is full.
     * When all threads are busy and the queue is full, ThreadPoolExecutor's default policy rejects
     * the task by throwing RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue(128);

    /**
     * Idle threads above the core count end after 1 second.
     */
    private static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            1,
            TimeUnit.SECONDS,
            poolQueue,
            threadFactory
    );

    public final static Executor serialExecutor = new SerialExecutor();

    private static RequestQueue defaultQueue;
    private static final int DEFAULT_RETRY_LIMIT = 1;

    private NetworkRequestManager() {
    }

    /**
     * Thread count for the queue that getQueue builds; it is read only on that first build.
     */
    private static int concurrencyLimit = 3;

    public static Executor getExecutor() {
        return threadPoolExecutor;
    }

    private static RequestQueue createRequestQueue(Context context) {
        BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
        File cacheFile = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread count is the max pool size clamped to 4..6: 1 core gives max(3,4)=4, 2 cores
        // give 5, and 4 cores give min(9,6)=6.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheFile), basicNetwork,
                Math.min(6, Math.max(MAX_POOL_SIZE, 4)));
        requestQueue.start();
        return requestQueue;
    }

    private static void touchMarkerFile(File file) {
        // Hands ThreadUtils3.removeFromQueue a task that toggles the marker file. The task deletes
        // the file if it exists and otherwise creates it, printing any IOException.
        ThreadUtils3.removeFromQueue(() -> {
            File markerFile = new File(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (markerFile.exists()) {
                markerFile.delete();
            } else {
                try {
                    markerFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public synchronized static RequestQueue getQueue(Context context) {
        if (cachedQueue == null) {
            cachedQueue = buildRequestQueue(context, concurrencyLimit);
        }
        return cachedQueue;
    }

    private static RequestQueue cachedQueue;

    public synchronized static RequestQueue getDefaultQueue(Context context) {
        if (defaultQueue == null) {
            defaultQueue = createRequestQueue(context);
        }

        return defaultQueue;
    }

    /**
     * Each call creates and starts a new queue with its own network threads and the caller's
     * thread count; only getQueue caches one.
     */
    public static RequestQueue buildRequestQueue(Context context, int i) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        HurlStack httpStack = new HurlStack();
        BasicNetwork basicNetwork = new BasicNetwork((HttpStack) httpStack);

        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir),
                basicNetwork, i, new ExecutorDelivery(serialExecutor));
        requestQueue.start();
        return requestQueue;
    }

    /**
     * Runs submitted tasks one after another on the shared thread pool.
     */
    public static class SerialExecutor implements Executor {
        /**
         * tasks holds pending wrapped tasks in submission order. active is the task currently
         * handed to the pool, or null when idle.
         */
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        private SerialExecutor() {
        }

        synchronized public void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                getExecutor().execute(active);
            }
        }

        @Override
        synchronized public void execute(final Runnable r) {
            // Each task is wrapped so that, after it returns or throws, the next queued task
            // starts. This chain keeps at most one task running at a time.
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // The chain starts only when idle; otherwise the running task's finally block picks
            // this task up.
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
