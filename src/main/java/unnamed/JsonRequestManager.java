package unnamed;

import org.json.JSONObject;

public class JsonRequestManager extends ApiClientBase {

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
            Callbacks.SuccessListener<JSONObject> successListener,
            Callbacks.ErrorListener errorListener) throws Exception {

        String authToken = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[] {}, new byte[] {}), getBaseUrl(), DebugFlags.isEnabled());

        JSONObject requestBody = DeviceInfoBuilder.buildWrappedDeviceInfo(context);
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.match);
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.owner);
        requestBody.put(StringDecoder.decode(new byte[] {}, new byte[] {}), request.testName);

        ServerJsonRequest2 jsonRequest = new ServerJsonRequest2(authToken, DeviceInfoBuilder.wrapJsonResponse(requestBody, DebugFlags.isEnabled()), successListener, errorListener);
        jsonRequest.setSecure(true);
        requestQueue.add(jsonRequest);
        return RequestHandle.create(jsonRequest);
    }
}
