/*
 * Sends the SDK's ad-related network calls: an ad configuration fetch in JSON and in Protobuf
 * form, an operation-count report, a settings fetch and an event report. Each public method first
 * picks one of two endpoint keys from the debug switch in AppSdk's config. It turns that key into
 * a URL through buildUrl, which joins the mode label from DeviceInfoUtils2, the tag from
 * getRequestTag and the key. It then builds a request bound to the application context and sends
 * it. No method returns data; results reach the caller only through the Listener and ErrorListener
 * it passed in. The Protobuf path fills its request from the AdSlotConfig, the shared
 * UsageCounter, the network type and AdCacheStore, and maps the response to a PositionConfigBean
 * before the caller sees it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * 广告配置 API
 */
public class AdApi extends BaseNetRequester {

    private static final String REQUEST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdApi(Context context) {
        super(context);
    }

    /**
     * Overrides the base URL builder so that every endpoint of this class carries the current mode
     * label and this class's request tag ahead of the given API key.
     */
    @Override
    public String buildUrl(String apiKey) {
        String env = DeviceInfoUtils2.getModeLabel();
        String project = getRequestTag();
        return DeviceInfoUtils2.buildUniqueToken(env, project, apiKey);
    }

    /**
     * 获取广告配置
     *
     * @param listener 成功回调
     * @param errListener 错误回调
     */
    public void fetchAdConfig(
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        // 根据调试开关选择不同的 API 端点
        String url;
        // The debug flag is read on each call, so changing it at runtime switches the endpoint for
        // the next request without recreating this object.
        if (AppSdk.getConfig().isDebugEnabled()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 空 JSON 请求体
        JSONObject jsonBody = new JSONObject();

        // The body stays an empty JSON object and 1 is Volley's POST value. The retry policy gives
        // a 15000 ms first timeout, up to 3 retries and a backoff multiplier of 1.0, so Volley
        // adds the current timeout to itself on each retry (15 s, 30 s, 60 s, 120 s).
        ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                .setUrl(url)
                .setJsonBody(jsonBody)
                .setSuccessListener(listener)
                .setErrorListener(errListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F))
                .build();

        // The outcome reaches the caller only through the listeners given to the builder.
        request.send();
    }

