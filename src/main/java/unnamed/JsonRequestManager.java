/*
 * Sends one signed JSON request per call through the inherited Volley queue. sendRequest signs
 * with the request tag and the debug flag, then fills a device-info body with three fields from a
 * TestInfo and wraps it. It enqueues a secure ServerJsonRequest2 whose outcome reaches the given
 * listeners. getInstance hands out one lazily built shared instance.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

public class JsonRequestManager extends BaseNetRequester {

    /**
     * Volatile so that the double-checked locking in getInstance never exposes a half-built
     * instance to another thread.
     */
    private static volatile JsonRequestManager instance;

    public static JsonRequestManager getInstance() {
        if (instance == null) {
            synchronized (JsonRequestManager.class) {
                if (instance == null) {
                    instance = new JsonRequestManager();
                }
            }
        }
        return instance;
    }

    public JsonRequestManager() {
        super(AppHelper.getApplication());
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public RequestHandle sendRequest(TestInfo request,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) throws Exception {

        // The signature depends on getRequestTag and the debug flag, so changing either one
        // changes the token that is sent.
        String authToken = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[] {}, new byte[] {}), getRequestTag(), DebugFlags.isEnabled());

        JSONObject requestBody = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        // JSONObject.put can throw JSONException, which is not caught and leaves through the
        // throws clause.
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.match);
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.owner);
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.testName);

        ServerJsonRequest2 jsonRequest = new ServerJsonRequest2(authToken, DeviceInfoBuilder.wrapJsonResponse(requestBody, DebugFlags.isEnabled()), successListener, errorListener);
        jsonRequest.setSecure(true);
        // The request is queued, not sent inline; the listeners run when Volley completes it.
        requestQueue.add(jsonRequest);
        return RequestHandle.wrap(jsonRequest);
    }
}
