/*
 * Callback that receives a result object tagged with an EventKey.
 */
package unnamed;

/**
 * 返回值回调
 *
 */

public interface ResultCallback {

    void onResult(EventKey ad, Object result);
}
