/*
 * Builds a Volley GET request that returns the response body as a String, and passes its success
 * or failure back to the listeners held by BaseRequest. Callers get a builder from create, which
 * uses the default queue from NetworkRequestManager, then set at least the url and call build.
 * createRequest wraps both handlers in lambdas that carry a trace id. That lets every verbose log
 * line be tied to one call before the result reaches the caller's listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class AdRequest extends BaseRequest<AdRequest, String> {

    public AdRequest(Builder<AdRequest, String> builder) {
        super(builder);
    }

    public static Builder<AdRequest, String> create(Context context) {
        return new AdRequestBuilder(context, NetworkRequestManager.getDefaultQueue(context));
    }

    @Override
    public Request<?> createRequest(final String traceId, JSONObject jsonBody) {
        // The lambdas capture traceId, so each handler logs the id of the call that produced the
        // response or error it receives.
        final com.android.volley.Response.Listener<String> successListener = response -> handleResponse(traceId, response);
        final com.android.volley.Response.ErrorListener errorListener = error -> handleError(traceId, error);
        return new com.android.volley.toolbox.StringRequest(Request.Method.GET,
                url,
                successListener,
                errorListener);
    }

    /**
     * Logging happens only when LogUtils is enabled and never blocks delivery: the success
     * listener is called either way. If no listener is set, the response is dropped after logging.
     */
    private void handleResponse(String traceId, String response) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // The ternary makes a null body or response log as an empty string instead of the text
            // "null" that string concatenation would produce.
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonBody != null ? jsonBody.toString() : ""));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? response : ""));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (this.successListener != null) {
            this.successListener.onResponse(response);
        }
    }

    /**
     * Works like handleResponse but for failures. It logs the same request fields plus the error
     * message, or an empty string when the error is null, then passes the VolleyError unchanged to
     * the error listener if one is set.
     */
    private void handleError(String traceId, VolleyError error) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonBody != null ? jsonBody.toString() : ""));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(error != null ? error.getMessage() : "").toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    /**
     * Concrete builder for AdRequest; build refuses to create a request without a url, because
     * createRequest passes url straight into the StringRequest.
     */
    public static class AdRequestBuilder extends Builder<AdRequest, String> {

        public AdRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AdRequest build() {
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new AdRequest(this);
        }
    }
}
