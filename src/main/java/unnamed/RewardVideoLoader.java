/*
 * Loads and shows a Baidu reward video ad as a BaseAdLoader, turning the SDK's callbacks into the
 * shared AdListener events. loadAd builds the RewardVideoAd with an anonymous listener, sets user,
 * extra info and request parameters, then starts the load. The ad counts as loaded only when its
 * video download succeeds, and that is when the eCPM is set. SDK failures store a message before
 * signalling failure. Bidding results go back to the SDK: success when the ad shows, failure when
 * another loader wins.
 */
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

    /**
     * The SDK ad created by loadAd. It is null until then, so showAd and getExtraInfo need loadAd
     * to have run first, while the bidding and show callbacks check it for null.
     */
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
    public Object getExtraInfo() throws Throwable {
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
        // The base handling runs first; the SDK is told only when an ad object exists, since a
        // loader that never loaded has nothing to report.
        super.reportBiddingFailure(winnerLoader);
        if (rewardVideoAd != null) {
            String winEcpm = getRatioLabel();
            HashMap reportMap = buildReportMap(winnerLoader);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            // The price label and a map built from the winning loader go to the SDK as the
            // losing-bid report.
            rewardVideoAd.biddingFail(winEcpm, reportMap);
        }
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, sourceId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdOpened();
                }

                // Showing counts as winning the bid, so after the listener hears the ad opened,
                // the ad's own eCPM level is reported back to the SDK as the winning price.
                if (rewardVideoAd != null) {
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float elapsed) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                // The reason is stored before notifying so that whoever handles the failure can
                // read it.
                setFailureMessage(reason);
                notifyLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                // Only logs: the loaded event reaches adListener later, from
                // onVideoDownloadSuccess, once the video is available.
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdSkip(final float elapsed) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A failed video download is treated the same way as a failed load.
                setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                // The price is set before onAdLoaded so listeners see it at once; for ads that are
                // not video, the eCPM is not touched here.
                if (isVideoAd()) {
                    double ecpm = parseRatio(rewardVideoAd.getECPMLevel());
                    setEcpm(ecpm);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Finished playback maps to a dismiss event, separate from onAdClosed, which
                    // fires when the user closes the ad.
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {

            }
        }, false);
        rewardVideoAd.setAppSid(AppSdk.getConfig().getUserTimestamp());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getRewardUserId());
        rewardVideoAd.setExtraInfo(getRewardExtra());
        RequestParameters requestParameters = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        // Loading comes after every setter so the request carries them all; its outcome arrives
        // only through the listener callbacks above.
        rewardVideoAd.load();
    }

}
