package unnamed;

/**
 * Interface for holding and retrieving a value.
 * Provides methods to get and set a value.
 */
public interface ValueHolder {
    /**
     * Sets the value.
     * @param value The new value to be set.
     */
    void setValue(Object value);

    /**
     * Retrieves the current value.
     * @return The current value.
     */
    Object getValue();
}
