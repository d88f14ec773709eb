/*
 * Loads one feed ad through the Baidu native ad SDK and wraps it so the shared loader base class
 * can display it. loadAd keeps the first response, sets the eCPM from it for video ads, and picks
 * a BaiduNativeAd or BaiduNativeAd3 wrapper before telling the listener the ad loaded. An empty
 * result, a failure or a no-ad result sets a failure message and reports a failed load instead.
 * The stored response is state that later calls read: showAd sends the SDK a bidding win when a
 * video ad opens, and reportBiddingFailure sends a loss, and both send these only after loadAd has
 * stored a response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度的信息流adapter
 */
public class BaiduFeedAdapter extends BaseAdLoader {

    /**
     * Set in onNativeLoad and null until a non-empty load, so the bidding and extra-info methods
     * depend on a successful loadAd first.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduFeedAdapter(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem adItem, AdListener listener, AdRequestParams adRequestParams, String adSlotId) {
        super(context, provider, adItem, listener, adRequestParams, adSlotId);
        // Built once per adapter with the base class's sourceId, so every call to loadAd reuses
        // this manager.
        nativeManager = new BaiduNativeManager(context, this.sourceId);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field of the stored response by reflection, so the result depends on the SDK's
        // internal field layout; a lookup failure goes to the caller, which the throws clause
        // allows.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void reportBiddingFailure(AdLoader loader) {
        // The base class's failure handling always runs; the SDK loss notice follows only when
        // there is a response to attach it to.
        super.reportBiddingFailure(loader);
        if (nativeResponse != null) {
            String ecpmLevel = getRatioLabel();
            HashMap failMap = buildReportMap(loader);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + ecpmLevel + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + failMap.toString());
            // Hands the SDK's loss callback the ratio label and the report map built from the
            // loader that won.
            nativeResponse.biddingFail(ecpmLevel, failMap);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // With no wrapped data only displayAd runs; a BaiduNativeAd first gets the showing
        // activity in place of its load-time context.
        if (nativeAdData != null) {
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            // Wraps adListener so the open event still reaches it through super before the win
            // report is added.
            nativeAdData.setCallback(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // The win is reported at open time with the response's own eCPM level, and
                    // only for video ads, matching loadAd, where only video ads get their eCPM
                    // set.
                    if (isVideoAd() && nativeResponse != null) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        displayAd();
    }

    @Override
    public void loadAd() {
        RequestParameters request = buildRequestParameters().build();
        // The app sid is set from the SDK config on every load, before the request is sent.
        nativeManager.setAppSid(AppSdk.getConfig().getUserTimestamp());
        nativeManager.loadFeedAd(request, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (list == null || list.size() == 0) {
                    setFailureMessage(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is kept; any further entries are ignored.
                nativeResponse = list.get(0);
                if (isVideoAd()) {
                    // The SDK gives eCPM as a string level, and parseRatio turns it into the
                    // number that setEcpm stores.
                    double ratio = parseRatio(nativeResponse.getECPMLevel());
                    setEcpm(ratio);
                }
                // Style type 37 gets the BaiduNativeAd wrapper and is cast to XAdNativeResponse so
                // its video material can be preloaded; every other style gets BaiduNativeAd3.
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    XAdNativeResponse videoAd = (XAdNativeResponse) nativeResponse;
                    videoAd.preloadVideoMaterial();
                } else {
                    LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                }
                // The listener is called only after nativeAdData is set, so a show started from
                // onAdLoaded finds the wrapper ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Both failure callbacks put the SDK's error code in front of the message before
                // storing it and reporting a failed load.
                s = i + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + s;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + s);
                setFailureMessage(s);
                notifyLoadFailed();
            }

            @Override
            public void onNoAd(int i, String s) {
                s = i + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + s;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + s);
                setFailureMessage(s);
                notifyLoadFailed();
            }

            // Video download and landing-page close events are only logged and leave the load
            // state unchanged.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        });
    }
}
