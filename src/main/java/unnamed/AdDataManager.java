/*
 * Keeps one shared instance that requests ad configuration from a RemoteConfigApi and reports the
 * outcome to a DownloadCallback as an AdConfig6. Two request paths exist: one parses a JSON
 * response, the other passes the API's result straight through.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class AdDataManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile AdDataManager instance;
    private final RemoteConfigApi cacheManager;

    private static final String EMPTY = "";

    private AdDataManager(Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity alive.
        Context appContext = context.getApplicationContext();
        this.cacheManager = new RemoteConfigApi(appContext);
    }

    public static AdDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDataManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new AdDataManager(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(final DownloadCallback<AdConfig6> callback) {
        this.cacheManager.requestConfigJson(response -> {
                    // The response is turned into text and parsed by fastjson; only the error's
                    // message reaches onFailure, and that message may be null.
                    callback.onSuccess(JSON.parseObject(response.toString(), AdConfig6.class));
                },
                error -> callback.onFailure(error.getMessage())
        );
    }

    public void fetchCachedConfig(final DownloadCallback<AdConfig6> callback) {
        this.cacheManager.requestConfigProto(
                callback::onSuccess,
                error -> callback.onFailure(error.getMessage())
        );
    }
}
