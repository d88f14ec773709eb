/*
 * Loads a full-screen video ad through the ad SDK and shows it as an interstitial on top of the
 * bidding adapter base class. loadAd requests the ad with the slot from buildAdSlot. On success
 * the callback stores the ad, attaches download and interaction listeners, keeps the interaction
 * listener and only then reports onAdLoaded. On error it destroys the adapter and reports the
 * failure. showAd needs a prior successful load, and interaction callbacks are forwarded to
 * adListener and to the AdHelper show tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 插屏广告（全屏视频）
 */
public class InteractionVideoAd extends BiddingAdapter {

    /**
     * Set only by the load-success callback and cleared by destroy, so it is null before loading,
     * after an error and after destroy.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept here so showAd can attach the same listener again
     * before showing.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public InteractionVideoAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem sdkPositionInfo, AdListener listener, AdRequestParams requestParams, String appKey) {
        super(context, provider, sdkPositionInfo, listener, requestParams, appKey);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public String getBiddingToken2() {
        // Uses the same slot that loadAd requests, so the bidding token and the later load
        // describe the same placement.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public boolean supportsCache() {
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if the ad has not loaded yet or was destroyed, or if there is no activity
        // to show it in.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
            // Re-sets the listener saved at load time; if no load has succeeded yet, this field is
            // still null.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; this class then only drops its reference to the SDK ad object.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    /**
     * 通过反射从 SDK 内部对象取出广告的扩展信息
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // Walks two fields and then a method by reflection and casts the result to JSONObject; a
        // missing member or a result of another type throws, and the method's throws clause passes
        // that to the caller.
        Object tFullScreenVideoAd = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object adData = ReflectUtils.reflect(tFullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(adData).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        // The SDK calls back exactly one of onError or onFullScreenVideoAdLoad for this request;
        // the cached callbacks only log or are empty.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String s) {
                LogUtils.logError(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);

                // Resets the adapter before notifying, so the failure listener already sees it
                // cleared.
                destroy();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logInfo(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logInfo(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId());
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Passes the media extra info on right away, before any listener is attached or
                // notified.
                reportMapInfo(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
                // The assignment inside the argument keeps the listener in the field that showAd
                // reads later.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId());
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }

                        // The tag is the request's index value as text, for example index 3 gives
                        // "3", or an empty string when there are no request params;
                        // onVideoComplete clears it again.
                        AdHelper.getInstance(context)
                                .setShowTag(requestParams != null ? String.valueOf(requestParams.getIndexValue()) : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // On close the listener receives onAdStarted and then onAdClosed, in
                            // that order.
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                        // Clears the AdHelper state that onAdShow set, once the video has played
                        // to the end.
                        AdHelper.getInstance(context).clear();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // Reported only after both listeners are attached, so a caller that shows the ad
                // as soon as it is notified finds it ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }

}
