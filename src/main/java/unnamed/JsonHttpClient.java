/*
 * Sends JSON requests with method 1 through ApiRequest2, each to a URL that buildUrl makes from a
 * per-call path token. buildUrl combines the status text from DeviceInfoUtils2 with getRequestTag
 * and the token, so all three senders share the same URL logic. requestStringData sends an empty
 * object and hands the reply to a String listener. postJsonValue and postJsonList put the caller's
 * key, and optionally a list, into the body before sending. Results and errors arrive only through
 * the listeners passed in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient extends BaseNetRequester {

    public JsonHttpClient(Context context) {
        super(context);
    }

    public void requestStringData(Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setSuccessListener(obj -> listener.onResponse(obj.toString()))
                .setErrorListener(errorListener)
                .setMethod(1)
                .build().send();
    }

    public void postJsonValue(String jsonKey, Response.Listener<JSONObject> successListener,
                              Response.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonKey);
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever the body
            // holds at that point.
            e.printStackTrace();
        }
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build().send();
    }

    public void postJsonList(String jsonKey, List<String> jsonValues, Response.Listener<JSONObject> successListener,
                             Response.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonKey);
            // A null or empty list leaves the array field out of the body entirely rather than
            // sending an empty array.
            if (jsonValues != null && jsonValues.size() > 0) {
                JSONArray jsonArray = new JSONArray(jsonValues);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build().send();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String pathToken) {
        // The status text is read on every call, so each URL reflects its current value.
        String statusText = DeviceInfoUtils2.getStatusText();
        return DeviceInfoUtils2.buildUniqueToken(statusText, getRequestTag(), pathToken);
    }

}
