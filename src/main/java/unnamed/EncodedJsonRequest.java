/*
 * Extends ApiJsonRequest so each request adds one header to the parent's headers and sends a
 * gzip-compressed body. Both constructors only forward their arguments; one also passes a timeout
 * in milliseconds.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class EncodedJsonRequest extends ApiJsonRequest {

    public EncodedJsonRequest(int method, String url, JSONObject jsonRequest, String tag,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeoutMs) {
        super(method, url, jsonRequest, tag, listener, errorListener, timeoutMs);
    }

    public EncodedJsonRequest(int method, String url, JSONObject jsonRequest, String tag,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, tag, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The header name and value both come from StringDecoder.decode and go into the parent's
        // map, so a parent header with the same name is replaced.
        Map<String, String> headers = super.getHeaders();
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return headers;
    }

    @Override
    public byte[] getBody() {
        // The parent's serialized body is compressed with FileUtils6.gzipCompress, so the bytes
        // sent differ from the JSON given to the constructor.
        byte[] data = super.getBody();
        data = FileUtils6.gzipCompress(data);
        return data;
    }
}
