/*
 * Base for bidding reward-video ads built on the GDT SDK (com.qq.e), leaving requestAd and
 * reportBidToken to subclasses. When adMode is 1, requestBidding gets a buyer id from GDTAdSdk and
 * asks GdtS2SBidSource for a bid. Back on the main thread, it either starts bidding with the first
 * bid's price divided by 100 or fails the load with a reason code. Other modes clear bidToken and
 * floorPrice and load directly. After the auction, onHigherPriceWin and onLowerPriceWin fill
 * placeholders in the sceneTag and requestTag URLs and send them through AdRequest.
 * createRewardVideoAd builds the SDK ad from videoVolumeMode, an optional token and the reward
 * user data, and getActivity keeps a weak, lazily refreshed link to the host Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseBiddingRewardAd extends BiddingAdLoader {
    /**
     * Tokens that requestBidUrl replaces in requestTag with the price, the hashed device id and
     * the reason code; onHigherPriceWin replaces only the price token in sceneTag.
     */
    private static final String PLACEHOLDER_PRICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_REASON = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Held weakly so this ad does not keep a finished Activity alive; getActivity rebuilds it when
     * the referent is gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Read once at construction; a later change to the configured bid type does not affect an
     * existing instance, and every adMode test in this class compares against 1.
     */
    public final int adMode = AdConfigManager.getInstance().getBidType();

    public BaseBiddingRewardAd(Context context, BaseAdProvider configHolder, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String str) {
        super(context, configHolder, positionConfigItem, adListener, adRequestParams, str);
        // Resolves and caches the Activity early, while the constructor's context is the one used
        // by getActivity.
        getActivity();
    }

    /**
     * The four request and result callbacks only log; the response body and error are never
     * inspected, so a failed notice is not retried.
     */
    private void onRequestError(VolleyError volleyError) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static forwarders that let the anonymous bid callback in requestBidding call this instance's
     * methods.
     */
    public static void accessNotifyLoadFailed(BaseBiddingRewardAd baseBiddingRewardAd) {
        baseBiddingRewardAd.notifyLoadFailed();
    }

    private void onRequestSuccess(String str) {
        LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void accessSetFailureMessage(BaseBiddingRewardAd baseBiddingRewardAd, String str) {
        baseBiddingRewardAd.setFailureMessage(str);
    }

    private void onResultError(VolleyError volleyError) {
        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void accessBeginBidding(BaseBiddingRewardAd baseBiddingRewardAd, String str, Double d, String str2, String str3) {
        baseBiddingRewardAd.beginBidding(str, d, str2, str3);
    }

    private void onResultSuccess(String str) {
        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean hasActivity() {
        // Calling getActivity here also refreshes the cached reference, so this can turn true
        // after the top Activity changes.
        return getActivity() != null;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeMapper.resolve(this);
    }

    public RewardVideoAD createRewardVideoAd(Context context, String str, RewardVideoADListener rewardVideoADListener, String str2) {
        Boolean valueOf;
        // videoVolumeMode 0 leaves the flag null so the SDK default applies; 1 gives false and any
        // other value, for example 2, gives true.
        int i = this.videoVolumeMode;
        if (i != 0) {
            valueOf = Boolean.valueOf(i != 1);
        } else {
            valueOf = null;
        }
        // An empty token picks the constructors without a token. With a token and mode 0, true is
        // passed, because the token constructor always needs the boolean.
        RewardVideoAD rewardVideoAD = TextUtils.isEmpty(str2) ? valueOf == null ? new RewardVideoAD(context, str, rewardVideoADListener) : new RewardVideoAD(context, str, rewardVideoADListener, valueOf.booleanValue()) : valueOf != null ? new RewardVideoAD(context, str, rewardVideoADListener, valueOf.booleanValue(), str2) : new RewardVideoAD(context, str, rewardVideoADListener, true, str2);
        // Every ad built here carries the reward user id and extra for server-side reward
        // verification.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getRewardUserId()).setCustomData(getRewardExtra()).build());
        return rewardVideoAD;
    }

    @Override
    public void onLowerPriceWin() {
        // Reports a loss notice with reason code 1, the hashed unique device id and winPrice,
        // through the placeholder replacement in requestBidUrl.
        requestBidUrl(HashUtils3.hashString(DeviceInfoUtils2.getUniqueId(AppSdk.getApplication())), this.winPrice, 1);
    }

    @Override
    public void reportBiddingFailure(AdLoader adLoader) {
        super.reportBiddingFailure(adLoader);
        // Only bidding ads outside adMode 1 report here, passing one of two strings, chosen by
        // whether the winning loader's source name matches, together with winPrice.
        if (isBiddingAd() && !isSdkBidding()) {
            reportBidToken(adLoader.getAdSource().getSourceName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), this.winPrice);
        }
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout nativeAdLayout) {
        return new AdContainerWrapper(nativeAdLayout);
    }

    // Fills the placeholders of the notice URL and sends it
    public void requestBidUrl(String str, int i, int i2) {
        // Nothing is sent unless requestTag is set and adMode is 1.
        String str2 = this.requestTag;
        if (str2 != null && BiddingStatus.MODE_BIDDING == 5 && this.adMode == 1) {
            // requestTag is overwritten, so the placeholders are filled only on the first call and
            // later calls resend that same URL. A price of 0 becomes an empty string and 350
            // becomes "350".
            this.requestTag = str2.replace(PLACEHOLDER_PRICE, i == 0 ? "" : String.valueOf(i)).replace(PLACEHOLDER_ID, str).replace(PLACEHOLDER_REASON, String.valueOf(i2));
            LogUtils.logDebug(this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.requestTag);
            ((AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(this.requestTag).setSuccessListener(s -> onRequestSuccess(s)).setErrorListener(e -> onRequestError(e)).build()).send();
        }
    }

    @Override
    public void onLoaderDetached(AdLoader adLoader) {
        super.onLoaderDetached(adLoader);
        // Same condition as reportBiddingFailure: a non-adMode-1 bidding ad asks its subclass for
        // a fresh ad when its loader is detached.
        if (isBiddingAd() && !isSdkBidding()) {
            requestAd();
        }
    }

    public void applyPrice(int i, String str) {
        if (BiddingStatus.MODE_BIDDING == 5) {
            // In adMode 1 the price comes from floorPrice, which beginBidding is expected to set,
            // and i and str are ignored; if floorPrice is null the ecpm stays unchanged.
            if (this.adMode == 1) {
                Double d = this.floorPrice;
                if (d != null) {
                    setEcpm(d);
                    return;
                }
                return;
            }
            if (i != -1) {
                // i is in cents: 1500 gives an ecpm of 15.0, and -1 means no price and leaves the
                // ecpm as it was.
                setEcpm(i / 100.0d);
                return;
            }
            return;
        }
        try {
            // A string that does not parse, or a null one, throws inside Double.valueOf; the catch
            // swallows it and the ecpm is left unchanged.
            setEcpm(Double.valueOf(str));
        } catch (Exception unused) {
        }
    }

    public void notifyError(int i, String str) {
        AdListener adListener = this.adListener;
        if (adListener != null) {
            // AdCallback2 listeners get the code and message through onShow; any other listener
            // only gets onAdCompleted, so the error details are lost. A null listener is skipped.
            if (adListener instanceof AdCallback2) {
                ((AdCallback2) adListener).onShow(new IntStringPair(i, str));
            } else {
                adListener.onAdCompleted();
            }
        }
    }

    @Override
    public void onHigherPriceWin() {
        String str = this.sceneTag;
        if (str != null && BiddingStatus.MODE_BIDDING == 5 && this.adMode == 1) {
            String str2 = PLACEHOLDER_PRICE;
            int i = this.bidPrice;
            // Only the price token is replaced here, using bidPrice; a bidPrice of 0 removes the
            // token instead of writing "0".
            this.sceneTag = str.replace(str2, i == 0 ? "" : String.valueOf(i));
            ((AdRequest) AdRequest.create(AppSdk.getApplication()).setUrl(this.sceneTag).setSuccessListener(s -> onResultSuccess(s)).setErrorListener(e -> onResultError(e)).build()).send();
        }
    }

    @Override
    public CountdownView wrapReporter(CountdownView countdownView) {
        return new ViewWrapper(countdownView);
    }

    // Copies selected fields of the raw ad data into the extra info
    @Override
    public void reportSdkInfo() {
        JSONObject extra = null;
        try {
            // A non-JSONObject extra info throws ClassCastException, which the Throwable catch
            // absorbs.
            JSONObject raw = (JSONObject) getExtraInfo();
            if (raw != null) {
                extra = new JSONObject();
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // A nested JSON string is parsed from one field, with a fallback string when the
                // field is missing; text that is not valid JSON throws here after the three
                // top-level fields were already copied.
                JSONObject nested = new JSONObject(raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nested.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nested.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            if (AppSdk.isDebugMode()) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (extra != null ? extra.toString() : StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // The finally block runs even after that exception, so a partly filled extra still
            // records its fields; any missing key records null through optString.
            if (extra != null) {
                AdSequenceTracker.recordAdId(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordAdType(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordPosition(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordSource(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                AdSequenceTracker.recordPrice(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    public void requestBidding() {
        if (BiddingStatus.MODE_BIDDING == 5) {
            if (this.adMode == 1) {
                // The SDK buyer id is required for the server bid; without it the load fails at
                // once and no bid request is made.
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                if (TextUtils.isEmpty(buyerId)) {
                    setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                // The IP comes from the position config, and the position id comes from the ad
                // source's app id through getPosId.
                GdtS2SBidSource.getInstance().requestBid(getPosId(), this.sourceId, buyerId, this.positionConfigItem.getIp(), new DownloadCallback<GDTS2SBiddingBean.Resp>() {
                    private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                        String token = resp.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                        // Only the first seat and its first bid are used; empty lists fall through
                        // to the failure path below.
                        if (!seatbidList.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                if (String.valueOf(bid.getPrice()) != null) {
                                    try {
                                        // The price is in cents, so 1250 becomes 12.5 and is
                                        // passed with the win URL and loss URL of the bid. If
                                        // beginBidding throws, the exception is swallowed and the
                                        // load is failed with code 512.
                                        BaseBiddingRewardAd.accessBeginBidding(BaseBiddingRewardAd.this, token, bid.getPrice() / 100.0d, bid.getNurl(), bid.getLurl());
                                        return;
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                        }
                        // 512 is the default reason code when no bid was usable. A non-empty nbr
                        // from the response replaces it, and a matching nbr appends its own text
                        // to the message.
                        String valueOf = String.valueOf(512);
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (!TextUtils.isEmpty(resp.getNbr())) {
                            valueOf = resp.getNbr();
                            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(valueOf)) {
                                message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        }
                        postFailure(valueOf, message);
                    }

                    private void postFailure(String str, String str2) {
                        // Failures are posted to the main thread, like successful responses, so
                        // listener callbacks and state changes happen there.
                        ThreadUtils3.postToMainThread(() -> onBidFailed(str, str2));
                    }

                    private void onBidFailed(String str, String str2) {
                        BaseBiddingRewardAd.accessNotifyLoadFailed(BaseBiddingRewardAd.this);
                        // The failure message is set after notifyLoadFailed, and then a loss
                        // notice goes out with an empty id, price 0 and reason code 4.
                        BaseBiddingRewardAd.accessSetFailureMessage(BaseBiddingRewardAd.this, str + StringDecoder.decode(new byte[]{}, new byte[]{}) + str2);
                        BaseBiddingRewardAd.this.requestBidUrl("", 0, 4);
                    }

                    @Override
                    public void onFailure(String str) {
                        // Transport failures use code 510 and pass the callback's message through
                        // unchanged.
                        postFailure(String.valueOf(510), str);
                    }

                    @Override
                    public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                        ThreadUtils3.postToMainThread(() -> handleBidResponse(resp));
                    }
                });
                return;
            }
            // Outside adMode 1 no server bid is made; stale bid data from an earlier round is
            // cleared before loadAd.
            this.bidToken = null;
            this.floorPrice = null;
            loadAd();
            return;
        }
        this.bidToken = null;
        this.floorPrice = null;
        loadAd();
    }

    public void applyCustomParams(Map<String, Object> map) {
        if (map != null) {
            // Only a String value under this key is recorded as the scene tag; a missing key,
            // another type or a null map is ignored.
            Object obj = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (obj instanceof String) {
                AdSequenceTracker.recordSceneTag((String) obj);
            }
        }
    }

    public String getPosId() {
        // Throws ClassCastException if the ad source is not an SdkPlugin.
        return ((SdkPlugin) getAdSource()).getAppId();
    }

    public Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        // The cached Activity is reused only while its weak referent is still alive.
        if (weakReference != null && weakReference.get() != null) {
            return this.activityRef.get();
        }
        // Falls back from the context's own Activity to the current top Activity. A null result is
        // still cached, so the next call tries again.
        Activity activityByContext = ActivityUtils.getActivityByContext(this.context);
        if (activityByContext == null) {
            activityByContext = ActivityUtils.getTopActivity();
        }
        WeakReference<Activity> weakReference2 = new WeakReference<>(activityByContext);
        this.activityRef = weakReference2;
        return weakReference2.get();
    }

    @Override
    public boolean isSdkBidding() {
        // Drives every adMode branch above: true routes requestBidding through the buyer-id server
        // bid and lets the price notices be sent.
        return this.adMode == 1;
    }

    /**
     * Called from onLoaderDetached for bidding ads that are not in adMode 1.
     */
    public abstract void requestAd();

    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * Receives the chosen string and winPrice from reportBiddingFailure.
     */
    public abstract void reportBidToken(String str, int i);

    /**
     * Status and mode constants; this class reads only MODE_BIDDING.
     */
    public interface BiddingStatus {
        public static final int STATUS_FAILED = 3;
        public static final int STATUS_LOADING = 2;
        public static final int STATUS_NONE = -1;
        public static final int STATUS_PENDING = 4;
        public static final int STATUS_SUCCESS = 1;
        public static final int MODE_BIDDING = 5;
    }
}
