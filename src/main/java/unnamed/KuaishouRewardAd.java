/*
 * Loads a rewarded video through KsAdSDK, either directly or after a server-to-server bid.
 * requestBidding either calls loadAd directly or fetches a bid token and sends it through
 * BiddingAdSource. On a usable first bid it stores the rebuilt response as JSON in bidResponse and
 * passes the price to beginBidding; buildSceneBuilder then feeds that JSON into each scene it
 * builds. Each bid failure goes through postLoadTask to doLoadAd on the main thread, which reports
 * the failure and then sends the loss notice. onLowerPriceWin and onHigherPriceWin fill
 * placeholders in requestTag or sceneTag and send the filled URL as a request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手平台 激励视频广告
 */
public abstract class KuaishouRewardAd extends BiddingAdLoader {

    /**
     * Written into the loss notice as the state value when lowerPriceLoader's source name matches
     * the first decoded name in onLowerPriceWin; any other name yields STATE_FALLBACK.
     */
    private static final int STATE_PRIMARY = 1;
    private static final int STATE_FALLBACK = 2;
    /**
     * JSON form of the rebuilt bid response, set only on a successful bid; while it is non-empty,
     * buildSceneBuilder attaches it to every scene it builds.
     */
    public String bidResponse;

    public KuaishouRewardAd(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams params, String t) {
        super(context, baseAdProvider, positionConfigItem, adListener, params, t);
    }

    /**
     * Hands doLoadAd to ThreadUtils3.postToMainThread instead of calling it directly; each failure
     * branch of requestBidding goes through here.
     */
    private void postLoadTask(String errorCode, String errorMessage) {
        ThreadUtils3.postToMainThread(() -> doLoadAd(errorCode, errorMessage));
    }

