package unnamed;

/**
 * A callback that takes one value and answers one.
 */
public interface ObjectCallback {
    Object invoke(Object obj);
}
