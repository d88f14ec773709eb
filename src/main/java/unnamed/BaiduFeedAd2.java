package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

class BaiduFeedAd2 extends BaseAdLoader {
    
    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdRequestParams params, String adPlaceId) {
        super(context, adProvider, configItem, adListener, params, adPlaceId);
        nativeManager = new BaiduNativeManager(context, sourceId);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void reportBiddingFailure(AdLoader nextLoader) {
        super.reportBiddingFailure(nextLoader);
        if (nativeResponse != null) {
            String ratioRight = getRatioLabel();
            HashMap params = buildReportMap(nextLoader);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratioRight + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            nativeResponse.biddingFail(ratioRight, params);
        }
    }

    @Override
    public void showAd(Activity ac) {
        if (this.nativeAdData != null) {
            if (this.nativeAdData instanceof BaiduNativeAd3) {
                ((BaiduNativeAd3) this.nativeAdData).setContext(ac);
            }
            this.nativeAdData.setCallback(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (BaiduFeedAd2.this.isVideoAd() && nativeResponse != null) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAd2.this.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        displayAd();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                String errorMsg = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                setFailureMessage(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (list == null || list.size() == 0) {
                    setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                nativeResponse = list.get(0);
                if (isVideoAd()) {
                    double ecpm = parseRatio(nativeResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                BaiduFeedAd2.this.nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                // empty
            }

            @Override
            public void onNoAd(int reason, String message) {
                String errorMsg = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                setFailureMessage(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }
}
