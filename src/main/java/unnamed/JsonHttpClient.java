package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient extends BaseNetRequester {

    public JsonHttpClient(Context context) {
        super(context);
    }

    public void requestStringData(Callbacks.SuccessListener<String> listener,
                         Callbacks.ErrorListener errorListener) {
        String url = buildSignedUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setBody(jsonObject)
                .setSuccessListener(obj -> listener.onSuccess(obj.toString()))
                .setErrorListener(errorListener)
                .setMethod(1)
                .build().send();
    }

    public void postJsonValue(String jsonKey, Callbacks.SuccessListener<JSONObject> successListener,
                              Callbacks.ErrorListener errorListener) {
        String url = buildSignedUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setBody(jsonObject)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build().send();
    }

    public void postJsonList(String jsonKey, List<String> jsonValues, Callbacks.SuccessListener<JSONObject> successListener,
                             Callbacks.ErrorListener errorListener) {
        String url = buildSignedUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonKey);
            if (jsonValues != null && jsonValues.size() > 0) {
                JSONArray jsonArray = new JSONArray(jsonValues);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setBody(jsonObject)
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
    public String buildSignedUrl(String pathToken) {
        String statusText = DeviceInfoUtils2.getStatusText();
        return DeviceInfoUtils2.buildUniqueToken(statusText, getRequestTag(), pathToken);
    }

}
