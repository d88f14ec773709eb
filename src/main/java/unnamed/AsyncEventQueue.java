/*
 * Serialises results from one source onto the MessageBus executor, so subscribers see them one at
 * a time in arrival order. onResult queues each pooled message and starts a single drain task when
 * none is running. run delivers messages until the queue stays empty, then clears the running
 * flag.
 */
package unnamed;

import java.util.logging.Level;

/**
 * Internal per-dispatcher for message ordering(首选的FIFO).
 * 内部的队列顺序，使用先进先出的规则
 */
public final class AsyncEventQueue implements Runnable, ResultCallback {
    private final MessageBus host;
    private final TaskQueue queue;
    /**
     * True while a drain task has been submitted or is running. It is changed together with the
     * queue under this object's lock, so at most one drain task runs at a time.
     */
    private volatile boolean running;

    public AsyncEventQueue(MessageBus bus) {
        host = bus;
        queue = new TaskQueue();
    }

    @Override
    public void onResult(EventKey adItem, Object object) {
        PooledMessage message = PooledMessage.obtain(adItem, object);
        synchronized (this) {
            queue.enqueue(message);
            if (!running) {
                running = true;
                host.getExecutor().execute(this);
            }
        }
    }

    public void run() {
        try {
            while (true) {
                // A timed poll keeps the worker alive briefly for further messages instead of
                // rescheduling for each one.
                PooledMessage message = queue.pollWithTimeout(1000);

                if (message == null) {
                    // Polling again under the lock closes the race with onResult: a message queued
                    // after the timed poll returned null is either found here or queued after
                    // running is cleared, and that call starts a new drain task.
                    synchronized (this) {
                        if ((message = queue.poll()) == null) {
                            running = false;
                            break;
                        }
                    }

                }

                host.invokeSubscriber(message);
            }

        } catch (InterruptedException e) {
            host.getLogger().log(Level.WARNING,
                    Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Also clears the flag after an interrupt, so the next onResult submits a fresh drain
            // task.
            running = false;
        }

    }

}
