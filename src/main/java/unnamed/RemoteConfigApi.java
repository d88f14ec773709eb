/*
 * Requests the SDK's global configuration from the server in one of two encodings.
 * requestConfigProto posts a protobuf request and maps the reply into AdConfig6, while
 * requestConfigJson posts a JSON body and passes the raw JSONObject through. Both send the
 * support-group packages and the usage count, build their URL through buildUrl, and use the same
 * retry policy.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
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
        // The URL is derived from the app name, this class's request tag and the given path.
        return DeviceInfoUtils2.buildUniqueToken(getAppName(), getRequestTag(), path);
    }

    public void requestConfigProto(
            Response.Listener<AdConfig6> responseListener,
            Response.ErrorListener errorListener
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder();
        // The usage count is narrowed to int for the protobuf field.
        builder.setOperationCount((int) UsageCounter.getInstance().getCount());
        builder.setSupportGroupPackages(AppSdk.getConfig().getSupportGroupPackages());
        GlobalConfigBeanPb.Resp defaultInstance = GlobalConfigBeanPb.Resp.getDefaultInstance();
        // The default Resp instance serves as the prototype used to parse the reply.
        final ProtobufRequest.ProtobufRequestBuilder<GlobalConfigBeanPb.Resp> builder1 = ProtobufRequest.newBuilder(AppSdk.getApplication(), defaultInstance);
        // setMethod(1) is Volley's POST; DefaultRetryPolicy(10000, 1, 1.0f) means a 10 s timeout,
        // one retry, and a multiplier of 1, so the retry also waits 10 s.
        builder1.setRequestMessage(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(resp -> {
                    // With a null success listener the reply is dropped without mapping; failures
                    // still go to errorListener.
                    if (responseListener != null) {
                        AdConfig6 remoteConfig = AdConfigMapper.toGlobalConfig(resp);
                        responseListener.onResponse(remoteConfig);
                    }
                }).setErrorListener(errorListener)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f))
                .build().send();
    }

    public void requestConfigJson(
            Response.Listener<JSONObject> responseListener,
            Response.ErrorListener errorListener
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject jsonObject = null;
        // jsonObject is created before the puts, so if a put throws, the request still goes out
        // carrying whatever keys were already added.
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSdk.getConfig().getSupportGroupPackages());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UsageCounter.getInstance().getCount());
        } catch (JSONException e) {
        }
        final JsonApiRequest.Builder builder = JsonApiRequest.newBuilder(AppSdk.getApplication());
        // Unlike the protobuf path, the success listener receives the JSONObject unmapped, and the
        // request is started with execute() rather than send().
        builder.setUrl(url)
                .setParams(jsonObject)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f))
                .build().execute();
    }
}