    /**
     * Success listener of the loss-notice request sent in onLowerPriceWin; it only logs.
     */
    private void handleLoadedContent(String response) {
        LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static bridge used by the bid callback to start bidding with the serialized response, the
     * first bid's ecpm divided by 100, and the win and loss notice URLs.
     */
    public static void notifyBidWin(KuaishouRewardAd kuaishouRewardAd, String bidResponse, Double price, String winNoticeUrl, String winLossUrl) {
        kuaishouRewardAd.beginBidding(bidResponse, price, winNoticeUrl, winLossUrl);
    }

    /**
     * Error listener of the request sent in onHigherPriceWin; it only logs.
     */
    private void logBidError(VolleyError e) {
        LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null when the load manager is unavailable, which requestBidding treats like an empty
     * token and reports as error 504.
     */
    private String requestBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        KsScene.Builder builder = buildSceneBuilder();
        return KsAdSDK.getLoadManager().getBidRequestToken(builder.build());
    }

    /**
     * Static bridge the bid callback uses to route a failure code and message through
     * postLoadTask.
     */
    public static void postLoadFailure(KuaishouRewardAd kuaishouRewardAd, String errorCode, String errorMessage) {
        kuaishouRewardAd.postLoadTask(errorCode, errorMessage);
    }

    /**
     * Success listener of the request sent in onHigherPriceWin; it only logs.
     */
    private void logBidResponse(String response) {
        LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing once the loader is cancelled. Otherwise it reports the failure through both
     * notifyLoadFailed overloads, the second joining code and message with a decoded separator,
     * and then sends the loss notice, so a failed bid still produces a loss report.
     */
    private void doLoadAd(String errorCode, String errorMessage) {
        if (cancelled) {
            return;
        }
        notifyLoadFailed();
        notifyLoadFailed(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
        onLowerPriceWin();
    }

    /**
     * Error listener of the loss-notice request sent in onLowerPriceWin; it only logs.
     */
    private void logReportError(VolleyError e) {
        LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLowerPriceWin() {
        // Without a requestTag template no loss notice is sent.
        if (requestTag != null) {
            String sourceName = "";
            AdLoader nextLoader = lowerPriceLoader;
            if (nextLoader != null) {
                sourceName = nextLoader.getAdSource().getSourceName();
            }
            // State and reason come from lowerPriceLoader's source name: one name gives
            // STATE_PRIMARY with the default reason, three other names map to their own reasons,
            // and any remaining name gets the last reason.
            int state = sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? STATE_PRIMARY : STATE_FALLBACK;
            String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (state == STATE_FALLBACK) {
                if (sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // Fills three placeholders in requestTag with winPrice, the state number and the
            // reason; requestTag itself stays intact because String.replace returns a new string.
            String trackingUrl = requestTag.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winPrice)).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(state)).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTag);
            LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + trackingUrl);
            // Sent with the application from AppSdk as context; both outcomes only log.
            AdRequest request = (AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(trackingUrl).setSuccessListener(KuaishouRewardAd.this::handleLoadedContent).setErrorListener(KuaishouRewardAd.this::logReportError).build();
            request.send();
        }
    }

    @Override
    public boolean isBiddingEnabled() {
        // Follows isBiddingAd, the same check requestBidding uses to choose between the bid path
        // and a plain loadAd.
        return isBiddingAd();
    }

    public KsScene.Builder buildSceneBuilder() {
        // sourceId must parse as a long, or Long.parseLong throws NumberFormatException; the
        // reward user id and reward extra are then stored in the callback extra data under two
        // decoded keys.
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(sourceId));
        Map<String, String> extras = new HashMap<>();
        extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getRewardUserId());
        extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getRewardExtra());
        sceneBuilder.rewardCallbackExtraData(extras);
        // Only a non-empty bidResponse is attached, so a scene built before a successful bid, such
        // as the one requestBidToken uses, carries none.
        if (!TextUtils.isEmpty(bidResponse)) {
            sceneBuilder.setBidResponse(bidResponse);
        }
        return sceneBuilder;
    }

    public void saveExtraData(Map<String, Object> extData) {
        if (extData != null) {
            // Only a non-null value under the decoded key is stored, as its toString, in
            // AdSequenceTracker; a null map or a missing key leaves the tracker untouched.
            Object extraData = extData.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extraData != null) {
                AdSequenceTracker.setExtraData(extraData.toString());
            }
        }
    }

    @Override
    public void onHigherPriceWin() {
        // Without a sceneTag template no win notice is sent.
        if (sceneTag != null) {
            LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + convertPrice(getEcpm()));
            // Fills two placeholders with convertPrice(getEcpm()) and bidPrice.
            String replacementLimitUrl = sceneTag.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(convertPrice(getEcpm()))).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(bidPrice));
            LogUtils.logDebug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + replacementLimitUrl);
            AdRequest request = (AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(replacementLimitUrl).setSuccessListener(KuaishouRewardAd.this::logBidResponse).setErrorListener(KuaishouRewardAd.this::logBidError).build();
            request.send();
        }
    }

    @Override
    public void reportSdkInfo() {
        AdInfo adInfo;
        try {
            // A throwing getExtraInfo or a failed cast is caught below, logged, and ends the
            // method, as does a null result.
            adInfo = (AdInfo) getExtraInfo();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // Corporation and package name are recorded only when appName is present; otherwise
            // productName becomes the app name and those two fields stay unset.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                AdSequenceTracker.setAppName(adInfo.adBaseInfo.appName);
                AdSequenceTracker.setCorporation(adInfo.adBaseInfo.corporationName);
                AdSequenceTracker.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                AdSequenceTracker.setAppName(adInfo.adBaseInfo.productName);
            }
            AdSequenceTracker.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    public void requestBidding() {
        if (isBiddingAd()) {
            String token = requestBidToken();
            // TextUtils.isEmpty also covers the null returned when the load manager is missing.
            if (TextUtils.isEmpty(token)) {
                postLoadTask(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            BiddingAdSource.getInstance().requestBid(token, sourceId, positionId, new DownloadCallback<KuaiShouS2SBiddingBean.Resp>() {
                @Override
                public void onFailure(String errorMessage) {
                    // A failed bid request is reported as code 510 with the callback's message.
                    KuaishouRewardAd.postLoadFailure(KuaishouRewardAd.this, String.valueOf(510), errorMessage);
                }

                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp response) {
                    KuaiShouS2SBiddingBean.KsOriginResponse resp = response.getKsOriginResponse();
                    String errorCode = String.valueOf(resp.getResult());
                    String errorMsg = resp.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> bids = resp.getAdBidsList();
                    // Only result code 1 with at least one bid counts as success, and only the
                    // first bid is used; for example, result 0 posts a failure with code "0" and
                    // the response's error message.
                    if (resp.getResult() == 1 && !bids.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = bids.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            long bidEcpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                // The decoded placeholder in the win notice URL is replaced with
                                // the bid's ecpm.
                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(bidEcpm));
                            }
                            try {
                                // Rebuilds the response with the first bid's bid-ecpm set to its
                                // getEcpm value and its win notice URL set to the filled one, so
                                // bidResponse carries the filled URL.
                                KuaiShouS2SBiddingBean.KsOriginResponse infos = resp.toBuilder()
                                        .setAdBids(0, resp.getAdBids(0).toBuilder()
                                                .setBidEcpm(bidEcpm)
                                                .setWinNoticeUrl(winNoticeUrl)
                                                .build())
                                        .build();

                                bidResponse = JsonFormat.printToString(infos);

                                // For example, getEcpm 1250 gives 12.5, which is passed to
                                // beginBidding.
                                Double priceAsDollars = adBids.getEcpm() / (double) 100;
                                String lossNoticeUrl = adBids.getLossNoticeUrl();
                                KuaishouRewardAd.notifyBidWin(KuaishouRewardAd.this, bidResponse, priceAsDollars, winNoticeUrl, lossNoticeUrl);
                                // Returning here skips the failure report below.
                                return;
                            } catch (Exception e) {
                                // An exception while rebuilding or serializing falls through to
                                // the failure report with code 512.
                                errorCode = String.valueOf(512);
                                errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        }
                    }
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = String.valueOf(512);
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        // An empty error message is replaced by a decoded default before the
                        // failure is posted.
                        errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    KuaishouRewardAd.postLoadFailure(KuaishouRewardAd.this, errorCode, errorMsg);
                }
            });
        } else {
            // Non-bidding ads load directly without a token.
            loadAd();
        }
    }

    /**
     * Runs the given work only when the load manager exists; otherwise it reports a load failure
     * through both overloads and drops the work.
     */
    public void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            notifyLoadFailed();
            notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        runnable.run();
    }

    @Override
    public boolean supportsCache() {
        // This loader always allows caching.
        return true;
    }
}
