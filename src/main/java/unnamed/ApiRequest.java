package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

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

    public void requestData(int mode, String param1, String param2, String param3, String param4, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {

    }

    public void postJson(@NonNull JSONObject data,
                         Callbacks.SuccessListener<JSONObject> responseListener,
                         Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequestBuilder()
                .setUrl(url)
                .setJsonBody(data)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .send();

    }
}
