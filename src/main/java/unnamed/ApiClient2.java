/*
 * Builds and queues Volley JSON requests to a server. Each request method derives a URL from a
 * signature helper and starts the body from the device info that DeviceInfoBuilder collects from
 * the app context. It then adds a few method-specific fields, wraps the body, and hands it to a
 * ServerJsonRequest2 marked secure. URLs take one of two forms: one keyed by a device-ID source
 * plus getRequestTag, the other by getEndpointPath. Requests go onto the inherited requestQueue,
 * results return through the Volley listeners, and callers get a RequestHandle.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 extends BaseNetRequester {

    /**
     * Shared instance, created on the first getInstance call; the constructor is public, so
     * separate instances can still be made.
     */
    private static ApiClient2 instance;

    public ApiClient2() {
        super(AppHelper.getApplication());
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    /**
     * Uses the device-ID-keyed URL form, so the device-ID source is read first and fed into the
     * signature with getRequestTag and the debug flag. The code is the only field added; a
     * JSONException from put reaches the caller before anything is queued.
     */
    public RequestHandle requestByCode(int code, Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String deviceIdSource = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
        String url = DeviceInfoBuilder.buildSignatureKey(deviceIdSource, StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestTag(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

        // Every request in this class wraps its body with the same debug flag that was used to
        // build its URL.
        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        // Marked secure before add, because once queued the request may be picked up by Volley's
        // worker threads.
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);

    }

    /**
     * Endpoint-path URL form that sends only the wrapped device info; it builds exactly the same
     * request as requestWithToken.
     */
    public RequestHandle requestSimple(Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String url = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpointPath(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);

        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);
    }

    /**
     * Adds the Alipay open ID and user ID from the bean, each under its own decoded key.
     */
    public RequestHandle requestAlipayAuth(AlipayAuthBean bean, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpointPath(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);

        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliOpenId);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliUserId);

        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), successListener, errorListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);
    }

    /**
     * Path passed as the second argument to buildSignature by the endpoint-path request methods.
     */
    public String getEndpointPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Besides the device info, sends only the position from the load result.
     */
    public RequestHandle requestWithParams(AdLoadResult ali, Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String url = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpointPath(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);

        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.position);

        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);
    }

    /**
     * Same URL form as requestByCode but adds no extra field.
     */
    public RequestHandle requestDefault(Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String deviceIdSource = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
        String url = DeviceInfoBuilder.buildSignatureKey(deviceIdSource, StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestTag(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);
    }

    public RequestHandle requestWithToken(Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String url = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpointPath(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);
    }

    /**
     * The stored int is sent only when it is positive, and the account user ID only when it is
     * non-empty. Zero, negative, null or empty values leave those keys out, while the
     * AppStateManager flag is always sent.
     */
    public RequestHandle requestWithDeviceInfo(Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String deviceIdSource = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
        String url = DeviceInfoBuilder.buildSignatureKey(deviceIdSource, StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestTag(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        int id = AppStateManager.getInstance().getStoredInt();
        if (id > 0) {
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        }

        String userId = ComponentManager.Companion.getInstance().getAccountProvider().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        }
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppStateManager.getInstance().isFlagSet());
        // The success listener is wrapped so that the device-ID source used for this URL is put
        // into the server's JSON before the caller sees it. A JSONException there is ignored, and
        // the caller still gets the response, just without that key.
        ServerJsonRequest2 request = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), jsonObject -> {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceIdSource);
            } catch (JSONException e) {
            }
            response.onResponse(jsonObject);
        }, defaultListener);
        request.setSecure(true);
        requestQueue.add(request);
        return RequestHandle.wrap(request);

    }

    /**
     * Copies slot ID, ad type, width, position, height, source and extra from the load result,
     * each under its own decoded key. Any put that throws stops the method before the request is
     * queued.
     */
    public RequestHandle requestWithFullInfo(AdLoadResult ali, Response.Listener<JSONObject> response, Response.ErrorListener defaultListener) throws Exception {
        String url = DeviceInfoBuilder.buildSignature(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpointPath(), DebugFlags.isDebug());
        JSONObject js = DeviceInfoBuilder.buildWrappedDeviceInfo(appContext);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.slotId);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.adType);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.width);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.position);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.height);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.source);
        js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ali.extra);
        ServerJsonRequest2 volleyRequest = new ServerJsonRequest2(url, DeviceInfoBuilder.wrapJsonResponse(js, DebugFlags.isDebug()), response, defaultListener);
        volleyRequest.setSecure(true);
        requestQueue.add(volleyRequest);
        return RequestHandle.wrap(volleyRequest);

    }
}
