package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 extends BaseNetRequester {

    public static class InstanceHolder {
        private static final EventReporter3 INSTANCE = new EventReporter3();

        private InstanceHolder() {
        }

        public static EventReporter3 getInstance() {
            return INSTANCE;
        }
    }

    public EventReporter3() {
        super(AppSdk.getApplication());
    }

    public static EventReporter3 getInstance() {
        return InstanceHolder.getInstance();
    }

    public void reportEvent(String event, String desc, String data) {
        if (AppSdk.getConfig().isReportDisabled()) {
            return;
        }
        String url = buildRequestUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject requestData = new JSONObject();
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            if (!TextUtils.isEmpty(desc)) {
                requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desc);
            }
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            createRequestHelper().withUrl(url)
                    .withJson(requestData)
                    .onSuccess(jsonObject -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    })
                    .onFail(volleyError -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                    })
                    .withMethod(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取配置数据，成功时回调其中的内容对象
     **/
    public void fetchJson(String fileName, Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        String channel;
        if (TextUtils.isEmpty(AppSdk.getSecretKey())) {
            channel = AppSdk.getChannel();
        } else {
            channel = AppSdk.getSecretKey();
        }
        String json = StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSdk.getConfig().getConfigPath()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        if (!TextUtils.isEmpty(fileName)) {
            json += StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
        }
        AdRequest<JSONObject> request = AdRequest.create(AppSdk.getApplication())
                .url(buildRequestUrl(json))
                .onResponse(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject content = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (content != null) {
                            successCallback.onSuccess(content);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    errorCallback.onError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }).onFail(volleyError -> errorCallback.onError(volleyError))
                .buildRequest();
        request.send();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildRequestUrl(String path) {
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getPhaseName(), getRequestTag(), path);
    }
}
