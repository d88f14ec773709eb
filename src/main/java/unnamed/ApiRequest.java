/*
 * Requester built on BaseNetRequester: postJson builds a URL with buildAppToken from two decoded
 * strings and hands the given JSON body and listeners to an ApiRequest2 builder bound to the
 * inherited appContext.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import org.json.JSONObject;

public class ApiRequest extends BaseNetRequester {


    public ApiRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private final String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});

    public void requestData(int mode, String param1, String param2, String param3, String param4, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

    }

    public void postJson(@NonNull JSONObject data,
                         Response.Listener<JSONObject> responseListener,
                         Response.ErrorListener errorListener) {
        String url = buildAppToken(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Method value 1 equals Volley's Request.Method.POST; the URL, body and both listeners are
        // passed through unchanged, and send() is called right after build(), so each call issues
        // one new request.
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(data)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .send();

    }
}
