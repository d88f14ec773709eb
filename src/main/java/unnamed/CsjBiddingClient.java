/*
 * Sends two kinds of protobuf bid requests as Volley POSTs and passes the results to a
 * DownloadCallback. requestBid sends a Req that carries a token and one ad slot id, and hands the
 * server's Resp through unchanged. requestBidCustom sends a BidRequest that carries the session
 * id, an ip and the same slot id to the ServerHost address or a fallback. It then converts the
 * first returned ad into a Resp, so callers of both methods get the same type. Volley errors reach
 * onFailure as the error message.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class CsjBiddingClient extends
        BaseNetRequester {
    /**
     * The nested holder class creates INSTANCE on first access to Holder, and the JVM runs that
     * initialization only once.
     */
    public static class Holder {
        public static final CsjBiddingClient INSTANCE = new CsjBiddingClient();
    }

    public CsjBiddingClient() {
        super(AppSdk.getApplication());
    }

    /**
     * A null tbh is sent as an empty token. The single slot id joins the app id, posId and adType
     * with decoded pieces, and the URL comes from DeviceInfoUtils2.buildUniqueToken.
     */
    public final void requestBid(String tbh, String posId, String adType, final DownloadCallback<CSJS2SBiddingBean.Resp> callback) {
        ProtobufRequest.newBuilder(appContext, CSJS2SBiddingBean.Resp.getDefaultInstance()).setRequestMessage(CSJS2SBiddingBean.Req.newBuilder().setToken(StringUtils.nullToEmpty(tbh)).addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSdk.getAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType).build()).setUrl(DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getModeLabel(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))).setMethod(Request.Method.POST).setSuccessListener(new Response.Listener<CSJS2SBiddingBean.Resp>() {
            @Override
            public void onResponse(CSJS2SBiddingBean.Resp response) {
                // The check means JsonFormat only converts the response to text when logging is
                // enabled.
                if (LogUtils.isEnabled()) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                }

                callback.onSuccess(response);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can return null, so onFailure may receive null.
                callback.onFailure(error.getMessage());
            }
        }).build().send();
    }

    /**
     * Null ip and null tbh become empty strings. The request id is the current EventReporter4
     * session id.
     */
    public final void requestBidCustom(String tbh, String posId, String adType, String ip, final DownloadCallback<CSJS2SBiddingBean.Resp> callback) {
        // ServerHost.get() is called twice; when it returns null, a decoded default URL is used.
        ProtobufRequest.newBuilder(appContext, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance()).enableRawBytes().setRequestMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder().setRequestId(StringUtils.nullToEmpty(EventReporter4.getSessionId())).setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{})).setIp(StringUtils.nullToEmpty(ip)).addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().setId(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSdk.getAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType).build()).setSdkToken(StringUtils.nullToEmpty(tbh)).build()).setUrl(ServerHost.get() != null ? ServerHost.get() : StringDecoder.decode(new byte[]{}, new byte[]{})).setMethod(Request.Method.POST).setSuccessListener(new Response.Listener<CSJS2SBiddingCustomBean.BidResponse>() {
            @Override
            public void onResponse(CSJS2SBiddingCustomBean.BidResponse response) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                // Status code, reason and desc are always copied, even when no ad is returned.
                CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder().setStatusCode(response.getStatusCode()).setReason(response.getReason()).setDesc(response.getDesc());
                if (response.getAdsCount() > 0) {
                    // Only the first ad is read, and its price is divided by 100.0; for example,
                    // 250 becomes 2.5.
                    builder.setPrice(response.getAds(0).getPrice() / 100.0);
                    CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                    // adm and the notice URLs are copied only when the creative has at least one
                    // win or loss notice URL; otherwise the Resp carries only the price.
                    if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                        builder.setAdm(creative.getAdm());
                        for (String url : creative.getWinNoticeUrlList()) {
                            builder.addWinNoticeUrl(url);
                        }
                        for (String url : creative.getLossNoticeUrlList()) {
                            builder.addLossNoticeUrl(url);
                        }
                    }
                }
                // With zero ads, the Resp still reaches onSuccess, holding only the status fields
                // and a default price.
                callback.onSuccess(builder.build());
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error.getMessage());
            }
        }).build().send();
    }

    @Override
    public String getRequestTag() {
        return null;
    }
}
