/*
 * Volley request that sends a JSON body through Convert.encode and decodes the reply with
 * Convert.decode before parsing it. It then checks a nested status object in the reply. A success
 * goes to the caller's JSONObject listener. Any other outcome reaches the error listener as a
 * CommonServerError or a ParseError. Each request gets a ten-second timeout with no retries. The
 * secure flag picks which prefix getUrl puts before the URL given to the constructor.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.basis.net.CommonServerError;
import com.yao.guang.convert.Convert;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest2 extends JsonRequest<String> {

    /**
     * A reply is a success only when its status code equals this value and its error code is 0.
     */
    public static final int STATUS_CODE_SUCCESS = 1;
    private static final String messagePrefix = StringDecoder.decode(
            new byte[]{}
            , new byte[]{});
    /**
     * Holds the unprefixed URL for logs and server errors; getUrl builds the full address.
     */
    private String url;
    private String requestBody;
    /**
     * Defaults to true, so the first prefix in getUrl is used unless setSecure(false) is called.
     */
    private boolean secure = true;

    public ServerJsonRequest2(int method, String url, JSONObject jsonRequest,
                              final Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // Volley sends the encoded form, but requestBody keeps the plain JSON text for logs.
        super(method, url, Convert.encode(jsonRequest.toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If the body is not valid JSON, errorListener gets the parse failure
                        // instead of listener; with a null listener the response is ignored.
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                    }
                }, errorListener);
        this.url = url;
        this.requestBody = jsonRequest.toString();
        applyRetryPolicy();

    }

    public ServerJsonRequest2(String url, JSONObject jsonRequest, final Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // -1 is Volley's DEPRECATED_GET_OR_POST, which sends a POST when a body is present.
        this(-1, url, jsonRequest, listener, errorListener);
    }

    public static CommonServerError buildServerError(String url, String body, JSONObject errorJson,
                                                     String response, int status) {

        // A missing error code reads as 0 and a missing message as an empty string, so a sparse
        // status object still builds an error.
        int errorCode = errorJson.optInt(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}));
        String msg = errorJson.optString(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}));

        CommonServerError ise = new CommonServerError(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}) + errorJson);
        ise.setStatus(status);
        ise.setErrorCode(errorCode);
        ise.setMessage(msg);
        ise.setResponse(response);
        //输出网络接口响应日志
        FileLogger.getInstance().logJson(url, body, errorJson);
        return ise;
    }

    private void applyRetryPolicy() {
        // 10000 ms timeout, 0 retries, 0.0 backoff: one attempt that fails after ten seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 0.0f);
        setRetryPolicy(retryPolicy);
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public void deliverResponse(String response) {
        try {
            // A null body goes to this class's own deliverError, which wraps it in a
            // CommonServerError like other failures.
            if (response == null) {
                deliverError(new VolleyError(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{})));
                return;
            }
            JSONObject jsonResponse = new JSONObject(response);
            if (DebugFlags.isEnabled()) {
                String log = "\n" + String.format(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{}) ,
                        url, requestBody, jsonResponse.toString());
            }
            // getJSONObject throws when the status object is absent, so such replies end as a
            // ParseError, not a server error.
            JSONObject jsonStatus = jsonResponse
                    .getJSONObject(StringDecoder.decode(
                            new byte[]{}
                            , new byte[]{}));
            int statusCode = jsonStatus.optInt(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}));
            // A reply with no error code counts as 0. For example, status 1 with no code succeeds,
            // while status 1 with code 5 becomes a server error.
            int errorCode = jsonStatus.optInt(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}) , 0);
            if (statusCode == STATUS_CODE_SUCCESS && errorCode == 0) {

                super.deliverResponse(response);
            } else {
                // Calls super.deliverError directly, so the status, code and message set here are
                // not replaced by the override below.
                VolleyError err = buildServerError(url, requestBody, jsonStatus, response,
                        statusCode);
                super.deliverError(err);
            }
            // Runs after success and after server errors, but not after a parse failure.
            FileLogger.getInstance().logSlowRequest(url, requestBody, jsonStatus);
        } catch (JSONException e) {
            // Also skips the override, so malformed JSON reaches the error listener as a
            // ParseError.
            super.deliverError(new ParseError(e));
        }

    }

    @Override
    public String getUrl() {
        // The URL from the constructor is a suffix; each branch puts a fixed prefix in front of
        // it.
        if (secure) {
            return StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}) + super.getUrl();
        }
        return StringDecoder.decode(
                new byte[]{}
                , new byte[]{}) + super.getUrl();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The raw bytes become text first and are then reversed with Convert.decode, the
            // partner of the encoding in the constructor.
            String json = FileUtils5.decodeText(response.data);
            json = Convert.decode(json);
            return Response.success(json,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure in decoding becomes a ParseError, so deliverResponse only runs on
            // decoded text.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        //1.构建错误JSON对象
        JSONObject errorJson = new JSONObject();
        try {
            // A failed put is ignored so that an error is still delivered.
            errorJson.put(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}), 1);
        } catch (Exception e1) {

        }
        //2.添加自定义错误信息
        if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
            try {
                // The server's error body is added only when it parses as JSON; a non-JSON body is
                // left out.
                errorJson.put(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{}),
                        new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception e1) {

            }
        }
        //3.构建异常信息并回调错误异常接口
        CommonServerError ise = new CommonServerError();
        // Only this JSON reaches the caller; the original VolleyError shows up only in the debug
        // log.
        ise.setResponse(errorJson.toString());
        // The error listener always gets a CommonServerError here, whatever error type came in.
        super.deliverError(ise);
        //4.输出网络接口响应日志
        if (DebugFlags.isEnabled()) {
            String log = String.format(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}),
                    url, requestBody, error.toString());
            String logLine = "\n" + log;
            FileLogger.getInstance().writeLog(url, log);
        }
    }
}
