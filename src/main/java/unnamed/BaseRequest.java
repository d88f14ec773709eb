/*
 * Base for Volley requests configured through a builder. Builder collects listeners, URL, method,
 * timeout, queue, cache flag, retry policy and a JSON body or array, and the BaseRequest
 * constructor copies all of these fields from the builder it receives. send() then builds a signed
 * device-info body, wraps the payload through getParams, asks the subclass for a concrete Request
 * via createRequest and adds it to the queue. Subclasses supply build() and createRequest.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the concrete request type, so builder and request stay typed together; Response is the type
 * delivered to successListener.
 */
public abstract class BaseRequest<T extends BaseRequest<T, Response>, Response> {
    public com.android.volley.Response.Listener<Response> successListener;
    public com.android.volley.Response.ErrorListener errorListener;
    public JSONArray jsonArray;
    public JSONObject jsonBody;
    public RetryPolicy headers;
    public boolean shouldCache;
    public Context context;

    public RequestQueue requestQueue;

    @NonNull
    public String url;
    public int method;
    public int timeoutMs;

    public static final String PARAM_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public BaseRequest(Builder<T, Response> builder) {
        this.jsonBody = builder.jsonBody;
        this.jsonArray = builder.jsonArray;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.headers = builder.headers;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.timeoutMs = builder.timeoutMs;
        this.shouldCache = builder.shouldCache;
    }

    /**
     * Starts from DeviceInfoUtils2.buildDeviceInfo, puts ServerClock2.now() under one decoded key,
     * then stores Convert.sign of the JSON text as it stands at that moment under a second key,
     * and finally passes the same object to RequestSigner.addSignature before serializing. Order
     * matters: Convert.sign sees the clock value but not its own output or anything added
     * afterwards.
     */
    public String buildRequestBody(boolean usePrettyFormat) throws JSONException {
        JSONObject deviceInfo = DeviceInfoUtils2.buildDeviceInfo(context);
        deviceInfo.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                ServerClock2.now()
        );
        String paramData = usePrettyFormat ?
                Convert.sign(deviceInfo.toString()) :
                Convert.sign(deviceInfo.toString());
        deviceInfo.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                paramData
        );
        RequestSigner.addSignature(deviceInfo);
        return deviceInfo.toString();
    }

    /**
     * Final, so subclasses cannot reorder the steps: body, then params, then the Request, which is
     * queued only if none of them threw. A JSONException at any step is printed and the request is
     * dropped without errorListener being called.
     */
    public final void send() {
        try {
            String requestBody = buildRequestBody(false);
            JSONObject params = getParams();
            Request<?> request = createRequest(requestBody, params);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract Request<?> createRequest(String requestBody, JSONObject params);

    /**
     * A non-empty jsonArray takes precedence; a null or empty array falls back to jsonBody, which
     * may itself be null if it was never set.
     */
    public JSONObject getParams() {
        if (jsonArray != null && jsonArray.length() > 0) {
            return DeviceInfoUtils2.wrapArray(jsonArray);
        }
        return DeviceInfoUtils2.wrapObject(jsonBody);
    }

    static public abstract class Builder<T extends BaseRequest<T, Response>, Response> {

        public com.android.volley.Response.Listener<Response> successListener;
        public com.android.volley.Response.ErrorListener errorListener;
        public String url;
        /**
         * Defaults to POST; timeoutMs starts at 0, and shouldCache is set to true in the
         * constructor.
         */
        public int method = Request.Method.POST;
        public int timeoutMs;
        public Context context;

        public RequestQueue requestQueue;
        public JSONArray jsonArray;
        public JSONObject jsonBody;
        public RetryPolicy headers;
        public boolean shouldCache;

        /**
         * Subclasses return their concrete request type; the BaseRequest constructor copies fields
         * from whatever builder it is given.
         */
        public abstract T build();

        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
            shouldCache = true;
        }

        /**
         * Each setter returns the same builder for chaining; the values reach a request only when
         * build() runs.
         */
        public Builder<T, Response> setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T, Response> setSuccessListener(com.android.volley.Response.Listener<Response> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder<T, Response> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T, Response> setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder<T, Response> setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public Builder<T, Response> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T, Response> setJsonBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        /**
         * The RetryPolicy is stored in the field named headers, and the request copies it under
         * the same name.
         */
        public Builder<T, Response> setRetryPolicy(RetryPolicy headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T, Response> setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

    }
}
