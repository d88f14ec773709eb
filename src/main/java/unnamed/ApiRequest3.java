/*
 * Builds and sends one signed JSON API call over Volley. A caller gets a Builder from newBuilder,
 * which binds the default request queue. The caller sets url, params or a JSON array, listeners,
 * method, flags and retry policy, then calls build. execute or executeEncrypted then builds a
 * signed device-info body, wraps the parameters, creates the Volley request and adds it to the
 * queue. Responses return through onSuccess or onError, which log the call's details before
 * forwarding to the caller's listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest3 {
    /**
     * Log tag for every verbose line here; assigned in the static block at the end of the class.
     */
    public static final String TAG;

    public Context context;
    public int method;
    public JSONObject commonParams;
    @NonNull
    public String url;
    public Response.Listener<JSONObject> successListener;
    public Response.ErrorListener errorListener;
    public RetryPolicy retryPolicy;
    /**
     * Passed unchanged to ApiJsonRequest; the Builder defaults it to 0.
     */
    public int flags;
    public RequestQueue requestQueue;
    /**
     * When it has elements, it is sent in place of commonParams; see buildParams.
     */
    public JSONArray jsonArray;
    /**
     * Copies each Builder field through its static accessor, so later Builder changes don't reach
     * this request; build() has already made commonParams non-null and checked url.
     */
    public ApiRequest3(Builder builder){
        commonParams = Builder.getParams(builder);
        jsonArray = Builder.getJsonArray(builder);
        url = Builder.getUrl(builder);
        successListener = Builder.getSuccessListener(builder);
        errorListener = Builder.getErrorListener(builder);
        context = Builder.getContext(builder);
        retryPolicy = Builder.getRetryPolicy(builder);
        requestQueue = Builder.getRequestQueue(builder);
        method = Builder.getMethod(builder);
        flags = Builder.getFlags(builder);
    }

    /**
     * Binds the default queue for this context, so execute can enqueue without the caller
     * supplying one.
     */
    public static Builder newBuilder(Context context){
        RequestQueue requestQueue = NetworkRequestManager.getDefaultQueue(context);
        return Builder.create(context,requestQueue);
    }

    /**
     * Error callback bound in buildRequest: logs method, url, common params, the request body and
     * the error message (empty when error is null), then passes the error on; with no
     * errorListener the failure is only logged.
     */
    private void onError(String requestBody, VolleyError error) {
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = this.commonParams;
        sb.append(jsonObject != null ? jsonObject.toString() : "");
        LogUtils.logVerbose(TAG, sb.toString());

        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response.ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Success callback: logs the same request details plus the response JSON, then hands the
     * response to successListener if one was set.
     */
    private void onSuccess(String requestBody, JSONObject jsonObject) {
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject2 = this.commonParams;
        sb.append(jsonObject2 != null ? jsonObject2.toString() : "");
        LogUtils.logVerbose(TAG, sb.toString());

        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonObject != null ? jsonObject.toString() : ""));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response.Listener<JSONObject> successListener = this.successListener;
        if (successListener != null) {
            successListener.onResponse(jsonObject);
        }
    }

    /**
     * The lambdas capture requestBody so both callbacks can log it; the request is returned, not
     * queued, so callers must add it themselves.
     */
    public Request<?> buildRequest(String requestBody, JSONObject jsonObject) {
        Request<JSONObject> request = new ApiJsonRequest(
                this.method,
                this.url,
                jsonObject,
                requestBody,
                response -> onSuccess(requestBody, response),
                error -> onError(requestBody, error),
                this.flags
        );

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Volley's DefaultRetryPolicy here means a 10000 ms timeout, one retry and backoff
            // multiplier 1.0, so the retry gets 10000 + 10000 × 1.0 = 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.method);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);

        // Logs the array whenever it is non-null, even when empty, while buildParams prefers the
        // array only when it has elements.
        if (jsonArray != null) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.jsonArray.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jsonObject2 = this.commonParams;
            sb.append(jsonObject2 != null ? jsonObject2.toString() : "");
            LogUtils.logVerbose(TAG, sb.toString());
        }

        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody);
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return request;
    }


    /**
     * A JSONException from buildSignedBody is printed and nothing is enqueued, so neither listener
     * is ever called for that attempt.
     */
    public final void execute() {
        try {
            String requestBody = buildSignedBody(false);
            JSONObject params = buildParams();
            Request<?> req = buildRequest(requestBody, params);
            requestQueue.add(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as execute except that buildSignedBody receives true.
     */
    public final void executeEncrypted() {
        try {
            String requestBody = buildSignedBody(true);
            JSONObject params = buildParams();
            Request<?> req = buildRequest(requestBody, params);
            requestQueue.add(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from DeviceInfoUtils2's device info for the context and adds the current time in
     * milliseconds before signing, so the timestamp is part of the signed text. It stores the
     * Convert.sign result under a second key and passes the object to RequestSigner.addSignature
     * before serialising. Bodies built in different milliseconds therefore differ.
     */
    public String buildSignedBody(boolean encrypted) throws JSONException {
        JSONObject deviceInfo = DeviceInfoUtils2.buildDeviceInfo(this.context);
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());

        String signatureSource = encrypted ? Convert.sign(deviceInfo.toString()) : Convert.sign(deviceInfo.toString());

        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signatureSource);
        RequestSigner.addSignature(deviceInfo);
        return deviceInfo.toString();
    }


    /**
     * A null or empty array falls back to commonParams, which build() has made non-null.
     */
    public JSONObject buildParams() {
        if (jsonArray != null && jsonArray.length() > 0) {
            return DeviceInfoUtils2.wrapArray(jsonArray);
        }
        return DeviceInfoUtils2.wrapObject(commonParams);
    }


    public static class Builder {
        private JSONObject params;
        private Context context;
        private int method = Request.Method.POST;
        private String url;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private JSONArray jsonArray;
        private RetryPolicy retryPolicy;
        private int flags = 0;
        private RequestQueue requestQueue;

        /**
         * Instances come only from create, which also attaches the request queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors let the ApiRequest3 constructor read the private Builder fields.
         */
        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static JSONArray getJsonArray(Builder builder) {
            return builder.jsonArray;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static Builder create(Context context, RequestQueue requestQueue) {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            return builder.requestQueue;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static Response.Listener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static RetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        /**
         * Setters return this for chaining; repeated calls keep the last value.
         */
        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * Listeners and retry policy may remain null; buildRequest and the callbacks handle both
         * cases.
         */
        public ApiRequest3 build() {
            if (this.params == null) {
                this.params = new JSONObject();
            }
            if (this.url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new ApiRequest3(this);
        }
    }
    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
