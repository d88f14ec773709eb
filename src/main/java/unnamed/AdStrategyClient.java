package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AdStrategyClient {

    private static volatile AdStrategyClient instance = null;

    private JsonRequests client = new JsonRequests(AppSdk.getApplication());

    private AdStrategyClient() {
    }

    public static AdStrategyClient getInstance() {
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
    public void postJson(JSONObject jsonObject, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        if (successListener == null) {
            successListener = new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject obj) {

                }
            };
        }
        if (errorListener == null) {
            errorListener = new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {

                }
            };
        }
        client.postPayload(jsonObject, successListener, errorListener);
    }

    public void uploadJson(String uploadTag, JSONObject jsonObject) {
        client.postWithParams(uploadTag, jsonObject, new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    public void fetchJson(JSONObject jsonObject, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        if (successListener == null) {
            successListener = new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject obj) {
                }
            };
        }
        if (errorListener == null) {
            errorListener = new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                }
            };
        }
        client.postJson(jsonObject, successListener, errorListener);
    }
}
