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

    private ExpressInterstitialAd expressAd;

    public BaiduInterstitialSource(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem position, AdListener listener, AdRequestParams baseRequestParams, String adId) {
        super(context, provider, position, listener, baseRequestParams, adId);
    }

    // Reads the underlying SDK object through two nested private fields.
    @Override
    public Object getSdkInstance() throws Throwable {
        Object builder = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return ReflectUtils.reflect(builder).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void reportBiddingFail(AdLoader loser) {
        super.reportBiddingFail(loser);
        if (expressAd != null) {
            String ratio = getRatioLabel();
            HashMap map = buildReportMap(loser);
            LogUtils.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getProvider().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratio + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            expressAd.biddingFail(ratio, map);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (expressAd != null && expressAd.isReady()){
            expressAd.show(activity);
        } else {
            notifyFailure(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        expressAd = new ExpressInterstitialAd(context, adId);
        expressAd.setAppSid(AppSdk.getConfig().getAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onADExposureFailed() {
                notifyFailure(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADLoaded() {
                LogUtils.logInfo(BaiduInterstitialSource.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdCacheFailed() {
                LogUtils.logInfo(BaiduInterstitialSource.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClick() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdFailed(code, message);
                releaseAfterFailure();
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdFailed(code, message);
                releaseAfterFailure();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if (isVideoAd()) {
                    reportEcpm(parseRatio(expressAd.getECPMLevel()));
                }
                if(listener != null){
                    LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    listener.onAdLoaded();
                }
            }
        });
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
    }
}
