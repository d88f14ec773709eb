/*
 * Adapts a full-screen video ad from TTAdSdk to the BiddingAdapter contract. loadAd requests an ad
 * for the slot from buildAdSlot. On success it stores the ad, reports its media extra info,
 * attaches a download listener, builds the interaction listener and then signals onAdLoaded. On
 * error it signals a load failure. showAd plays the stored ad and does nothing before a successful
 * load. The interaction listener turns SDK playback events into AdListener calls and sets and
 * clears the shared AdHelper show tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class FullScreenVideoAd2 extends BiddingAdapter {

    /**
     * Set only in onFullScreenVideoAdLoad; it stays null until a load succeeds, and both showAd
     * and getExtraInfo depend on it.
     */
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * Built together with fullScreenAd and kept so that showAd can attach it again right before
     * playing.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd2(Context context,
                              BaseAdProvider provider,
                              PositionConfigBean.PositionConfigItem positionInfo,
                              AdListener listener,
                              AdRequestParams config,
                              String strategyName) {
        super(context, provider, positionInfo, listener, config, strategyName);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public String getBiddingToken2() {
        // The token is requested for the same slot that buildAdSlot supplies to loadAd, so the bid
        // and the later load describe one placement.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void showAd(Activity activity) {
        // Needs both a loaded ad and an Activity; if either is missing, the call does nothing and
        // no listener is told.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void loadAd() {
        createAdNative2().loadFullScreenVideoAd(
                buildAdSlot(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.logError(logTag,
                                toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        // Failure is reported through both overloads; the second one carries the
                        // SDK code followed by the message.
                        notifyLoadFailed();
                        notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    }

                    // This overload does nothing; caching is only logged, through the overload
                    // with no arguments.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        LogUtils.logInfo(logTag,
                                toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        LogUtils.logInfo(logTag,
                                toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        fullScreenAd = ad;
                        // Reports the SDK's media extra info for this ad before any listener is
                        // wired or notified.
                        reportMapInfo(ad.getMediaExtraInfo());
                        fullScreenAd.setDownloadListener(new AppDownloadListener());
                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtils.logInfo(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                                if (adListener != null) {
                                    adListener.onAdOpened();
                                }
                                // Sets the show tag to the request's index value, or to an empty
                                // string when there are no request params; onVideoComplete clears
                                // AdHelper again.
                                AdHelper.getInstance(context).setShowTag(requestParams != null ? String.valueOf(requestParams.getIndexValue()) : "");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtils.logInfo(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                LogUtils.logInfo(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    // On close, the listener receives onAdStarted and then
                                    // onAdClosed, in that order.
                                    adListener.onAdStarted();
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                //播放完成
                                LogUtils.logInfo(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    // Finished playback is reported as onAdDismissed, after which
                                    // the AdHelper state set in onAdShow is cleared.
                                    adListener.onAdDismissed();
                                }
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
                        // Attached before onAdLoaded fires, so the ad already carries its listener
                        // when a caller reacts to the load.
                        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                        if (adListener != null) {
                            // Signalled last, once fullScreenAd and interactionListener are in
                            // place, so a listener may call showAd from here.
                            adListener.onAdLoaded();
                        }
                    }
                });
    }

    // Reads the media extra info from the SDK's internal objects via reflection
    @Override
    public Object getExtraInfo() throws Throwable {
        // Follows two levels of internal fields from the loaded ad and then calls a method on the
        // inner object. A missing field or method propagates as a Throwable to the caller, and the
        // method needs a completed load.
        Object tmpAdLoadInfo = ReflectUtils.reflect(fullScreenAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object tmpFullVideoAdLoadInfo = ReflectUtils.reflect(tmpAdLoadInfo).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // The value is cast to JSONObject, so a value of any other type raises ClassCastException.
        return (JSONObject) ReflectUtils.reflect(tmpFullVideoAdLoadInfo).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
