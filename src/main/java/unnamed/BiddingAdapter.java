/*
 * Runs a server-side bid for an ad position and turns the result into a loadable ad slot.
 * requestBidding sends the bid using a token from the subclass. A success status with non-empty
 * markup is forwarded to beginBidding; every other outcome goes through postFailure to the main
 * thread. buildAdSlot later builds the slot from the screen or splash container size and the
 * stored adMarkup. After the auction, onLowerPriceWin and onHigherPriceWin send the notice URLs
 * held as JSON string arrays in requestTag and sceneTag, and reportShowUrls sends the requestTag
 * URLs when the ad is shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingAdapter extends BiddingAdLoader {

    /**
     * Set from every bid response, including failed ones. buildAdSlot passes it to withBid only
     * when it is non-empty. finish calls replace on it unless ads are blocked, so it must be
     * non-null by then.
     */
    public String adMarkup;
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder; it defaults to false.
     */
    public boolean renderControlEnabled;

    public BiddingAdapter(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String str) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, str);
    }

    /**
     * Success and error targets for the notice requests below. Each only writes a debug log, and
     * none puts its argument into the message.
     */
    private void reportUrlSuccess(String str) {
        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logLossUrlError(VolleyError volleyError) {
        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logUrlResponse(String str) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logUrlError(VolleyError volleyError) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logWinUrlError(VolleyError volleyError) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logWinUrlResponse(String str) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Called from handleResponse with the parsed price and the win and loss notice URL lists
     * serialized to JSON array strings.
     */
    public static void notifyBidResult(BiddingAdapter biddingAdapter, String adMarkup, Double price, String winNotifyJson, String lossNotifyJson) {
        biddingAdapter.beginBidding(adMarkup, price, winNotifyJson, lossNotifyJson);
    }

    /**
     * Does nothing once cancelled. Otherwise it reports the failure both without and with a
     * message (code, separator, text), then runs onLowerPriceWin so any requestTag notices still
     * go out.
     */
    private void dispatchFailure(String str, String str2) {
        if (this.cancelled) {
            return;
        }
        notifyLoadFailed();
        notifyLoadFailed(str + StringDecoder.decode(new byte[]{}, new byte[]{}) + str2);
        onLowerPriceWin();
    }

    /**
     * Every failure path in requestBidding goes through here, so listeners are always notified on
     * the main thread.
     */
    public final void postFailure(String errorCode, String errorMsg) {
        ThreadUtils3.postToMainThread(() -> dispatchFailure(errorCode, errorMsg));
    }

    /**
     * Builds a new TTAdNative bound to this loader's context on every call.
     */
    public TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    /**
     * Called by buildAdSlot before the markup is attached. With caching enabled, it sets the prime
     * rit and load sequence from the inherited sharedSessionId and sharedTimestamp; otherwise it
     * only logs.
     */
    public void applyBidParams(AdSlot.Builder slotBuilder) {
        if (AdConfigManager.getInstance().isCacheEnabled()) {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sharedSessionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sharedTimestamp);
            slotBuilder.setPrimeRit(sharedSessionId).setAdloadSeq(sharedTimestamp);
        } else {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    /**
     * Returns without any request if requestTag is null or this is not a bidding ad.
     */
    @Override
    public void onLowerPriceWin() {
        String priceTag = "";
        if (this.requestTag == null || !isBiddingAd()) {
            return;
        }
        // Picks a tag by matching the lower-price loader's source name against five constants.
        // With no loader or no match, the tag stays empty.
        AdLoader adLoader = this.lowerPriceLoader;
        if (adLoader != null) {
            String sourceName = adLoader.getAdSource().getSourceName();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                priceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                priceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                priceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                priceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                priceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        String str = priceTag;
        // Each URL gets three placeholder replacements, in order: one fixed value, then winPrice,
        // then the tag. For example, a requestTag holding two URLs sends two requests carrying the
        // same price and tag.
        List<String> parseArray2 = JSON.parseArray(this.requestTag, String.class);
        if (parseArray2 != null) {
            for (String str2 : parseArray2) {
                LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.winPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                ((AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(str2.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(this.winPrice)).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), str)).setSuccessListener(value -> logUrlResponse(value)).setErrorListener(value -> logUrlError(value)).build()).send();
            }
        }
    }

    /**
     * Unlike onLowerPriceWin, the sceneTag URLs are sent exactly as stored, with no placeholder
     * substitution. A null sceneTag, a non-bidding ad or a null parse result sends nothing.
     */
    @Override
    public void onHigherPriceWin() {
        List<String> parseArray;
        if (this.sceneTag == null || !isBiddingAd() || (parseArray = JSON.parseArray(this.sceneTag, String.class)) == null) {
            return;
        }
        Iterator<String> it = parseArray.iterator();
        while (it.hasNext()) {
            ((AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(it.next()).setSuccessListener(value -> reportUrlSuccess(value)).setErrorListener(value -> logLossUrlError(value)).build()).send();
        }
    }

    /**
     * Reads a nested JSON string from the extra info, copies two more fields into it, and records
     * five of its fields.
     */
    @Override
    public void reportSdkInfo() {
        JSONObject info = null;
        try {
            JSONObject extraInfo = (JSONObject) getExtraInfo();
            if (extraInfo != null && extraInfo.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                info = new JSONObject(extraInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable th) {
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getHostObject() != null) {
                AdSequenceTracker.recordClassName(getHostObject().getClass().getName());
            }
        } finally {
            // finally still runs after a failure. If the nested object parsed but a later put
            // threw, the five fields are recorded anyway.
            if (info != null) {
                AdSequenceTracker.recordAdId(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordAdType(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordPosition(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordSource(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordPrice(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    /**
     * Both values are logged, but each is recorded only if it is a String. A null map is ignored.
     */
    public void reportMapInfo(Map<String, Object> map) {
        if (map != null) {
            Object obj = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object obj2 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + obj);
            LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + obj2);
            if (obj instanceof String) {
                AdSequenceTracker.recordSceneTag((String) obj);
            }
            if (obj2 instanceof String) {
                AdSequenceTracker.recordTag((String) obj2);
            }
        }
    }

    @Override
    public void reportShowUrls() {
        super.reportShowUrls();
        // Each URL here gets a single placeholder replacement before being sent, after the
        // superclass has reported its own show URLs.
        List<String> parseArray = JSON.parseArray(this.requestTag, String.class);
        if (parseArray != null) {
            for (String str : parseArray) {
                String replace = str.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + replace);
                ((AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(replace).setSuccessListener(value -> logWinUrlResponse(value)).setErrorListener(value -> logWinUrlError(value)).build()).send();
            }
        }
    }

    /**
     * A non-bidding ad skips the auction and loads directly. An empty or null token fails at once
     * with code 504, before any request is made.
     */
    @Override
    public void requestBidding() {
        if (!isBiddingAd()) {
            loadAd();
            return;
        }
        if (TextUtils.isEmpty(getBiddingToken2())) {
            postFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        DownloadCallback<CSJS2SBiddingBean.Resp> callback = new DownloadCallback<CSJS2SBiddingBean.Resp>() {
            // Runs on the main thread via onSuccess. adMarkup is overwritten even when the bid
            // fails.
            private void handleResponse(CSJS2SBiddingBean.Resp resp) {
                String statusCode = String.valueOf(resp.getStatusCode());
                if (TextUtils.isEmpty(statusCode)) {
                    statusCode = String.valueOf(512);
                }
                BiddingAdapter.this.adMarkup = resp.getAdm();
                // Success needs the status to equal a fixed code and the markup to be non-empty.
                // If building the result throws, the status becomes 512 and control falls through
                // to the failure report.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(statusCode) && !TextUtils.isEmpty(BiddingAdapter.this.adMarkup)) {
                    try {
                        Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                        ProtocolStringList winNoticeUrlList = resp.getWinNoticeUrlList();
                        ProtocolStringList lossNoticeUrlList = resp.getLossNoticeUrlList();
                        BiddingAdapter adapter = BiddingAdapter.this;
                        notifyBidResult(adapter, adapter.adMarkup, price, JSON.toJSONString(winNoticeUrlList), JSON.toJSONString(lossNoticeUrlList));
                        return;
                    } catch (Exception e) {
                        statusCode = String.valueOf(512);
                    }
                }
                String desc = resp.getDesc();
                // Uses the response description, or a default message when it is empty.
                BiddingAdapter.this.postFailure(statusCode, TextUtils.isEmpty(desc) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : desc);
            }

            @Override
            public void onFailure(String str) {
                // Transport failures are reported as code 510, with a default message when none is
                // given.
                String str2 = TextUtils.isEmpty(str) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : str;
                BiddingAdapter.this.postFailure(String.valueOf(510), str2);
            }

            // Posting here keeps the adMarkup write and beginBidding on the main thread, the same
            // thread as postFailure.
            @Override
            public void onSuccess(CSJS2SBiddingBean.Resp resp) {
                ThreadUtils3.postToMainThread(() -> handleResponse(resp));
            }
        };
        CsjBiddingClient client = CsjBiddingClient.Holder.INSTANCE;
        String biddingToken = getBiddingToken2();
        String str = sourceId;
        String str2 = positionConfigItem.getIp();
        // The custom request also sends the IP from the position config; the plain request leaves
        // it out.
        if (AdConfigManager.getInstance().isBidEnabled()) {
            client.requestBidCustom(biddingToken, this.positionId, str, str2, callback);
        } else {
            client.requestBid(biddingToken, this.positionId, str, callback);
        }
    }

    @Override
    public boolean isAsyncLoad() {
        return true;
    }

    /**
     * Image size is in pixels and express size in dp. For example, a 1080x2340 px app screen at
     * density 3 gives 360x780 dp. The slot requests one ad, with orientation 1.
     */
    public AdSlot buildAdSlot() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder imageAcceptedSize = new AdSlot.Builder().setCodeId(this.sourceId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(appScreenWidth, appScreenHeight);
        imageAcceptedSize.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight));
        imageAcceptedSize.setUserID(getRewardUserId()).setMediaExtra(getRewardExtra()).setOrientation(1);
        applyBidParams(imageAcceptedSize);
        if (this.renderControlEnabled) {
            imageAcceptedSize.supportRenderControl();
        }
        if (!TextUtils.isEmpty(this.adMarkup)) {
            imageAcceptedSize.withBid(this.adMarkup);
        }
        // For splash ads, the container's laid-out size replaces the screen size. If either side
        // is still 0, the screen size is kept.
        if (getAdSourceType() == AdSourceType.SPLASH && this.requestParams != null) {
            ViewGroup container = this.requestParams.getContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width <= 0 || height <= 0) {
                    imageAcceptedSize.setImageAcceptedSize(appScreenWidth, appScreenHeight);
                    imageAcceptedSize.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight));
                } else {
                    imageAcceptedSize.setImageAcceptedSize(width, height);
                    imageAcceptedSize.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                }
            }
        }
        return imageAcceptedSize.build();
    }

    /**
     * Converts bidPrice by dividing by 1000 and then by 100. For example, 250000 becomes 2.5,
     * which then replaces a placeholder in the markup before the superclass finishes.
     */
    @Override
    public void finish() {
        double d = (this.bidPrice / 1000.0d) / 100.0d;
        if (!AdConfigManager.getInstance().isAdBlocked()) {
            this.adMarkup = this.adMarkup.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(d));
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.finish();
    }

    /**
     * Called twice in requestBidding, once to check it and once to send it. An empty value makes
     * the bid fail with 504.
     */
    public abstract String getBiddingToken2();

    /**
     * Returns null here, so reportSdkInfo's failure path records no class name unless a subclass
     * overrides this.
     */
    public Object getHostObject() {
        return null;
    }
}
