/*
 * Wraps a full-screen video ad from the KsAdSDK behind the KuaishouRewardAd contract. loadAd
 * defers requestAd until the SDK is ready. A successful load stores the first ad and reports
 * onAdLoaded, while an error or an empty result reports a load failure. showAd attaches an
 * interaction listener that forwards SDK playback events to adListener, then starts portrait
 * playback. fullScreenAd is the state shared by loading, showing and getExtraInfo, so those later
 * calls depend on a prior successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdAdapter extends KuaishouRewardAd {

    /**
     * Set only by a successful load and null until then, which makes showAd do nothing.
     */
    private KsFullScreenVideoAd fullScreenAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener;

    public KsFullScreenVideoAdAdapter(Context context, BaseAdProvider adConfigHolder, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams params, String sdkVersion) {
        super(context, adConfigHolder, positionConfigItem, adListener, params, sdkVersion);
    }

    private void requestAd() {
        // The request is built from the inherited buildSceneBuilder, and results arrive
        // asynchronously through the anonymous listener below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) +msg);
                // Both failure overloads are called: first the plain one, then one carrying the
                // code and message joined into a single string.
                notifyLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is kept. A null list, an empty list or a null first element is
                // treated as a load failure.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    // Saved before notifying, so the extra data is in place when onAdLoaded runs.
                    saveExtraData(fullScreenAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    notifyLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Left empty, since the loaded ad is handled in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }

        });
    }


    @Override
    public void showAd(Activity activity) {
        // Does nothing, with no callback, if no ad was loaded, the SDK reports the ad as not
        // enabled, or no activity is given.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is set before showFullScreenVideoAd, so playback events from the start
            // are forwarded.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Closing the page reports onAdStarted and then onAdClosed, in that order.
                        adListener.onAdStarted();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Play errors are only logged, and adListener is not told.
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) +i1);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The end of playback maps to onAdDismissed, separately from the page
                        // closing.
                        adListener.onAdDismissed();
                    }

                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, config);
        }
    }

    // Reads the SDK's internal AdInfo from the loaded ad via reflection
    @Override
    public Object getExtraInfo() throws Throwable {
        // Needs a successful load first. The field is looked up on the loaded ad's runtime class
        // and read with access checks off; a missing field or a failed cast surfaces as the thrown
        // Throwable.
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenAd);
    }

    @Override
    public void loadAd() {
        // requestAd runs only through the inherited runIfSdkReady.
        runIfSdkReady(() -> requestAd());
    }

    /**
     * Tells callers this ad type may be cached and that it takes part in bidding.
     */
    @Override
    public boolean supportsCache() {
        return true;
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }
}
