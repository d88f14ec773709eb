/*
 * Declares two hooks, each handed a BoolCallback, for view attach and detach.
 */
package unnamed;

public interface AdViewCallback {
    void onViewAttached(BoolCallback callback);

    void onViewDetached(BoolCallback callback);
}
