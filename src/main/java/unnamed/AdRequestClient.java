package unnamed;

import org.json.JSONObject;

public class AdRequestClient extends ApiClientBase {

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
                                     Callbacks.SuccessListener<JSONObject> successListener,
                                     Callbacks.ErrorListener errorListener) throws Exception {
        String requestUrl = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getAppId(), DebugFlags.isDebug());
        JSONObject deviceParams = DeviceInfoBuilder.buildWrappedDeviceInfo(context);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentEnv);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentMode);
        String payload = DeviceInfoBuilder.wrapJsonResponse(deviceParams, DebugFlags.isDebug());

        ServerJsonRequest2 request = new ServerJsonRequest2(requestUrl, payload, successListener, errorListener);
        request.setSecure(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
