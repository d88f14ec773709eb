package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdApiClient extends BaseNetRequester {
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
        return DeviceInfoUtils2.getPhaseName();
    }

    public void postSearchText(String text, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathSearchWithText);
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
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();
    }

    public void postEmptyPayload(Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathEmptyPayload);
        JSONObject params = new JSONObject();
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();
    }

    public void postTextAndId(String text, String textId, int id, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathWithTextAndId);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), textId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();

    }

    public void postOptionalQuery(String text, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathWithOptionalText);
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
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();

    }

    public void postOptionalPayload(String text, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathOptionalPayload);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();
    }

    public void postRequiredText(String text, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathWithRequiredText);
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        } catch (JSONException e) {
        }
        ((ApiRequest2) ApiRequest2
                .newBuilder(appContext)
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();
    }

    public void postFullPayload(String text, String textId, int id, int code, String prevId, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        String fullUrl = buildPath(pathWithTextAndInts);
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
                .url(fullUrl)
                .params(params)
                .successListener(callback)
                .errorListener(errorCallback)
                .method(1)
                .build())
                .send();

    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
