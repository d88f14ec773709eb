/*
 * Callback for an ad starting and for changes in its visibility.
 */
package unnamed;

public interface AdLifecycleListener {

    void onStart();

    void onVisibilityChanged(boolean isVisible);

}
