/*
 * Holder pairing a fixed error and "handled" flag with a mutable value, which is null until
 * setValue is called.
 */
package unnamed;

public class ValueResult implements ValueHolder {
    private Object value;
    public final Throwable error;
    public final boolean handled;

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Treats the error as unhandled.
     */
    public ValueResult(Throwable error) {
        this(error, false);
    }

    public ValueResult(Throwable thrown, boolean isHandledException) {
        this.error = thrown;
        this.handled = isHandledException;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isHandled() {
        return handled;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
