/*
 * Loads a splash-screen ad through the ad SDK's load manager, keeps it, and later renders it into
 * the container carried by the request parameters. Click, open and close events go to the shared
 * ad listener. loadAd starts the request via runIfSdkReady, and a successful load stores the ad
 * and reports onAdLoaded, so showAd must come after that. Load failures destroy this ad and report
 * through notifyLoadFailed. getExtraInfo reaches into the loaded ad by reflection to return its
 * first ad info entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class KsSplashAd extends KuaishouRewardAd {

    /**
     * Set only by a successful load and null until then; showAd does nothing while it stays null.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAd(
            Context context,
            BaseAdProvider controller,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener adListener,
            AdRequestParams requestParams,
            String tag) {
        super(context, controller, configItem, adListener, requestParams, tag);
    }

    private void requestSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                // A null ad counts as a failure: the ad is destroyed, the failure is reported, and
                // onAdLoaded is never sent.
                if (ksSplashScreenAd == null) {
                    destroy();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Keeping the ad here is what lets showAd render it later; its media extra info is
                // saved alongside.
                splashAd = ksSplashScreenAd;
                saveExtraData(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                destroy();
                notifyLoadFailed(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    private void renderSplashView(Activity activity, ViewGroup container) {
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            // Skipping reports onAdClosed just like onAdShowEnd, so the listener sees one close
            // signal whichever way the splash ends.
            @Override
            public void onSkippedAd() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // A null view leaves the container untouched.
        if (view != null) {
            container.addView(view);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad, or without a container in the request parameters, showing silently
        // does nothing.
        if (splashAd == null) {
            return;
        }
        if (requestParams == null || requestParams.getContainer() == null) {
            return;
        }
        renderSplashView(activity, requestParams.getContainer());
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // getDeclaredField searches only the ad's exact runtime class, so a field declared on a
        // superclass would throw; any such error propagates as Throwable.
        Field mAdTemplate = splashAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 获取私有属性必须在 JVM 层面开启权限.
        mAdTemplate.setAccessible(true);
        AdTemplate template = (AdTemplate) mAdTemplate.get(splashAd);
        // Returns the first AdInfo of the template, or null when the template is missing or its
        // list is empty.
        if (template != null && template.adInfoList.size() > 0) {
            AdInfo adInfo = template.adInfoList.get(0);
            return adInfo;
        }
        return null;
    }

    /**
     * Bidding is always reported as enabled for this splash ad.
     */
    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public void loadAd() {
        runIfSdkReady(() -> {
            requestSplashAd();
        });
    }

}
