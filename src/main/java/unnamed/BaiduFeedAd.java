/*
 * Loads one Baidu feed ad for a configured position, wraps it for display, and reports bidding
 * success or failure to the Baidu SDK. loadAd stores the first returned NativeResponse and builds
 * nativeAdData before signalling onAdLoaded; showAd later attaches a callback and displays that
 * data. The stored response is read by getExtraInfo, reportBiddingFailure and the open callback,
 * and each has something to read only after a successful load.
 */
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

public class BaiduFeedAd extends BaseAdLoader {

    /**
     * Set only in onNativeLoad, and stays null until a non-empty result arrives.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context, BaseAdProvider adProvider, 
                       PositionConfigBean.PositionConfigItem configItem,
                       AdListener listener, AdRequestParams extras,
                       String bidId) {
        super(context, adProvider, configItem, listener, extras, bidId);
        // Built after the base constructor has run, from the inherited sourceId.
        nativeManager = new BaiduNativeManager(context, sourceId);
    }


    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field by name from the stored response through reflection, and any reflection
        // error is passed on to the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{},
                                                                            new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void reportBiddingFailure(AdLoader bestBidder) {
        super.reportBiddingFailure(bestBidder);
        // Nothing is reported to the SDK when no ad was loaded. Otherwise the price label and the
        // map built from the winning loader are logged and then passed to biddingFail.
        if (nativeResponse!=null){
            String price = getRatioLabel();
            HashMap map = buildReportMap(bestBidder);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{},
                                                    new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{},
                                                                                                                 new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                                                                                                                                                                  new byte[]{}) + price + StringDecoder.decode(new byte[]{},
                                                                                                                                                                                                  new byte[]{}) + map.toString());
            nativeResponse.biddingFail(price, map);
        }
    }

    @Override
    public void loadAd() {
        RequestParameters params = buildRequestParameters().build();
        // Before every load request, the app SID is set to the value of the SDK config's
        // getUserTimestamp.
        nativeManager.setAppSid(AppSdk.getConfig().getUserTimestamp());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                                                                                          new byte[]{}));
                // A null or empty list counts as a load failure, so the listener gets
                // notifyLoadFailed instead of onAdLoaded.
                if (list == null || list.size() == 0) {
                    setFailureMessage(StringDecoder.decode(new byte[]{},
                                                                                                           new byte[]{}));
                    notifyLoadFailed();
                    return;
                }

                // Only the first response is kept, and any further entries in the list are
                // ignored.
                nativeResponse = list.get(0);


                // For video ads only, the eCPM is derived from the response's ECPM level; for
                // other ads setEcpm is not called here.
                if (isVideoAd()) {
                    double ratio = parseRatio(nativeResponse.getECPMLevel());
                    setEcpm(ratio);
                }

                // nativeAdData is built before onAdLoaded fires, so it already exists when the
                // listener is told the ad is ready.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String msg) {
                // Both onNoAd and onNativeFail join the code and the message into one failure
                // text, then end the load the same way.
                String errMsg = code + StringDecoder.decode(new byte[]{},
                                                        new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{},
                                                         new byte[]{}) + errMsg);
                setFailureMessage(errMsg);
                notifyLoadFailed();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String errMsg = code + StringDecoder.decode(new byte[]{},
                                                        new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{},
                                                        new byte[]{}) + errMsg);
                setFailureMessage(errMsg);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
            }
        });

    }


    @Override
    public void showAd(Activity activity) {
        if (nativeAdData!=null){
            if (nativeAdData instanceof BaiduNativeAd3){
                ((BaiduNativeAd3)nativeAdData).setContext(activity);
            }
            // The callback is built around the current adListener, and its onAdOpened calls the
            // superclass handler before doing its own work.
            nativeAdData.setCallback(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // A win is reported only for video ads with a loaded response, using that
                    // response's own ECPM level as the winning price.
                    if (isVideoAd() && nativeResponse!=null) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{},
                                                                new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{},
                                                                                                                 new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                                                                                                                                                                  new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // displayAd is called whether or not nativeAdData was set.
        displayAd();
    }
}
