package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class RewardVideoLoader extends BaseAdLoader {

    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context,
                             BaseAdProvider provider,
                             PositionConfigBean.PositionConfigItem posPattern,
                             AdListener adListener,
                             AdRequestParams adRequestParams,
                             String codeId) {
        super(context, provider, posPattern, adListener, adRequestParams, codeId);
    }

    @Override
    public Object getSdkInstance() throws Throwable {
        // 通过反射取出百度 SDK 内部持有的广告对象
        Object requestTaskInstance = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object downloadTaskInstance = ReflectUtils.reflect(requestTaskInstance).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return downloadTaskInstance;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void reportBiddingFailure(AdLoader winnerLoader) {
        super.reportBiddingFailure(winnerLoader);
        if (rewardVideoAd != null) {
            String winEcpm = getRatioLabel();
            HashMap reportMap = buildReportMap(winnerLoader);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getProvider().getSourceName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            rewardVideoAd.biddingFail(winEcpm, reportMap);
        }
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, codeId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (listener != null) {
                    listener.onAdOpened();
                }

                if (rewardVideoAd != null) {
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getProvider().getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float elapsed) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                setFailReason(reason);
                reportFailure();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdSkip(final float elapsed) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setFailReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportFailure();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                if (isVideoAd()) {
                    double ecpm = parseRatio(rewardVideoAd.getECPMLevel());
                    reportEcpm(ecpm);
                }

                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {

            }
        }, false);
        rewardVideoAd.setAppSid(AppSdk.getConfig().getUserTimestamp());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        RequestParameters requestParameters = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }

}
