package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands on the first result only: a late answer after a timeout (or the other way round) is dropped.
 */
public class CallbackWrapper<T> implements Callback3<T> {
    private final Callback3<T> delegate;
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    public CallbackWrapper(Callback3<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(T result) {
        if (delivered.compareAndSet(false, true) && delegate != null) {
            delegate.onResult(result);
        }
    }
}
