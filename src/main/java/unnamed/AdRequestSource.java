/*
 * Ad request source that reports its placement id, readiness and cache time, and returns request
 * or load outcomes through ResultCallback.
 */
package unnamed;

import org.json.JSONObject;

public interface AdRequestSource extends AppHost {

    String getPlacementId();

    boolean isReady();

    void requestAd(String scene, String source, ResultCallback result);

    void loadAd(String scene, ResultCallback result);

    long getCacheTime();

    public interface ResultCallback {

        void onResult(boolean isSuccess, String scene, String result, JSONObject adInfo);

    }

}
