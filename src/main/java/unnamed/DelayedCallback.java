/*
 * Hands one result to a delegate, or a fallback result if none arrives within timeoutMs. The
 * constructor schedules the fallback on the main thread, and an earlier onResult cancels it.
 */
package unnamed;

/**
 * 定时结果回调器。
 */
public class DelayedCallback<T> implements Callback3<T> {

    private Runnable onCompleteCallback;

    private final Runnable deliverTask;
    private final Callback3<T> delegate;

    public DelayedCallback(Callback3<T> delegate, int timeoutMs, T timeoutResult) {
        this.delegate = delegate;
        this.deliverTask = () -> notifyDelegate(timeoutResult);
        ThreadUtils3.postMainDelayed(deliverTask, timeoutMs);
    }

    private void notifyDelegate(T result) {
        onResult(result);
        if (onCompleteCallback != null) {
            onCompleteCallback.run();
        }
    }

    @Override
    public void onResult(T result) {
        ThreadUtils3.removeMainCallback(deliverTask);
        if (delegate != null) {
            delegate.onResult(result);
        }
    }

    /**
     * Only the timeout path in notifyDelegate runs this callback. A result passed straight to
     * onResult does not. It must be set before the delay ends to take effect.
     */
    public void setCompletionCallback(Runnable callback) {
        this.onCompleteCallback = callback;
    }
}
