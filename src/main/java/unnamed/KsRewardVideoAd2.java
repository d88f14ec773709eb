/*
 * Loads one Kuaishou full-screen video ad through the SDK load manager once the SDK is ready,
 * keeps the first ad returned and passes its lifecycle on to the shared adListener. loadAd defers
 * requestFullScreenAd through runIfSdkReady; a successful load stores the ad in fullScreenVideoAd,
 * saves its media extra data, sets its eCPM and then fires onAdLoaded. showAd depends on that
 * stored ad: it attaches an interaction listener that turns playback callbacks into adListener
 * events, then plays the ad in portrait with the configured sound mode. getExtraInfo reads the
 * ad's AdInfo by reflection on the same stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAd2 extends KuaishouRewardAd {

    /**
     * Set only by a successful load callback and null until then, which makes showAd return early.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsRewardVideoAd2(Context activity, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams,
                            String loadRequestId) {
        super(activity, baseAdProvider, positionConfigItem, adListener, adRequestParams, loadRequestId);
    }

    @Override
    public void loadAd() {
        runIfSdkReady(this::requestFullScreenAd);
    }

    /**
     * Returns true unconditionally, so this ad source always takes part in bidding.
     */
    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    private void requestFullScreenAd() {
        KsScene scene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                notifyLoadFailed();
                notifyLoadFailed(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element all count as a failed load;
                // only the first element is kept and any further ads are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    notifyLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                fullScreenVideoAd = list.get(0);
                saveExtraData(fullScreenVideoAd.getMediaExtraInfo());
                // The SDK eCPM is divided by 100 before storing, so 1500 becomes 15.0; a zero or
                // negative value leaves the previously set ecpm untouched.
                if (fullScreenVideoAd.getECPM() > 0) {
                    setEcpm(fullScreenVideoAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is shown without a loaded ad, with an ad the SDK no longer reports as enabled,
        // or with a null activity.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }
        // Registered before showFullScreenVideoAd so every playback event reaches adListener; play
        // errors are only logged and produce no listener call.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                // On page dismiss adListener receives onAdStarted and then onAdClosed, in that
                // order.
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdStarted();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                // Reaching the end of the video maps to onAdDismissed, which is separate from
                // closing the page.
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        // showLandscape(false) asks for portrait playback.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // 0 keeps the SDK default, 1 mutes the video, any other value enables sound
        if (videoVolumeMode != 0) {
            config.setVideoSoundEnable(videoVolumeMode != 1);
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Requires a prior successful load, since the stored ad is dereferenced directly;
        // getDeclaredField searches only the ad's runtime class, and any reflection failure
        // propagates through the Throwable clause.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }
}
