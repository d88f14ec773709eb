/*
 * Lazily created singleton that hands JSON payloads to one shared JsonRequests client built from
 * the SDK application. Callers may pass null listeners to postJson and fetchJson because each null
 * is swapped for a do-nothing listener before the request goes out. uploadJson always discards the
 * outcome, so the client is handed non-null listeners on all three paths.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AdStrategyClient {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile AdStrategyClient instance = null;

    /**
     * Built when the singleton is constructed, so AppSdk.getApplication() must already be usable
     * before the first getInstance call.
     */
    private JsonRequests client = new JsonRequests(AppSdk.getApplication());

    private AdStrategyClient() {
    }

    public static AdStrategyClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (AdStrategyClient.class) {
                if (instance == null) {
                    instance = new AdStrategyClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param successListener 请求成功回调
     * @param errorListener   请求失败回调
     */
    public void postJson(JSONObject jsonObject, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Swapping null for an empty listener lets callers fire and forget without the client
        // receiving a null callback.
        if (successListener == null) {
            successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject obj) {

                }
            };
        }
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };
        }
        client.postPayload(jsonObject, successListener, errorListener);
    }

    /**
     * Both the response and any error are dropped, so the caller cannot learn whether the upload
     * tagged with uploadTag succeeded.
     */
    public void uploadJson(String uploadTag, JSONObject jsonObject) {
        client.postWithParams(uploadTag, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void fetchJson(JSONObject jsonObject, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        if (successListener == null) {
            successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject obj) {
                }
            };
        }
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
        }
        client.postJson(jsonObject, successListener, errorListener);
    }
}
