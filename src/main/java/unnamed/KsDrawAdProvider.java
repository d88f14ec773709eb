/*
 * Loads and shows a Kuaishou draw-format ad for one position, on top of KuaishouRewardAd. loadAd
 * waits for the SDK through runIfSdkReady and then requests draw ads, keeping only the first one
 * returned. On success it stores the ad's media extra info, attaches an interaction listener that
 * forwards clicks and shows to adListener, and reports onAdLoaded. Otherwise both notifyLoadFailed
 * overloads are called. showAd later places the ad's view into the container from requestParams.
 * getExtraInfo reads the ad's template by reflection to expose its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdProvider extends KuaishouRewardAd {
    /**
     * Stays null until a load succeeds; showAd skips work while it is null, but getExtraInfo
     * dereferences it directly.
     */
    private KsDrawAd drawAd;
    /**
     * Built in the load callback and attached both there and again in showAd.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdProvider(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem item, AdListener listener, AdRequestParams params, String tag) {
        super(context, provider, item, listener, params, tag);
    }

    @Override
    public void showAd(Activity activity) {
        // The ad is shown only when all of these hold: an ad is loaded, an activity is given, a
        // container exists and the draw view has no parent yet. The parent check keeps addView
        // from receiving a view already attached elsewhere; if any check fails the call does
        // nothing.
        if (this.drawAd != null && activity != null && this.drawAd.getDrawView(activity).getParent() == null && this.requestParams != null && this.requestParams.getContainer() != null) {
            this.drawAd.setAdInteractionListener(this.interactionListener);
            this.requestParams.getContainer().addView(this.drawAd.getDrawView(activity));
        }

    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // getDeclaredField searches only the runtime class of drawAd, not its superclasses, so a
        // missing field throws NoSuchFieldException out of this method.
        Field templateField = this.drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        templateField.setAccessible(true);
        AdTemplate template = (AdTemplate)templateField.get(this.drawAd);
        // Returns null for a null template or an empty list; with two AdInfo entries, only the one
        // at index 0 is returned.
        return template != null && template.adInfoList.size() > 0 ? (AdInfo)template.adInfoList.get(0) : null;
    }

    @Override
    public void loadAd() {
        // Defers the request until the parent reports the SDK ready, so loadDrawAd2 never runs
        // against an uninitialised SDK.
        this.runIfSdkReady(() -> {
            this.loadDrawAd2();
        });
    }

    private void loadDrawAd2() {
        KsAdSDK.getLoadManager().loadDrawAd(this.buildSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
                // Logged on every callback, including empty results.
                LogUtils.logError(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element all fall through to the
                // failure branch; extra ads beyond index 0 are ignored.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    KsDrawAdProvider.this.drawAd = ads.get(0);
                    KsDrawAdProvider provider = KsDrawAdProvider.this;
                    // Extra data is saved before onAdLoaded fires, so it is already stored when
                    // the listener is told the ad is ready.
                    provider.saveExtraData(KsDrawAdProvider.this.drawAd.getMediaExtraInfo());
                    KsDrawAdProvider.this.interactionListener = new KsDrawAd.AdInteractionListener() {
                        public void onAdClicked() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (KsDrawAdProvider.this.adListener != null) {
                                KsDrawAdProvider.this.adListener.onAdClicked();
                            }

                        }

                        public void onAdShow() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (KsDrawAdProvider.this.adListener != null) {
                                // A show event from the SDK is reported to adListener as
                                // onAdOpened.
                                KsDrawAdProvider.this.adListener.onAdOpened();
                            }

                        }

                        // The video playback callbacks only log and are not forwarded to
                        // adListener.
                        public void onVideoPlayEnd() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        public void onVideoPlayError() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        public void onVideoPlayPause() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        public void onVideoPlayResume() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        public void onVideoPlayStart() {
                            LogUtils.logInfo(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    };
                    KsDrawAdProvider.this.drawAd.setAdInteractionListener(KsDrawAdProvider.this.interactionListener);
                    if (KsDrawAdProvider.this.adListener != null) {
                        KsDrawAdProvider.this.adListener.onAdLoaded();
                    }
                } else {
                    // Both failure overloads are called, the no-argument one first and then the
                    // one carrying a decoded reason.
                    KsDrawAdProvider.this.notifyLoadFailed();
                    KsDrawAdProvider.this.notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            public void onError(int code, String message) {
                LogUtils.logError(KsDrawAdProvider.this.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                KsDrawAdProvider.this.notifyLoadFailed();
                // The reason joins code and message with a decoded separator; code 3 with message
                // "x" gives "3", the separator, then "x".
                KsDrawAdProvider.this.notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }
        });
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }
}
