/*
 * Wraps a rewarded video ad from the com.qq.e SDK and adapts its callbacks to the shared
 * AdListener, with bidding support. loadAd builds an SDK listener, creates the ad and starts
 * loading. The SDK then calls back into that listener, which fills in price and extra parameters
 * on first load and maps show, click, reward, close and error events onto the listener. The loaded
 * and showRequested flags and the adKey registered with AdLayoutInjector carry state across showAd
 * and those callbacks. requestAd and reportBidToken send the SDK's win and loss notifications once
 * the ad object exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告适配类（附带竞价）
 */
public class RewardVideoAdWrapper extends BaseBiddingRewardAd {

    /**
     * Created in loadAd; null until then, which is why most methods below check it before use.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Set on the first onADLoad; later tells onError whether a failure came after a successful
     * load or during loading.
     */
    private boolean loaded = false;
    /**
     * Set by showAd just before showAD, so a second showAd call is refused even before the SDK
     * reports the ad as shown.
     */
    private boolean showRequested = false;
    /**
     * Key under which eventKeys are registered with AdLayoutInjector during showAd and removed
     * again in onADShow or onError.
     */
    private String adKey;

    private ArrayList<String> eventKeys;

    public RewardVideoAdWrapper(Context context, BaseAdProvider baseAdProvider,
                         PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                         AdRequestParams adRequestParams, String bidUrl) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, bidUrl);
        // Joins a decoded prefix, the position type and this object's hashCode, so the key is tied
        // to this wrapper instance.
        this.adKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        // Four decoded keys handed to AdLayoutInjector.putKeywords when the ad is shown.
        this.eventKeys = new ArrayList<>();
        this.eventKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.eventKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.eventKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.eventKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean supportsReward() {
        return true;
    }

    @Override
    public boolean supportsCache() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // Walks the SDK's internal object chain by reflection to reach the raw ad JSON
        Object adData = ReflectUtils2.getFieldValue(this.rewardVideoAD, this.rewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object rewardAdapter = ReflectUtils2.getFieldValue(adData, adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object rewardVideoAdapter = ReflectUtils2.getFieldValue(rewardAdapter, rewardAdapter.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each lookup reads a field declared on a specific class: first the grandparent class of
        // the ad object, then the object's own class twice, then the parent class. It must run
        // after loadAd, because a null rewardVideoAD throws at getClass().
        return (JSONObject) ReflectUtils2.getFieldValue(rewardVideoAdapter, rewardVideoAdapter.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isShown() {
        // True once a show was requested here, or when the SDK itself reports the ad as shown.
        return this.showRequested || (this.rewardVideoAD != null && this.rewardVideoAD.hasShown());
    }

    @Override
    public void requestAd() {
        if (this.rewardVideoAD != null) {
            // Sends the SDK a win notification at the current bidPrice; it does nothing if loadAd
            // has not run.
            this.rewardVideoAD.sendWinNotification(this.bidPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A repeated call only logs a warning, so showAD runs at most once per wrapper.
        if (this.showRequested) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (this.rewardVideoAD != null) {
            if (!this.rewardVideoAD.hasShown()) {
                this.showRequested = true;
                // Keywords are registered before showAD, so they are already in place when the
                // onADShow callback removes them by adKey.
                AdLayoutInjector.getInstance().putKeywords(this.adKey, this.eventKeys);
                this.rewardVideoAD.showAD();
            } else {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void reportBidToken(String bidToken, int priceValue) {
        if (this.rewardVideoAD != null) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidToken + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceValue);
            // Sends a loss notification with the winning price, reason value 1 and the caller's
            // bid token.
            this.rewardVideoAD.sendLossNotification(priceValue, 1, bidToken);
        }
    }

    @Override
    public void loadAd() {
        RewardVideoADListener listener = new RewardVideoADListener() {

            @Override
            public void onVideoCached() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdWrapper.this.adListener != null) {
                    // Video completion is forwarded as onAdDismissed.
                    RewardVideoAdWrapper.this.adListener.onAdDismissed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reads one entry from the SDK reward map under a decoded key and logs it before
                // reporting onAdReady.
                Object trans_id = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + trans_id);
                if (RewardVideoAdWrapper.this.adListener != null) {
                    RewardVideoAdWrapper.this.adListener.onAdReady();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.positionId);
                // Whether removeKey found the key registered in showAd decides the rewarded flag
                // on the position config.
                boolean duplicate = AdLayoutInjector.getInstance().removeKey(RewardVideoAdWrapper.this.adKey);
                RewardVideoAdWrapper.this.adPositionConfig.setRewarded(duplicate);
                boolean duplicate2 = AdLayoutInjector.getInstance().isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), RewardVideoAdWrapper.this.adPositionConfig.getRequestId());
                RewardVideoAdWrapper.this.adPositionConfig.setDuplicate(duplicate2);
                if (RewardVideoAdWrapper.this.adListener != null) {
                    RewardVideoAdWrapper.this.adListener.onAdOpened();
                }
            }

            @Override
            public void onADLoad() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.positionId);
                if (!RewardVideoAdWrapper.this.loaded) {
                    RewardVideoAdWrapper.this.loaded = true;
                    // The loaded guard makes price, custom params and onAdLoaded run only once,
                    // even if the SDK fires onADLoad again.
                    RewardVideoAdWrapper.this.applyPrice(RewardVideoAdWrapper.this.rewardVideoAD.getECPM(), RewardVideoAdWrapper.this.rewardVideoAD.getECPMLevel());
                    RewardVideoAdWrapper.this.applyCustomParams(RewardVideoAdWrapper.this.rewardVideoAD.getExtraInfo());
                    RewardVideoAdWrapper.this.loadSucceeded = true;
                    if (RewardVideoAdWrapper.this.adListener != null) {
                        RewardVideoAdWrapper.this.adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdWrapper.this.adListener != null) {
                    // onAdStarted is reported at close time, before the repeated-touch state is
                    // recorded and onAdClosed is sent; nothing happens without a listener.
                    RewardVideoAdWrapper.this.adListener.onAdStarted();
                    RewardVideoAdWrapper.this.adPositionConfig.setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                    RewardVideoAdWrapper.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Defaults of 500 and an empty message are used only when adError is null, and in
                // that case nothing beyond the log line follows.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWrapper.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // After a successful load, the error is treated as a show-time failure: the
                    // registered key is dropped and notifyError is used instead of a load failure.
                    if (RewardVideoAdWrapper.this.loaded) {
                        AdLayoutInjector.getInstance().removeKey(RewardVideoAdWrapper.this.adKey);
                        // The failure message is the code, a decoded separator and the message;
                        // for example, code 5004 with message "x" gives "5004", the separator,
                        // then "x".
                        RewardVideoAdWrapper.this.setFailureMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                        RewardVideoAdWrapper.this.notifyError(errorCode, errorMsg);
                        return;
                    }
                    // A failure before loading calls requestBidUrl with an empty token, price 0
                    // and value 3, and then reports the load as failed.
                    RewardVideoAdWrapper.this.requestBidUrl("", 0, 3);
                    RewardVideoAdWrapper.this.setFailureMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    RewardVideoAdWrapper.this.notifyLoadFailed();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logDebug(RewardVideoAdWrapper.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdWrapper.this.adListener != null) {
                    // Repeated-touch state is recorded before onAdClicked, and only when a
                    // listener is present.
                    RewardVideoAdWrapper.this.adPositionConfig.setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                    RewardVideoAdWrapper.this.adListener.onAdClicked();
                }
            }
        };
        // The ad is assigned before loadAD starts, because the onADLoad callback reads price and
        // extra info from this field.
        this.rewardVideoAD = createRewardVideoAd(context, sourceId, listener, bidToken);
        this.rewardVideoAD.loadAD();
    }
}