    /**
     * 请求广告配置（Protobuf 方式）
     */
    public void requestAdConfig(
            final AdSlotConfig param,
            final Listener<PositionConfigBean> listener,
            final ErrorListener errListener) {

        // 根据调试开关选择不同的 API 端点
        String url;
        if (AppSdk.getConfig().isDebugEnabled()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 构建 Protobuf 请求
        AdConfigProto.AdConfigRequest.Builder reqBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringUtils.nullToEmpty(param.getName()))
                .setSessionId(StringUtils.nullToEmpty(param.getLabel()))
                .setRealtimeBid(true)
                .setNetworkType(StringUtils.nullToEmpty(NetworkTypeHelper.getNetworkName(AppSdk.getApplication())))
                .setOperationCount((int) UsageCounter.getInstance().getCount())
                .setRealTimeBidType(param.getStatus());

        // 检查该广告位是否已展示（缓存）
        if (AdCacheStore.isPositionShown(param.getName())) {
            // 获取预存的 stgId 并设置到请求中
            String preStgId = AdCacheStore.getStgIdForPosition(param.getName());
            // Protobuf string setters throw NullPointerException on null, which is why this value
            // and the position, session and network strings above go through nullToEmpty. A shown
            // position with no stored stgId is therefore sent as an empty string.
            reqBuilder.setPreStgId(StringUtils.nullToEmpty(preStgId));
        } else {
            // A position not marked shown gets no preStgId, so the proto field keeps its default
            // and only a debug log records the position name.
            LogUtils.logDebug(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + param.getName(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + param.getName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 检查库版本，决定是否支持竞价
        VersionHelper.AdVersionInfo adInfo = VersionHelper.loadAdInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null version info or a targetCode below 220 leaves bidSupport unset. For example, 219
        // skips the flag and 220 sets it.
        if (adInfo != null && adInfo.targetCode >= 220) {
            reqBuilder.setBidSupport(true);
        }

        // A zero or negative priority leaves stgType unset, so only a positive value such as 3 is
        // sent.
        if (param.getPriority() > 0) {
            reqBuilder.setStgType(param.getPriority());
        }

        // cachePrice is set only when a score exists; otherwise the proto default is kept.
        if (param.getScore() != null) {
            reqBuilder.setCachePrice(param.getScore());
        }

        // 将 maxBidEcpmMap 设置到请求中
        if (param.getExtras() != null) {
            // The extras entries are merged into maxBidEcpmMap, and a null map is skipped.
            reqBuilder.putAllMaxBidEcpmMap(param.getExtras());
        }

        // The AdConfigResp default instance ties this request to that response type. The success
        // lambda converts the parsed message through AdConfigMapper, while errors reach
        // errListener unchanged.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(
                AppSdk.getApplication(),
                AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestMessage(reqBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(proto -> {
                    // With a null listener a successful response is dropped without being mapped.
                    if (listener != null) {
                        listener.onResponse(AdConfigMapper.toPositionConfigBean(proto));
                    }
                })
                .setErrorListener(errListener)
                .build();

        request.send();
    }

    /**
     * 上报操作次数
     *
     * @param listener    成功回调
     * @param errListener 错误回调
     */
    public void reportOperationCount(
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        // 根据调试开关选择不同的 API 端点
        String url;
        if (AppSdk.getConfig().isDebugEnabled()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        JSONObject jsonBody = new JSONObject();

        try {
            // The body carries one field, the UsageCounter count as read at the moment of the
            // call.
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UsageCounter.getInstance().getCount());

            ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(listener)
                    .setErrorListener(errListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F))
                    .build();

            request.send();
        } catch (Exception e) {
            // Any exception while building the body or the request, not only JSONException, is
            // wrapped in a VolleyError. Callers therefore handle build failures and network
            // failures through the same callback.
            errListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 获取配置
     *
     * @param listener 成功回调
     * @param errListener 错误回调
     */
    public void fetchSettings(
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        // 根据调试开关选择不同的 API 端点
        String url;
        if (AppSdk.getConfig().isDebugEnabled()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        JSONObject jsonBody = new JSONObject();

        // Built like the fetchAdConfig request, with an empty body, method 1 and the same 15000 ms
        // / 3-retry policy.
        ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                .setUrl(url)
                .setJsonBody(jsonBody)
                .setSuccessListener(listener)
                .setErrorListener(errListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F))
                .build();

        request.send();
    }

    /**
     * 上报事件
     *
     * @param label       事件标签
     * @param scene       场景
     * @param listener    成功回调
     * @param errListener 错误回调
     */
    public void reportEvent(
            final String label,
            final String scene,
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        // 根据调试开关选择不同的 API 端点
        String url;
        if (AppSdk.getConfig().isDebugEnabled()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 构建请求体
        try {
            // The body holds label, scene, network name and usage count, plus preStgId and the bid
            // flag when their conditions hold.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), label);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), scene);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    NetworkTypeHelper.getNetworkName(AppSdk.getApplication()));
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UsageCounter.getInstance().getCount());

            // 组合缓存查询：先查 shown 标志，再查 stgId
            if (AdCacheStore.isPositionShown(label)) {
                // 获取预存的 stgId 并添加到请求中
                String preStgId = AdCacheStore.getStgIdForPosition(label);
                // Android's JSONObject.put removes the key when the value is null, so a shown
                // label with no stored stgId sends no such field. The Protobuf path sends an empty
                // string in that case.
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), preStgId);
            } else {
                LogUtils.logDebug(
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + label,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + label + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // 检查库版本，决定是否支持竞价
            VersionHelper.AdVersionInfo adInfo = VersionHelper.loadAdInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same version rule as requestAdConfig: the flag is added only for a targetCode of at
            // least 220, and is left out rather than sent as false otherwise.
            if (adInfo != null && adInfo.targetCode >= 220) {
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }

            ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(listener)
                    .setErrorListener(errListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F))
                    .build();

            request.send();
        } catch (Exception e) {
            errListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * The returned tag is the project segment that buildUrl places between the mode label and the
     * API key.
     */
    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
