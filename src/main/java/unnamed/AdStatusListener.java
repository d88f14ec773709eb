/*
 * Listener for ad errors and ad display, plus numeric ad state constants.
 */
package unnamed;

public interface AdStatusListener {

    interface AdState {

        int STATE_IDLE = 0;

        int STATE_LOADING = 1;

        int STATE_LOADED = 2;

        int STATE_CLOSED = 3;

    }

    void onError(int code, String msg);

    void onAdShow();

}
