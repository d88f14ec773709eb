/*
 * Loads and shows a Kuaishou interstitial ad and forwards its events to the inherited adListener.
 * loadAd hands loadInterstitial to runIfSdkReady. A successful load keeps the first ad and an
 * interaction listener in fields, which showAd later reuses, so showAd does nothing until a load
 * has succeeded. Load failures go to both notifyLoadFailed overloads. getExtraInfo reaches into
 * the loaded ad by reflection to return its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 间插广告数据源
 */
public class KsInterstitialAdSource extends KuaishouRewardAd {

    /**
     * Set only on a successful load; showAd and getExtraInfo read it.
     */
    private KsInterstitialAd ksAd;
    /**
     * Kept so showAd can attach the same listener again before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdSource(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionTactic, AdListener listener, AdRequestParams adRequestParams, String tacticsId) {
        super(context, provider, positionTactic, listener, adRequestParams, tacticsId);
    }

    @Override
    public void loadAd() {
        runIfSdkReady(this::loadInterstitial);
    }

    @Override
    public boolean isBiddingEnabled() {
        // Bidding is reported as enabled for every instance, with no condition.
        return true;
    }

    private void loadInterstitial() {
        final KsScene kssScene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadInterstitialAd(kssScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Both the no-argument and the message overloads are called, the message joining
                // code and text with a decoded separator.
                notifyLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + list);
                // A null or empty list is treated as a load failure and no listener is built.
                if (list == null || list.size() == 0) {
                    notifyLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is kept; any others in the list are dropped.
                ksAd = list.get(0);
                saveExtraData(ksAd.getMediaExtraInfo());
                // Maps SDK events to adListener: click to onAdClicked, show to onAdOpened, page
                // dismiss to onAdClosed, skip to onSkippedVideo; onAdClosed and the video
                // callbacks only log.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                ksAd.setAdInteractionListener(interactionListener);
                // onAdLoaded fires after ksAd and its listener are set, so showAd called from that
                // callback finds the ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // A missing ad or activity makes the call a silent no-op.
        if (ksAd != null && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            ksAd.setAdInteractionListener(interactionListener);
            // Mode 0 keeps the SDK default sound setting; 1 mutes, and any other value enables
            // sound, so mode 2 gives muted false and sound on.
            if (videoVolumeMode != 0) {
                boolean muted = videoVolumeMode == 1;
                config.setVideoSoundEnable(!muted);
            }
            ksAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a non-public field of the ad's concrete class by a decoded name; if ksAd is null,
        // getClass throws NullPointerException, and a missing field throws NoSuchFieldException.
        Field field = ksAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(ksAd);
        // Returns the template's first AdInfo, or null when the template is null or its list is
        // empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            return adInfo;
        }
        return null;
    }
}
