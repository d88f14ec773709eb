/*
 * Sends JSON to the server through the base requester: postJson wraps the caller's object in a new
 * body, builds a request with the URL from buildUrl, and hands success and failure to the given
 * Volley listeners, while sendEvent forwards an event to EventTracker2.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest extends BaseNetRequester {

    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public JsonPostRequest(Context context) {
        super(context);
    }

    public void sendEvent(String eventTag, JSONObject params) {
        EventTracker2.getInstance(appContext).logEvent(eventTag, params);
    }


    public void postJson(JSONObject jo, final Response.Listener<JSONObject> resultListener,final Response.ErrorListener errorListener){
        String url ;
        url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            // The caller's object is nested under one key here rather than sent as the top-level
            // body.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jo);
            createRequestHelper()
                    .setUrl(url)
                    .setParams(body)
                    .setSuccessListener(resultListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .build()
                    .execute();
        } catch (JSONException e) {
            // If the put fails, no request is built or executed, so neither listener is called for
            // this post.
            LogUtils.logException(TAG, e);
            e.printStackTrace();
        }


    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
