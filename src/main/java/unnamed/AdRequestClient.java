/*
 * Sends one secured JSON request carrying device info plus the app id, environment and mode,
 * through a lazily created process-wide client. getInstance builds the client once on the
 * application context. sendRequest builds the URL from the request tag and debug flag, wraps the
 * device parameters, queues the request and returns a handle for it.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

public class AdRequestClient extends BaseNetRequester {

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly constructed client.
     */
    private static volatile AdRequestClient instance;

    private AdRequestClient() {
        super(AppHelper.getApplication());
    }

    public static AdRequestClient getInstance() {
        if (instance == null) {
            synchronized (AdRequestClient.class) {
                if (instance == null) {
                    instance = new AdRequestClient();
                }
            }
        }
        return instance;
    }

    public RequestHandle sendRequest(String appId, String currentEnv, int currentMode,
                                     Response.Listener<JSONObject> successListener,
                                     Response.ErrorListener errorListener) throws Exception {
        // The URL depends on getRequestTag, so changing the tag changes where requests go.
        String requestUrl = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestTag(), DebugFlags.isDebug());
        JSONObject deviceParams = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentEnv);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentMode);
        JSONObject payload = DeviceInfoBuilder.wrapJsonResponse(deviceParams, DebugFlags.isDebug());

        ServerJsonRequest2 request = new ServerJsonRequest2(requestUrl, payload, successListener, errorListener);
        request.setSecure(true);
        // Queuing is asynchronous; results arrive only through the two listeners.
        requestQueue.add(request);
        return RequestHandle.wrap(request);
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
