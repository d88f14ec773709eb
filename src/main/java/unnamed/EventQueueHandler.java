/*
 * Queues results handed to onResult from any thread and delivers them to
 * dispatcher.invokeSubscriber on the looper's thread. onResult posts a handler message only when
 * no drain is pending or running. handleMessage drains the queue until it is empty or the time
 * budget runs out, and in the second case it posts itself again. The handlerActive flag stops
 * onResult from posting a second message while a drain is pending or running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class EventQueueHandler extends Handler implements ResultCallback {

    private final MessageBus dispatcher;
    private final TaskQueue queue;
    private final int maxMillisInHandleMessage;
    private boolean handlerActive;

    public EventQueueHandler(MessageBus dispatcher, Looper looper, int maxMillisInHandleMessage) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxMillisInHandleMessage = maxMillisInHandleMessage;
        this.queue = new TaskQueue();
    }

    @Override
    public void onResult(EventKey key, Object value) {
        // The message is wrapped before taking the lock, so only the enqueue and the flag check
        // run synchronized.
        PooledMessage pendingMsg = PooledMessage.obtain(key, value);
        synchronized (this) {
            queue.enqueue(pendingMsg);
            if (!handlerActive) {
                handlerActive = true;
                // sendMessage returns false when the looper is quitting, and that case is raised
                // as EventBusException.
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PooledMessage pendingMsg = queue.poll();
                if (pendingMsg == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingMsg = queue.poll();
                        if (pendingMsg == null) {
                            // The flag is cleared under the same lock that onResult uses. So a
                            // result enqueued just after the empty poll is either found here or
                            // makes onResult post a new message.
                            handlerActive = false;
                            return;
                        }
                    }
                }
                dispatcher.invokeSubscriber(pendingMsg);

                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Example: with a 10 ms budget and events taking 4 ms each, the third event ends
                // at 12 ms. A new message is then posted and this call returns, letting other
                // looper messages run.
                if (timeInMethod >= maxMillisInHandleMessage) {
                    if (sendMessage(obtainMessage())) {
                        rescheduled = true;
                        return;
                    } else {
                        throw new EventBusException("Could not send handler message");
                    }
                }
            }
        } finally {
            // The flag stays true only when a follow-up message was posted. On an empty queue or
            // an exception it becomes false.
            handlerActive = rescheduled;
        }
    }
}
