/*
 * Process-wide singleton that hands one pending CloseListener and one pending URL and
 * WebViewHolder-class pair from a setter to a later reader. Each take method returns the stored
 * value and clears it, so a value is consumed at most once; a second set before a take replaces
 * the first.
 */
package unnamed;

import android.util.Pair;

public class PendingRouter {
    private CloseListener pendingTask;
    private Pair<String, Class<? extends WebViewHolder>> pendingPair;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static PendingRouter instance = null;
    public static PendingRouter getInstance(){
        if (instance == null){
            synchronized (PendingRouter.class){
                if (instance == null){
                    instance = new PendingRouter();
                }
            }
        }
        return instance;
    }

    public CloseListener takeCallback(){
        CloseListener callback = pendingTask;
        pendingTask =null;
        return callback;
    }

    public void setCallback(CloseListener callback) {
        this.pendingTask = callback;
    }

    public Pair<String, Class<? extends WebViewHolder>> takePendingPair() {
        Pair<String, Class<? extends WebViewHolder>> pair = this.pendingPair;
        this.pendingPair = null;
        return pair;
    }

    public void setPendingPair(String url, Class<? extends WebViewHolder> holder) {
        this.pendingPair = new Pair<>(url, holder);
    }

}
