/*
 * Wraps the Pangle full-screen video SDK as a bidding ad source that the shared ad lifecycle
 * drives. loadAd builds an AdSlot, asks the SDK for an ad, and on success stores it, sets up an
 * interaction listener that forwards SDK events to adListener, and reports onAdLoaded. showAd only
 * plays an ad after a successful load has filled fullScreenVideoAd. The same slot builder feeds
 * both the bidding-token request and the load, so bid markup and bid parameters stay consistent
 * between them.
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

public class FullScreenVideoAdapter extends BiddingAdapter {

    /**
     * Null until onFullScreenVideoAdLoad runs, and showAd and getExtraInfo read it afterwards.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Created in the load callback and attached again on every showAd call.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context, BaseAdProvider configHolder,
                                  PositionConfigBean.PositionConfigItem positionItem, AdListener adListener,
                                  AdRequestParams requestParams, String mediaUid) {
        super(context, configHolder, positionItem, adListener, requestParams, mediaUid);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * If adMarkup is non-empty, the slot carries it via withBid so the load matches the bid
     * result. If it is empty, a plain slot with only the code id, size, deep-link flag and
     * vertical orientation is built, and applyBidParams still runs on it.
     */
    public final AdSlot buildAdSlot4() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // Builds the slot the same way as loadAd, so the token describes the same code id and bid
        // settings.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 8);
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if called before a successful load or with a null activity; no error is
        // reported to adListener.
        if (fullScreenVideoAd != null && null != activity) {
            // The download and interaction listeners are set again just before playback, so the
            // last listeners set are the ones in use.
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // the Object casts pick ReflectUtils.reflect(Object) among its overloads
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot4();
        // The listener is an anonymous inner class, so toString() in its logs refers to the
        // listener and not to the adapter.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.logError(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logInfo(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                // The ad must be stored before the listener is built, because showAd checks this
                // field.
                fullScreenVideoAd = ad;
                // The SDK media extra info is passed to reportMapInfo before the ad is exposed to
                // callers.
                reportMapInfo(ad.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener());
                // Each callback checks adListener for null, so a missing listener just drops the
                // events.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                        if (null != adListener) {
                            adListener.onAdOpened();
                        }
                        // The show tag is the request's index value as a string, or an empty
                        // string when requestParams is null.
                        AdHelper.getInstance(context).setShowTag(requestParams != null ? String.valueOf(requestParams.getIndexValue()) : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On close, adListener gets onAdStarted followed by onAdClosed, in that
                        // order.
                        if (null != adListener) {
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdDismissed();
                        }
                        // AdHelper state is cleared only when the video completes, not on close or
                        // skip.
                        AdHelper.getInstance(context).clear();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }

                    }
                };

                // onAdLoaded is sent only after the listener is attached, so a caller that shows
                // at once gets the events.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            // The overload that receives the ad does nothing here; only the no-argument overload
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logInfo(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        });
    }

    @Override
    public boolean supportsBidding() {
        // Marks this source as bidding-capable, which is why getBiddingToken2 and adMarkup are
        // used.
        return true;
    }
}
