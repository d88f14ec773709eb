/*
 * Delivers download results on the main thread: each method posts a Runnable through ThreadUtils3
 * that calls the callback later, and posts nothing when the callback is null.
 */
package unnamed;

public class MainThreadCallbacks {

    public static void postError(DownloadCallback callback, String errMsg) {
        if (callback != null) {
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(errMsg);
                }
            });
        }
    }

    public static <T> void postSuccess(DownloadCallback<T> callback, T result) {
        if (callback != null) {
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }
}
