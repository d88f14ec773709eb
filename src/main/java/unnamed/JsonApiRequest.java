/*
 * Wraps a Volley JSON request around ApiRequest3, adding verbose logging and fan-out to two
 * listeners. RequestBuilder2 wraps an ApiRequest3.Builder and passes body, method, URL, flags,
 * retry policy and error listener on to it, while keeping the two JSON listeners itself. The
 * constructor gives the wrapped builder to the superclass and installs a combined success
 * listener. buildRequest creates an EncodedJsonRequest whose callbacks go through onSuccess and
 * onError, which log the request details before notifying listeners. buildParams stores the
 * superclass's params so the success listener can report them later.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonApiRequest extends ApiRequest3 {

    /**
     * Fluent builder: every setter returns this, so calls can be chained before build.
     */
    public static class RequestBuilder2 {

        /**
         * Created from the context when the builder is constructed; every setting except the two
         * JSON listeners is kept here and reaches the superclass through the constructor.
         */
        private final ApiRequest3.Builder requestBuilder;
        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> successListener;

        public RequestBuilder2(Context context) {
            requestBuilder = ApiRequest3.newBuilder(context);
        }

        public RequestBuilder2 setBody(JSONObject params) {
            requestBuilder.setParams(params);
            return this;
        }

        public RequestBuilder2 setBodyArray(JSONArray jsonArray) {
            requestBuilder.setJsonArray(jsonArray);
            return this;
        }

        public RequestBuilder2 setErrorHandler(Response.ErrorListener errorListener) {
            requestBuilder.setErrorListener(errorListener);
            return this;
        }

        public RequestBuilder2 setMethod(int method) {
            requestBuilder.setMethod(method);
            return this;
        }

        /**
         * Kept on this builder instead of the wrapped one because the constructor wraps it; it is
         * called with the last built params, not with the server response.
         */
        public RequestBuilder2 setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public RequestBuilder2 setRequestFlags(int flags) {
            requestBuilder.setFlags(flags);
            return this;
        }

        public RequestBuilder2 setUrl(String url) {
            requestBuilder.setUrl(url);
            return this;
        }


        /**
         * Each call creates a new JsonApiRequest from this builder's current settings.
         */
        public JsonApiRequest build() {
            return new JsonApiRequest(this);
        }

        public RequestBuilder2 setRetryPolicy(RetryPolicy retryPolicy) {
            requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }


        /**
         * Receives the server's JSON response, unlike the success listener.
         */
        public RequestBuilder2 setResponseListener(
                Response.Listener<JSONObject> responseListener) {
            this.responseListener = responseListener;
            return this;
        }
    }

    private final Response.Listener<JSONObject> successListener2;
    /**
     * Holds the result of the latest buildParams call; it stays null until that runs and is passed
     * to successListener2 on each success.
     */
    private JSONObject cachedResponse;
    private final Response.Listener<JSONObject> responseListener;

    public JsonApiRequest(RequestBuilder2 builder) {
        super(builder.requestBuilder);
        successListener2 = builder.successListener;
        responseListener = builder.responseListener;
        // the success listener gets the last built params, the response listener the response
        successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (successListener2 != null)
                    successListener2.onResponse(cachedResponse);
                if (responseListener != null)
                    responseListener.onResponse(response);
            }
        };
    }

    /**
     * Called by the Volley error callback built in buildRequest; it logs the method, URL, common
     * params, tag and error message (empty when error is null), then passes the same error to the
     * inherited errorListener if one is set.
     */
    private void onError(String tag, VolleyError error) {
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (commonParams != null ? commonParams.toString() : ""));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + ((error == null) ? "" : error.getMessage()));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Counterpart of onError for successes: it logs the request details and the response, then
     * calls successListener, which the constructor has set to the combined listener.
     */
    private void onSuccess(String tag, JSONObject response) {
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (commonParams != null ? commonParams.toString() : ""));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + ((response == null) ? "" : response.toString()));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    @Override
    public Request<?> buildRequest(final String tag, JSONObject body) {
        Request<JSONObject> request = new EncodedJsonRequest(method, url, body,tag,
               (response)->onSuccess(tag,response),
                error -> onError(tag,error),
                flags);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // With no policy configured, Volley waits 30 000 ms per attempt with 0 retries and a
            // backoff multiplier of 1.0, so a single timeout fails the request.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        }

        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // Logs the array body when one was set, otherwise the common params object.
        if (jsonArray != null) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonArray.toString());
        } else {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (commonParams != null ? commonParams.toString() : ""));
        }
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return request;
    }


    @Override
    public JSONObject buildParams() {
       // Assigns and returns in one step: the params are stored in cachedResponse and returned
       // unchanged, so the success listener reports whatever this call last produced.
       return cachedResponse =  super.buildParams();
    }
}
