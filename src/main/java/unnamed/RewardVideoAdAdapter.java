/*
 * Adapts the SDK's UnifiedInterstitialAD full-screen ad to the BaseBiddingRewardAd lifecycle, as a
 * reward-video source that supports bidding and video. loadAd builds a listener, creates the SDK
 * ad (with the bid token when one is set), applies the volume option and starts loading. The
 * listener then records price and custom parameters, marks success and forwards exposure, click,
 * close and completion events to adListener. The interstitialAd field is the shared state: showAd,
 * requestAd, reportBidToken and destroy act on it only after loadAd has set it, and do nothing
 * otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 激励视频广告
 */
public class RewardVideoAdAdapter extends BaseBiddingRewardAd {

    /**
     * Replaced on each loadAd call that gets past the activity check and null before the first
     * one; getExtraInfo dereferences it without a check, so it needs a prior load.
     */
    private UnifiedInterstitialAD interstitialAd;

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    public RewardVideoAdAdapter(Context context, BaseAdProvider configHolder2, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdRequestParams callback, String thirdPositionId) {
        super(context, configHolder2, configItem, listener, callback, thirdPositionId);
    }

    @Override
    public boolean supportsVideo() {
        return true;
    }

    /**
     * Issues no load request itself: it only sends the SDK a win notification carrying bidPrice,
     * and only for an ad that loadAd has already created.
     */
    @Override
    public void requestAd() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(bidPrice);
        }

    }

    /**
     * Calling this before loadAd has created the ad is a silent no-op; no failure is reported.
     */
    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * The base class is torn down first, then the SDK ad is released.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    /**
     * Logs the source name, sourceId, bidId and winning price, then passes winPrice, the reason
     * code 1 and bidId to the SDK's loss notification; with no ad created, nothing is logged or
     * sent.
     */
    @Override
    public void reportBidToken(String bidId, int winPrice) {
        if (interstitialAd != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            interstitialAd.sendLossNotification(winPrice, 1, bidId);
        }

    }

    @Override
    public void loadAd() {
        // The SDK ad is built from an Activity, so without one the load fails at once: both
        // failure callbacks fire, and a toast with positionId is shown only in debug mode.
        if (getActivity() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logInfo(logTag, msg);
            notifyLoadFailed();
            notifyLoadFailed(msg);
            if (AppSdk.isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The listener is created before the ad exists, but its callbacks read interstitialAd,
        // which is assigned below before loadFullScreenAD starts, so the field is set by the time
        // onADReceive runs.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Price, price level and custom parameters are stored before loadSucceeded is set
                // and onAdLoaded fires, so they are already in place when the listener is told of
                // the load.
                applyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyCustomParams(interstitialAd.getExtraInfo());
                loadSucceeded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received, so video
                // callbacks are never registered for a failed load.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Video completion is forwarded to the listener as a dismissal.
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // The error details are appended only when adError is non-null; otherwise
                        // just the prefix is logged.
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
            @Override
            public void onADExposure() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClosed() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A close is forwarded as two callbacks, onAdStarted followed by onAdClosed, in
                // that order.
                if (adListener != null) {
                    adListener.onAdStarted();
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                // The bid URL is requested with an empty string, 0 and 3 before the two failure
                // callbacks fire.
                requestBidUrl("", 0, 3);
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                notifyLoadFailed();
                notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        Activity currentActivity = getActivity();
        // TextUtils.isEmpty is true for both null and "", so only a non-empty bidToken selects the
        // five-argument constructor, with null as its fourth argument; otherwise the plain
        // three-argument form is used.
        if (!TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, sourceId, interstitialListener, null, bidToken);
        } else {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, sourceId, interstitialListener);
        }
        // The video option has to be set on the new ad before loadFullScreenAD so that it applies
        // to this load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Walks five fields by reflection: the first is read on the class two levels above
     * interstitialAd's runtime class, the next three on each object's own class, and the last on
     * adData's superclass. Any failure propagates as a Throwable: a null intermediate object, a
     * missing field, or a final value that is not a JSONObject (ClassCastException).
     */
    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // 通过反射逐层读取SDK内部字段，取出广告数据
        final Object adapter = ReflectUtils2.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object delegate = ReflectUtils2.getFieldValue(adapter, adapter.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object dataHolder = ReflectUtils2.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object adData = ReflectUtils2.getFieldValue(dataHolder, dataHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(adData, adData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void applyVideoOption() {
        // 为0时保持SDK默认设置，为1时静音播放
        if (interstitialAd != null && videoVolumeMode != 0) {
            // Any non-zero mode other than 1 unmutes both views; for example videoVolumeMode 2
            // gives mute false, so autoplay and the detail page both play with sound.
            boolean mute = videoVolumeMode == 1;
            final VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }
}
