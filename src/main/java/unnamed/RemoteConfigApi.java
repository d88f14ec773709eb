package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigApi extends BaseNetRequester {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public RemoteConfigApi(Context context) {
        super(context);
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String path) {
        return UrlUtils.joinUrl(UrlUtils.getBaseHost(), getRequestTag(), path);
    }

    public void requestConfigProto(
            Callbacks.SuccessListener<GlobalConfig> responseListener,
            Callbacks.ErrorListener errorListener
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder();
        builder.setOperationCount((int) UsageCounter.getInstance().getCount());
        builder.setSupportGroupPackages(AppSdk.getConfig().getSupportGroupPackages());
        GlobalConfigBeanPb.Resp defaultInstance = GlobalConfigBeanPb.Resp.getDefaultInstance();
        final ProtobufRequest.Builder<GlobalConfigBeanPb.Resp> builder1 = ProtobufRequest.newBuilder(AppSdk.getApplication(), defaultInstance);
        builder1.setRequestMessage(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(resp -> {
                    if (responseListener != null) {
                        GlobalConfig remoteConfig = AdConfigMapper.toGlobalConfig(resp);
                        responseListener.onSuccess(remoteConfig);
                    }
                }).setErrorListener(errorListener)
                .setRetryPolicy(new RequestRetryPolicy(10000, 1, 1.0f))
                .build().send();
    }

    public void requestConfigJson(
            Callbacks.SuccessListener<JSONObject> responseListener,
            Callbacks.ErrorListener errorListener
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSdk.getConfig().getSupportGroupPackages());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UsageCounter.getInstance().getCount());
        } catch (JSONException e) {
        }
        final JsonApiRequest.Builder builder = JsonApiRequest.newBuilder(AppSdk.getApplication());
        builder.setUrl(url)
                .setBody(jsonObject)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RequestRetryPolicy(10000, 1, 1.0f))
                .build().send();
    }
}
