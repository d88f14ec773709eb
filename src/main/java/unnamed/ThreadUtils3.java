/*
 * Runs Runnables on the main thread or on one background HandlerThread, at once or after a delay,
 * and cancels queued ones. The main Handler and the background thread and Handler are created on
 * first need under the class lock, then shared by all callers. Every public method ignores a null
 * task.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils3 {

    private static HandlerThread backgroundThread;

    private static Handler backgroundHandler;

    private static Handler mainHandler;

    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postBackgroundDelayed(Runnable task, long delayMillis) {
        if (task == null) return;
        ensureBackgroundThread();
        // Tasks run one at a time, in order, on the single background thread.
        backgroundHandler.postDelayed(task, delayMillis);
    }

    public static void runOnMainThread(Runnable task, boolean forcePost) {
        if (task == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (ThreadUtils3.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

    // Runs inline only on the main thread with forcePost false; otherwise it queues, so forcePost
    // defers even main-thread callers until the current message ends.
    if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postToMainThread(Runnable task) {
        runOnMainThread(task, true);
    }

    public static void removeBackgroundCallback(Runnable task) {
        // If nothing was ever posted in the background there is no handler and nothing to remove.
        if (task != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(task);
        }
    }

    public static void postMainDelayed(Runnable task, long delayMillis) {
        if (task == null) return;
        ensureMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void removeMainCallback(Runnable task) {
        if (task != null && mainHandler != null) {
            mainHandler.removeCallbacks(task);
        }
    }

    private static void ensureBackgroundThread() {
        if (backgroundHandler == null) {
            synchronized (ThreadUtils3.class) {
                if (backgroundHandler == null) {
                    backgroundThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Started before getLooper, which waits until the thread's looper is ready.
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void removeFromQueue(Runnable task) {
        if (task == null) return;
        TaskExecutor.executeTask(task);
    }
}
