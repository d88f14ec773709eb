package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AdConfigRequest extends BaseNetRequester {

    private final String requestTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdConfigRequest(Context context) {
        super(context);
    }

    public void fetchHighPriorityConfig(Callbacks.SuccessCallback<JSONObject> successCallback,
                                        Callbacks.ErrorCallback errorCallback) {
        String apiName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(apiName);
        createRequestHelper()
                .url(url)
                .success(successCallback)
                .error(errorCallback)
                .priority(1)
                .build()
                .execute();
    }

    public void fetchDefaultConfig(Callbacks.SuccessCallback<JSONObject> successCallback,
                                   Callbacks.ErrorCallback errorCallback) {
        String apiName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(apiName);
        createRequestHelper()
                .url(url)
                .success(successCallback)
                .error(errorCallback)
                .priority(0)
                .build()
                .execute();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
