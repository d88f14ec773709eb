/*
 * Single-method callback reporting that an ad load finished, with its ErrorInfo.
 */
package unnamed;

public interface AdCallback {

    void onLoaded(ErrorInfo errorInfo);

}
