/*
 * Wraps the Baidu SDK's SplashAd behind BaseAdLoader. loadAd builds screen-sized request
 * parameters, creates the SplashAd with a listener and starts loading. The listener callbacks
 * drive adListener (loaded, opened, closed, clicked), and on failure they call notifyLoadFailed
 * and then loadNext. showAd must follow loadAd, since it dereferences splashAd, which only loadAd
 * assigns. Bidding results go back to the SDK: a win when the ad is presented, and a loss through
 * reportBiddingFailure when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度 开屏广告的适配器实现
 * 1.封装百度开屏广告的发起请求
 */
public class SplashAdAdapter extends BaseAdLoader {

    /**
     * Assigned only in loadAd and null before that. The null checks in reportBiddingFailure,
     * destroy and onAdPresent guard this case.
     */
    private SplashAd splashAd;

    public SplashAdAdapter(Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfig, AdListener listener, AdRequestParams adParams, String localECPM) {
        super(context, adProvider, positionConfig, listener, adParams, localECPM);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field of splashAd by reflection, then reads a field of that value and returns
        // it. Both field names come from StringDecoder. A reflection failure propagates out of
        // this method.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void reportBiddingFailure(AdLoader winnerAd) {
        // Base bookkeeping runs first. The SDK hears of the loss only when an ad object exists,
        // and it is given the ratio label and a map built from the winning loader.
        super.reportBiddingFailure(winnerAd);
        if (splashAd != null) {
            String ratio = getRatioLabel();
            HashMap extras = buildReportMap(winnerAd);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratio + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras.toString());
            splashAd.biddingFail(ratio, extras);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity parameter is not used; the tracked current activity is. If there is none,
        // the call is reported as a load failure and nothing is shown.
        if (ActivityTracker2.getCurrentActivity() == null) {
            LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        splashAd.show(ActivityTracker2.getCurrentActivity());
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, and then the SDK object is released if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Width and height are the screen size in dp from the current configuration. For example,
        // a 1080x2340 px screen at density 3 gives 360x780. Three extra key/value pairs are added
        // to the request.
        RequestParameters.Builder builder = buildRequestParameters().setHeight(context.getResources().getConfiguration().screenHeightDp).setWidth(context.getResources().getConfiguration().screenWidthDp).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        splashAd = new SplashAd(context.getApplicationContext(), sourceId, builder.build(), new SplashInteractionListener() {
            // Cache failure and onADLoaded are ignored. A successful load reaches adListener only
            // through onAdCacheSuccess.
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // For video ads, the SDK's eCPM level is converted by parseRatio and stored with
                // setEcpm before onAdLoaded fires, so listeners see the price.
                if (isVideoAd()) {
                    double ecpmLevelValue = parseRatio(splashAd.getECPMLevel());
                    setEcpm(ecpmLevelValue);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
                // Presenting counts as winning the bid. The SDK is told of success with its own
                // eCPM level, after adListener hears of the opening.
                if (splashAd != null) {
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                // The SDK's reason is passed on, and then loadNext continues with the next source.
                // This path is separate from the no-activity failure in showAd.
                notifyLoadFailed(reason);
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // The app SID comes from the config's getUserTimestamp. load is called last, so the
        // listener and SID are set before the request starts.
        splashAd.setAppSid(AppSdk.getConfig().getUserTimestamp());
        splashAd.load();
    }
}
