/*
 * Volley request that sends a JSON body with a token header and unwraps the server's result
 * envelope. Volley first calls parseNetworkResponse on the raw bytes, then deliverResponse.
 * deliverResponse compares the envelope's code field with the configured success code. On a match
 * it hands the data object to the listener; otherwise the error listener gets a server error
 * carrying the code and message. The token is shared state: the constructor may rewrite it and
 * getHeaders sends it.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yao.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request that checks the result code of the server's response before delivering it;
 * other codes are delivered as {@link com.yao.guang.base.net.YGServerError}.
 */
public class ApiJsonRequest extends JsonObjectRequest {

    public static final int CODE_ERROR = -1;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_AUTH_FAILED = -3;

    public static final int CODE_PARAM_ERROR = -2;
    public static final int CODE_TOKEN_EXPIRED = -4;

    private String token;
    /**
     * Code compared against the envelope's code field in deliverResponse; set once by the
     * constructor.
     */
    private int successCode = CODE_SUCCESS;

    public ApiJsonRequest(int method, String url,
                          JSONObject jsonRequest, String token,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        // Delegates with CODE_SUCCESS, so an envelope code of 0 counts as success.
        this(method, url, jsonRequest, token, listener, errorListener, CODE_SUCCESS);
    }


    public ApiJsonRequest(int method, String url,
                          JSONObject jsonRequest, String token,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.token = token;
        try {
            // strip one field from the token before it is sent as a header
            JSONObject jo = new JSONObject(this.token);
            if (jo.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                jo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.token = jo.toString();
            }
        } catch (JSONException e) {
            // A token that is not valid JSON only prints the exception and is sent unchanged.
            e.printStackTrace();
        }
        this.successCode = successCode;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        try {
            // optInt yields 0 when the field is absent or not numeric, so with the default success
            // code of 0 an envelope without a code is treated as success.
            int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (code == successCode) {
                String data = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // optString returns an empty string for a missing field, so an absent data field
                // also delivers an empty JSONObject.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) || "".equals(data)) {
                    // No returning data.
                    super.deliverResponse(new JSONObject());
                } else {
                    // If this field is not a JSON object, optJSONObject yields null and the
                    // listener receives null.
                    super.deliverResponse(response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            } else {
                String errorMessage = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                YGServerError serverError = new YGServerError();
                serverError.setErrorCode(code);
                serverError.setMessage(errorMessage);
                // Only the error listener is called on this path; the success listener never sees
                // the envelope.
                deliverError(serverError);
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the listener inside super.deliverResponse, turning
            // them into a ParseError for the error listener.
            if (LogUtils.isEnabled()) {
                e.printStackTrace();
            }
            ParseError parseError = new ParseError(e);
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers;
        // With a non-empty token the map holds only the token header, replacing the superclass
        // headers rather than adding to them; with no token the superclass headers are used.
        if (!TextUtils.isEmpty(token)) {
            headers = new HashMap<String, String>();
            // 请求头加上 token
            headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Body bytes become text through FileUtils5.decodeText before JSON parsing; cache
            // headers come from the HTTP response.
            String jsonStr = FileUtils5.decodeText(response.data);
            return Response.success(new JSONObject(jsonStr), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any decode or JSON failure becomes a ParseError, which Volley hands to the error
            // listener without calling deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        return body;
    }
}
