/*
 * Wraps the SDK's express interstitial ad as a loader in the shared ad framework. loadAd builds
 * and requests the ad and translates each SDK callback into calls on the shared listener or the
 * base failure hooks. showAd then displays the ad that was loaded. reportBiddingFailure passes a
 * lost bid back to the SDK. The expressAd field created by loadAd is what the other methods act
 * on, so they only take effect after loadAd has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduInterstitialSource extends BaseAdLoader {

    /**
     * Null until loadAd runs, and replaced by a fresh instance on each loadAd call.
     */
    private ExpressInterstitialAd expressAd;

    public BaiduInterstitialSource(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem position, AdListener listener, AdRequestParams baseRequestParams, String adId) {
        super(context, provider, position, listener, baseRequestParams, adId);
    }

    // Reads the underlying SDK object through two nested private fields.
    @Override
    public Object getExtraInfo() throws Throwable {
        // Both reflective steps read expressAd, so this relies on loadAd having created the ad
        // first.
        Object builder = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return ReflectUtils.reflect(builder).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reports this source under the framework's INTERACTION type, not under any separate
        // interstitial type.
        return AdSourceType.INTERACTION;
    }

    @Override
    public void reportBiddingFailure(AdLoader loser) {
        // The base handling runs first. The SDK is told about the lost bid only when an ad object
        // exists, since a source that never loaded has nothing to notify.
        super.reportBiddingFailure(loser);
        if (expressAd != null) {
            String ratio = getRatioLabel();
            HashMap map = buildReportMap(loser);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratio + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            // The same ratio label and map that were just logged are what the SDK receives.
            expressAd.biddingFail(ratio, map);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A non-null ad is not enough to show it; the SDK must also report it ready, otherwise the
        // failure path with code -100 runs.
        if (expressAd != null && expressAd.isReady()){
            expressAd.show(activity);
        } else {
            notifyFailure(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        // Each load starts from a new SDK object bound to this source id, dropping any earlier
        // instance.
        expressAd = new ExpressInterstitialAd(context, sourceId);
        expressAd.setAppSid(AppSdk.getConfig().getAppSid());
        // The listener and request parameters are set before load() so that no callback or setting
        // is missed.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADExposureFailed() {
                // A failed exposure uses the same -100 code as a show attempted while not ready.
                notifyFailure(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADLoaded() {
                // Only logs; the framework is told the load succeeded in onVideoDownloadSuccess
                // instead.
                LogUtils.logInfo(BaiduInterstitialSource.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdCacheFailed() {
                LogUtils.logInfo(BaiduInterstitialSource.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClick() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The failure text is the numeric code, a separator, then the SDK message, for
                // example 3 and "no fill" joined into one string.
                setFailureMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setFailureMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Handled exactly like onAdFailed, so "no ad" counts as a load failure.
                notifyLoadFailed();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The eCPM is taken from the SDK's level only for video ads; other ads keep
                // whatever eCPM was already set.
                if (isVideoAd()) {
                    setEcpm(parseRatio(expressAd.getECPMLevel()));
                }
                // With no listener attached, a successful load is neither logged nor reported.
                if(adListener != null){
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adListener.onAdLoaded();
                }
            }
        });
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
    }
}
