/*
 * Delivers results in the background: onResult pools each result into a message, queues it and
 * submits this Runnable to the dispatcher's executor. Each run then takes one message and passes
 * it to its subscriber.
 */
package unnamed;

public class BackgroundPoster implements Runnable, ResultCallback {
    private final TaskQueue queue;
    private final MessageBus eventDispatcher;

    public BackgroundPoster(MessageBus eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
        this.queue = new TaskQueue();
    }

    @Override
    public void onResult(EventKey eventKey, Object result) {
        PooledMessage message = PooledMessage.obtain(eventKey, result);
        queue.enqueue(message);
        eventDispatcher.getExecutor().execute(this);
    }

    @Override
    public void run() {
        // Each onResult queues one message and schedules one run, so an empty queue here means the
        // two are out of step.
        PooledMessage message = queue.poll();
        if (message == null) {
            throw new IllegalStateException("No pending post available");
        }

        eventDispatcher.invokeSubscriber(message);
    }

}
