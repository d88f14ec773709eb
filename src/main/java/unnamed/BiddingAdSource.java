/*
 * Requests a server-to-server bid for one ad position and hands the result to a DownloadCallback
 * as a protobuf Resp message. requestBid uses a config flag to pick one of two transports. One is
 * a protobuf request built from the token and numeric position id. The other is a JSON POST whose
 * reply is copied field by field into the same Resp shape. Both paths report only through the
 * callback, so callers see one result type either way, and one shared instance is reached through
 * a nested holder class.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价广告源，发起快手 S2S 竞价请求
 */
public class BiddingAdSource extends BaseNetRequester {
    /**
     * Takes the application object from AppSdk, so building the shared instance needs no context
     * from the caller.
     */
    public BiddingAdSource(){
        super(AppSdk.getApplication());
    }

    public static BiddingAdSource getInstance(){
        return BiddingAdSource.InstanceHolder.getInstance();
    }

    /**
     * Returns the same mode label that the protobuf path uses as the first argument when building
     * its request URL.
     */
    @Override
    public String getAppName() { return DeviceInfoUtils2.getModeLabel(); }

    /**
     * With bidding enabled, the JSON path runs and sends the config tag alongside originalData;
     * otherwise the protobuf path runs and originalData is not used. On the protobuf path, a
     * non-numeric posId throws NumberFormatException out of this call, because that parse sits
     * outside any try.
     */
    public final void requestBid(final String sdkToken, final String posId, final String originalData, final DownloadCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        if (AdConfigManager.getInstance().isBidEnabled()) {
            requestBidViaJson(sdkToken, posId, AdConfigManager.getInstance().getConfigTag(), originalData, callback);
        } else {
            requestBidViaProto(sdkToken, posId, callback);
        }
    }

    @Override
    public String getRequestTag() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }

    /**
     * A null token is turned into an empty string before it goes into the request, and posId is
     * parsed to a long and sent as the single impression entry.
     */
    private void requestBidViaProto(final String token, final String posId, final DownloadCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // DefaultRetryPolicy(10000, 1, 1.0f) allows one retry, and Volley grows the timeout to
        // 20000 ms for it (10000 + 10000 × 1.0), so up to about 30 s can pass before the error
        // listener fires.
        ProtobufRequest<KuaiShouS2SBiddingBean.Resp> request = (ProtobufRequest<KuaiShouS2SBiddingBean.Resp>) ProtobufRequest.newBuilder(appContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder().setSdkToken(StringUtils.nullToEmpty(token)).addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build()).build())
                .setUrl(DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getModeLabel(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)).setSuccessListener(response -> {
                    // The JsonFormat dump is only built when logging is enabled, so responses are
                    // not formatted for nothing.
                    if (LogUtils.isEnabled()) LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                    callback.onSuccess(response);
                }).setErrorListener(error -> callback.onFailure(error.getMessage()))
                .build();
        // Nothing goes out until send is called, and both listeners report back through the same
        // callback.
        request.send();
    }

    /**
     * Builds the JSON body by hand, POSTs it, and rebuilds a Resp from the JSON reply. Any
     * exception thrown while building the body or queueing the request reaches the callback as a
     * failure instead of propagating to the caller.
     */
    private final void requestBidViaJson(final String token, final String posId, final String originalId, final String originalData, final DownloadCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // Falls back to a built-in URL when ServerHost returns null.
        final String url = ServerHost.get() != null ? ServerHost.get() : StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originalId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originalData);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            // The position goes in as the only element of an array, paired with the constant 1
            // under a second key.
            array.put(0, jsonObject);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Method code 1 is Volley's POST.
            JsonObjectRequest request = new JsonObjectRequest(1, url, json, response -> {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    // Missing numeric fields default to -1 and missing strings to empty, so a
                    // sparse reply still builds a message instead of failing.
                    long result = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    String errorMsg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    long llsid = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponse = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(result).setErrorMsg(errorMsg).setLlsid(llsid).setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    JSONArray adBids = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A missing or empty bid array leaves the message with no bids but is still
                    // reported as a success.
                    if (adBids != null && adBids.length() > 0) {
                        for (int i = 0; i < adBids.length(); ++i) {
                            JSONObject adsObj = adBids.optJSONObject(i);
                            // Array entries that are not JSON objects are skipped, so the bid
                            // count can be smaller than the array length.
                            if (adsObj != null) {
                                // The creative id defaults to -1, while both price fields default
                                // to 0, so a bid without prices reads as zero value.
                                KuaiShouS2SBiddingBean.AdBids bid = KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(adsObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1)).setEcpm(adsObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0)).setBidEcpm(adsObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0)).setWinNoticeUrl(adsObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setLossNoticeUrl(adsObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).build();
                                ksOriginResponse.addAdBids(bid);
                            }
                        }
                    }
                    // The request id is llsid as text, so a reply without llsid gives "-1".
                    KuaiShouS2SBiddingBean.Resp bidResp = KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId("" + llsid).setKsOriginResponse(ksOriginResponse.build()).build();
                    callback.onSuccess(bidResp);
                } catch (Exception e) {
                    // An exception thrown inside callback.onSuccess is caught here as well and
                    // reported again as a failure.
                    callback.onFailure(e.getMessage());
                }
            }, error -> {
                // Substitutes a fixed message when Volley passes a null error, so this listener
                // does not throw on it.
                String res = error == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : error.getMessage();
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + res);
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.onFailure(res);
            });
            // Adds the request to the shared default queue, and the lambdas above run when it
            // completes.
            NetworkRequestManager.getDefaultQueue(AppSdk.getApplication()).add(request);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * Keeping INSTANCE in this nested class delays its creation until getInstance first touches
     * the class.
     */
    public static class InstanceHolder {
        private static final BiddingAdSource INSTANCE = new BiddingAdSource();

        private InstanceHolder(){ }

        public static BiddingAdSource getInstance(){
            return INSTANCE;
        }
    }
}
