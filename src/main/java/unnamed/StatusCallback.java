/*
 * Single callback reporting whether an operation succeeded, along with a message.
 */
package unnamed;

public interface StatusCallback {
    void onComplete(boolean result, String msg);
}
