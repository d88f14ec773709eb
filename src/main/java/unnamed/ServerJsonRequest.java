/*
 * Sends a JSON request through Volley with a 10-second timeout and no retries, and parses the
 * reply bytes into a JSONObject. The reply reaches the listener only when its header reports code
 * 1 and a zero throttle flag. Other replies become a CommonServerError built by buildServerError,
 * which may show a toast, and both outcomes are passed to the file logger. Parse failures and a
 * missing header object reach the error listener as a ParseError.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends JsonObjectRequest {
    public static final int SERVER_OK = 1;
    private String url;
    private String requestBody;
    /**
     * Set to true only by create; it selects which decoded prefix getCacheKey puts before the URL.
     */
    private boolean prefixCacheKey = false;

    public void setPrefixCacheKey(boolean prefixCacheKey) {
        this.prefixCacheKey = prefixCacheKey;
    }

    /**
     * Reads the result code and message from rspJson, defaulting to 0 and an empty string when
     * they are absent. A result code of 4 shows the message as a short toast. The returned error
     * carries the caller's code as its status.
     */
    public static CommonServerError buildServerError(String url, String postData, JSONObject reqJson, JSONObject rspJson, int code) {
        int resultCode = rspJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String resultMessage = rspJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resultCode == 4) {
            ToastUtils2.showShortToast(AppHelper.getApplication(), resultMessage);
        }
        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + rspJson.toString());
        serverError.setStatus(code);
        serverError.setErrorCode(resultCode);
        serverError.setMessage(resultMessage);
        if (DebugFlags.isEnabled()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCode + "   " + resultMessage + "   " + url);
        }

        FileLogger.getInstance().logJson(url, postData, reqJson);
        return serverError;
    }

    /**
     * Unlike the four-argument constructor, this one calls jsonRequest.toString() directly, so it
     * expects a non-null body.
     */
    public ServerJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        this.requestBody = jsonRequest.toString();
        setRetryPolicy();
    }

    private void setRetryPolicy() {
        // Timeout 10,000 ms, 0 retries and backoff multiplier 0, so a slow or failed request is
        // reported once without being resent.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0f));
    }

    public static ServerJsonRequest create(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ServerJsonRequest jsonRequest1 = new ServerJsonRequest(url, jsonRequest, listener, errorListener);
        jsonRequest1.setPrefixCacheKey(true);
        return jsonRequest1;
    }

    public ServerJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        // Only the stored body string falls back to an empty object; the superclass has already
        // received the original, possibly null, object.
        if(jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.requestBody = jsonRequest.toString();
        LogUtils.logInfo(null, jsonRequest.toString());
        setRetryPolicy();
    }

    @Override
    public void deliverResponse(JSONObject response) {
        try {
            LogUtils.logInfo(null, response.toString());
            if (DebugFlags.isEnabled()) {
                String debugUrl = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, response.toString());
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String debugMessage = "\n" + debugUrl;
            }

            // getJSONObject throws when the header is absent, which lands in the catch and reaches
            // the error listener as a ParseError.
            final JSONObject respHeader = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = respHeader.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int throttled = respHeader.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // Example: code 1 with throttle flag 0 reaches the listener, while code 1 with flag 1,
            // or code 0, goes to the error path.
            if (code == SERVER_OK && throttled == 0) {
                super.deliverResponse(response);
            } else {
                // The full response is passed as reqJson and the header as rspJson, so
                // buildServerError reads its result code and message from the header.
                super.deliverError(buildServerError(url, requestBody, response, respHeader, code));
            }

            if (DebugFlags.isEnabled()) {
                int duration = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only values above 500 in this field are logged, and only when debug flags are
                // enabled.
                if (duration > 500) {
                    String debugUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + duration + "   " + this.getCacheKey();
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), debugUrl);
                }
            }

            // Runs for every reply that parsed, whether it succeeded or not, regardless of debug
            // flags.
            FileLogger.getInstance().logSlowRequest(url, requestBody, response);
        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    /**
     * Volley keys its cache by this value, which is a decoded prefix chosen by prefixCacheKey
     * followed by getUrl().
     */
    @Override
    public String getCacheKey() {
        if (prefixCacheKey) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
        }
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure in text decoding or JSON parsing becomes a ParseError instead of
            // throwing, and the cache entry comes from the response's HTTP headers.
            String jsonString = FileUtils5.decodeText(response.data);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public void deliverError(VolleyError error) {
        // The listener gets the error first; the URL, body and error are written to the file log
        // afterwards, and only when debug flags are enabled.
        super.deliverError(error);

        if (DebugFlags.isEnabled()) {
            String debugUrl = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String debugMessage = "\n" + debugUrl;
            FileLogger.getInstance().writeLog(url, debugUrl);
        }
    }

}
