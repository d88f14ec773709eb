/*
 * Loads and shows a bytedance open ad SDK full-screen video ad for a reward-video source and
 * relays its lifecycle to the AdListener. loadAd builds an AdSlot, gets a TTAdNative from
 * createAdNative2 and, on success, stores the ad and a new interaction listener in public fields.
 * showAd reads those fields, so it does nothing until a load has succeeded. The same slot builder
 * produces the bidding token, and a bid markup string, when present, is attached to the slot. Load
 * errors go through notifyLoadFailed rather than the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲激励视频
 */
public class RewardVideoAdLoader extends BiddingAdapter {
    /**
     * Null until onFullScreenVideoAdLoad assigns it; showAd checks for that.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created on each successful load; showAd sets it on the ad again before showing.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem parentConfig,
                               AdListener listener,
                               AdRequestParams config,
                               String parentId) {
        super(context, provider, parentConfig, listener, config, parentId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Shared by loadAd and getBiddingToken2, so the token and the later load describe the same
     * code id, size, deep-link and orientation settings. When adMarkup is null or empty, the slot
     * is a plain load. applyBidParams runs last so the bidding settings from the base class land
     * on the same builder before build.
     */
    public final AdSlot buildAdSlot5() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                //设置是否支持 DeepLink
                .setSupportDeepLink(true)
                //竖屏
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(adMarkup)) {
            //通过 Builder.withBid(adm) 传入竞价返回的 adm
            builder.withBid(adMarkup);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // true and 8 are passed to the SDK's getBiddingToken unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
    }

    @Override
    public void showAd(Activity fromActivity) {
        // Needs both a loaded ad and an activity; otherwise the call returns without showing
        // anything or firing any callback.
        if (fullScreenVideoAd != null && fromActivity != null) {
            // Replaces the download listener set at load time with a new one, then shows in the
            // GAME_GIFT_BONUS scene with a null scene name.
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(fromActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Follows two fields inward from fullScreenVideoAd and calls a method on the innermost
        // object, casting the result to JSONObject. A missing field or method, or a result of
        // another type, surfaces as a Throwable that the signature passes on to the caller.
        Object pangle = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object nativeVideoAd = ReflectUtils.reflect(pangle).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(nativeVideoAd).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot5();
        // 创建TTAdNative对象并调用加载广告请求接口
        TTAdNative ttAdNative = createAdNative2();
        // The SDK calls back into one of the methods below once the load ends.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError(logTag, toString() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Both notifyLoadFailed overloads run: first the one with no argument, then one
                // given the numeric code and the SDK message joined by a constant string.
                notifyLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached() {
                // Only logs. The overload that takes the ad is empty, so caching changes no state
                // and notifies no listener.
                LogUtils.logInfo(logTag, toString() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            /**
             * 视频广告素材加载到内存的回调
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logInfo(logTag, toString() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                // Stored before anything else, because reportMapInfo and the listener setup below
                // read the field.
                fullScreenVideoAd = ttFullScreenVideoAd;
                reportMapInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Logging runs even when there is no adListener; only the listener calls
                        // are guarded.
                        LogUtils.logInfo(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                        // Stores requestParams' index value as the AdHelper show tag, or an empty
                        // string when there are no request params; onVideoComplete clears it.
                        AdHelper.getInstance(context).setShowTag(requestParams != null ? String.valueOf(requestParams.getIndexValue()) : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logInfo(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A click on the video bar is reported to the listener as onAdClicked.
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logInfo(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Completing the video is reported as onAdDismissed, followed by the
                            // AdHelper clear.
                            adListener.onAdDismissed();
                        }
                        // This clear runs only on video completion, so the tag set in onAdShow
                        // stays in place after a skip or close.
                        AdHelper.getInstance(context).clear();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logInfo(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // The listener is attached here at load time and attached again in showAd.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // Fires only after the ad and listener fields are set, so a listener that
                    // calls showAd right away finds them ready.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean supportsBidding() {
        // Marks this source as taking part in bidding, together with getBiddingToken2 and the
        // adMarkup check in buildAdSlot5.
        return true;
    }
}
