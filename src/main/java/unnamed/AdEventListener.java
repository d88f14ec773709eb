/*
 * Callback contract for ad requests and their load or failure results, each keyed by request id,
 * position id and SDK name.
 */
package unnamed;

public interface AdEventListener {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    int requestAd(String requestId, String posId, String sdk, boolean load, boolean isVideo);

    void onAdLoaded(String requestId, String posId, String sdk);

    void onAdFailed(String requestId, String posId, String sdk, int errorCode, String errorMessage);
}
