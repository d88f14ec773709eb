/*
 * Sends JSON requests to several server paths on behalf of the ad code, each result coming back
 * only through the Volley success or error listener passed in. Every public method resolves its
 * own path with buildUrl from BaseNetRequester, fills a JSONObject from its arguments, and passes
 * URL, body and both listeners to an ApiRequest2 builder, then sends the built request at once.
 * Method code 1 matches POST in Volley's Request.Method. The catch blocks around put are empty, so
 * a JSONException does not stop the request; it goes out with the fields added before the
 * exception. Optional text fields are tested with TextUtils.isEmpty, which treats null and "" the
 * same.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class AdApiClient extends BaseNetRequester {
    /**
     * The seven path constants are decoded once, when the class loads, and shared by all
     * instances; each is read by exactly one of the request methods below.
     */
    private static final String pathWithOptionalText = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathWithTextAndInts = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathSearchWithText = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathOptionalPayload = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathWithTextAndId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathEmptyPayload = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathWithRequiredText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdApiClient(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        // Supplies the base class's name hook from DeviceInfoUtils2.getPhaseName instead of a
        // fixed value.
        return DeviceInfoUtils2.getPhaseName();
    }

    /**
     * The body stays null when text is null or empty, so null is handed to setJsonBody rather than
     * an empty object; postEmptyPayload, by contrast, always passes an empty object.
     */
    public void postSearchText(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathSearchWithText);
        JSONObject params = null;
        if (!TextUtils.isEmpty(text)) {
            params = new JSONObject();
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            } catch (JSONException e) {
            }
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();
    }

    /**
     * Always passes a new, empty JSONObject as the body, never null, and takes no arguments
     * besides the listeners.
     */
    public void postEmptyPayload(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathEmptyPayload);
        JSONObject params = new JSONObject();
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();
    }

    /**
     * Only text is optional here; textId, id and a fixed 1 are always put. In org.json a null
     * textId removes its key instead of storing a JSON null, so that field can still be missing
     * from the body.
     */
    public void postTextAndId(String text, String textId, int id, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathWithTextAndId);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), textId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            // This field is always the literal 1, whatever the arguments.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();

    }

    /**
     * Same shape as postSearchText on a different path: for text null or "" the body passed on is
     * null, otherwise an object with the one text field.
     */
    public void postOptionalQuery(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathWithOptionalText);
        JSONObject params = null;
        if (!TextUtils.isEmpty(text)) {
            params = new JSONObject();
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            } catch (JSONException e) {
            }
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();

    }

    /**
     * Unlike postOptionalQuery, the body is never null: for text null or "" an empty object {} is
     * sent, otherwise one holding the text field.
     */
    public void postOptionalPayload(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathOptionalPayload);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();
    }

    /**
     * Text is put without an emptiness check, so "" is sent as an empty string value; in org.json
     * a null text removes the key and leaves {}.
     */
    public void postRequiredText(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathWithRequiredText);
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();
    }

    /**
     * Text and prevId are optional, textId, id and code always go in. Example: text "", textId
     * "a", id 3, code 0, prevId null gives a body with three keys, textId, id and code.
     */
    public void postFullPayload(String text, String textId, int id, int code, String prevId, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String fullUrl = buildUrl(pathWithTextAndInts);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), textId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            if (!TextUtils.isEmpty(prevId)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), prevId);
            }
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .setUrl(fullUrl)
                .setJsonBody(params)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build())
                .send();

    }

    @Override
    public String getRequestTag() {
        // The tag is decoded again on every call rather than kept in a static field like the
        // paths.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
