/*
 * Builds Volley requests that send a JSON body through Convert.encode and route the replies back
 * to the builder's listeners. The outer class holds the builder state inherited from BaseRequest.
 * createRequest wraps that state in a StringApiRequest whose callbacks lead to handleResponse and
 * handleError, which log the request when LogUtils is enabled and then call the listeners. Inside
 * StringApiRequest, parseNetworkResponse turns the bytes into text, decoding them when encoded is
 * set. deliverResponse then compares an integer read from the reply JSON with successCode and
 * passes on either a payload string or a YGServerError. Finally the String listener parses that
 * payload into a JSONObject.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that sends an encoded JSON body and hands the payload of a response
 * with the expected status code to the success listener as a JSONObject.
 */
public final class ApiRequest2 extends BaseRequest<ApiRequest2, JSONObject> {

    public ApiRequest2(BaseRequest.Builder<ApiRequest2, JSONObject> builder) {
        super(builder);
        // createRequest passes timeoutMs as StringApiRequest's successCode, so with the 0 set here
        // a reply counts as successful only when its code reads 0.
        this.timeoutMs = 0;
    }

    /**
     * The builder is tied to the shared queue that NetworkRequestManager.getDefaultQueue returns
     * for this context.
     */
    public static BaseRequest.Builder<ApiRequest2, JSONObject> newBuilder(Context context) {
        return new ApiRequest2.Builder(context, NetworkRequestManager.getDefaultQueue(context));
    }

    public static class Builder extends BaseRequest.Builder<ApiRequest2, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public ApiRequest2 build() {
            // A null body is replaced with an empty object, but a null url is rejected: build
            // throws IllegalArgumentException and no request is created.
            if (jsonBody == null) {
                jsonBody = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new ApiRequest2(this);
        }

    }

    /**
     * userId is the session string captured in createRequest. If successListener is null, the
     * parsed response is logged at most and then dropped.
     */
    private void handleResponse(String userId, JSONObject response) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonBody != null ? jsonBody.toString() : "")));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + userId));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? response.toString() : "")));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * This mirrors handleResponse but logs only the error's message. If errorListener is null, the
     * failure goes nowhere.
     */
    private void handleError(String userId, VolleyError error) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonBody != null ? jsonBody.toString() : "")));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + userId));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : "")));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * The inner String listener turns the delivered payload into a JSONObject. If the payload is
     * not valid JSON, errorListener gets a VolleyError wrapping the JSONException. If listener is
     * null, nothing is parsed at all.
     */
    public static class StringApiRequest extends JsonRequest<String> {

        public final static int DEFAULT_CODE = 0;

        /**
         * deliverResponse compares the reply's code against this value. Any other value becomes a
         * YGServerError instead of a payload.
         */
        private int successCode = 0;

        /**
         * When true, parseNetworkResponse runs the body text through Convert.decode before it is
         * delivered.
         */
        private boolean encoded;

        public StringApiRequest(int method,
                                String url, JSONObject bodys, final String session, boolean encoded, final Response.Listener<JSONObject>
                                        listener, final Response.ErrorListener errorListener, int successCode) {
            // What is sent is the Convert.encode form of the JSON text, not the raw JSON. bodys
            // must not be null, or toString throws a NullPointerException here.
            super(method, url, Convert.encode(bodys.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (listener != null) {
                        try {
                            listener.onResponse(new JSONObject(response));
                        } catch (JSONException jsonE) {
                            errorListener.onErrorResponse(new VolleyError(jsonE));
                        }
                    }
                }
            }, errorListener);
            this.encoded = encoded;
            if (LogUtils.isEnabled()) {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + Convert.encode(bodys.toString()));
            }
            this.successCode = successCode;
            // The session is kept as the header value as given, unless the JSON step below
            // rewrites it.
            this.authToken = session;

            // Drops one key from the session JSON before it is sent
            try {
                JSONObject jsonObject = new JSONObject(session);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken = jsonObject.toString();
                }
            } catch (JSONException e) {
                // not JSON: the session is sent unchanged
            }

        }

        @Override
        public void deliverResponse(String responseText) {

            // This log call is not wrapped in the isEnabled check used elsewhere in this class.
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseText);

            // A null text is still delivered as a success, with a fixed fallback string, rather
            // than as an error.
            if (responseText == null) {
                super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            try {
                JSONObject json = new JSONObject(responseText);
                // optInt returns 0 when the key is missing or not numeric. For example, with
                // successCode 0, a reply that lacks the code key takes the success path.
                int code = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (code == successCode) {
                    String data = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // optString yields an empty string for a missing key. Empty data, or data
                    // equal to the decoded marker, is replaced by a fixed string; only other data
                    // is delivered as is.
                    if (data != null && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) && !"".equals(data)) {
                        super.deliverResponse(data);
                    } else {
                        super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    // On a mismatched code, the server's code and message travel in a
                    // YGServerError, so the error listener can tell them apart from network
                    // failures.
                    String msg = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    YGServerError error = new YGServerError();
                    error.setErrorCode(code);
                    error.setMessage(msg);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isEnabled()) {
                    e.printStackTrace();
                }
                // Any exception thrown while parsing, such as invalid JSON, becomes a ParseError
                // that carries the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }


        /**
         * This holds the session header value, possibly with one key removed. When it is null or
         * empty, getHeaders falls back to Volley's default headers.
         */
        private String authToken;

        @Override
        public Map<String, String> getHeaders()
                throws AuthFailureError {
            // The returned map holds only this one header and replaces the inherited headers
            // rather than adding to them.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken);
                return params;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }


        @Override
        public Response<String> parseNetworkResponse(NetworkResponse
                                                    response) {
            try {
                // new String uses the platform default charset and ignores the response's headers.
                // A decode failure lands in the catch below as a ParseError.
                String jsonString = encoded ? Convert.decode(new String(response.data)) : new
                        String(response.data);
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.<String>error(new ParseError(e));
            }
        }
    }

    @Override
    public Request<?> createRequest(final String session, final JSONObject json) {
        Request<String> request;

        Response.Listener<JSONObject> listener = (JSONObject response) -> {
            handleResponse(session, response);
        };

        Response.ErrorListener errorListener = error -> {
            handleError(session, error);
        };
        request = new StringApiRequest(method, url, json, session, shouldCache, listener, errorListener, timeoutMs);
        // A non-null headers value is installed as the retry policy. Otherwise the request starts
        // with a 10 s timeout and allows one retry; with multiplier 1.0, the retry's timeout
        // becomes 10000 + 10000 × 1.0 = 20000 ms.
        if (headers != null) {
            request.setRetryPolicy(headers);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        }

        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // The log shows jsonArray when it is set and jsonBody otherwise, while the request
            // itself was built from the json argument.
            if (jsonArray != null) {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonArray.toString());
            } else {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonBody != null ? jsonBody.toString() : "")));
            }
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{}, new byte[]{}) + session));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        // The request is returned without being added to any queue here.
        return request;
    }


}
