/*
 * Loads one native feed ad through the Baidu native manager, wraps the first returned response in
 * a BaiduNativeAd, and takes part in bidding. loadAd asks for an ad as wide as the screen with a
 * 16:9 height. On success it stores nativeResponse and nativeAdData and calls
 * adListener.onAdLoaded; on any failure it calls notifyLoadFailed and then loadNext. showAd is
 * meant to follow a successful load: it needs a container in requestParams and reports a bidding
 * win when a video ad opens. reportBiddingFailure sends the SDK a loss notice built from the
 * winning loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader extends BaseAdLoader {
    /**
     * Built once in the constructor from the inherited sourceId, so every loadAd on this instance
     * reuses the same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad and null until a load succeeds, which is why the bidding and open
     * callbacks check it before use.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem item, AdListener listener, AdRequestParams params, String appId) {
        super(context, provider, item, listener, params, appId);
        nativeManager = new BaiduNativeManager(context, sourceId, true);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field of the stored SDK response by reflection; any reflection failure reaches
        // the caller through the throws clause.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean supportsBidding() {
        // Returning true puts this loader into the auction, so reportBiddingFailure can be called
        // on it and the ECPM set in onNativeLoad is used.
        return true;
    }

    @Override
    public void reportBiddingFailure(AdLoader winner) {
        // The base handling always runs, but the SDK gets a loss notice only when a response was
        // loaded.
        super.reportBiddingFailure(winner);
        if (nativeResponse != null) {
            // The price label and the map built from the winner are passed together to biddingFail
            // below.
            String auction = getRatioLabel();
            HashMap<String,Object> customInfo = buildReportMap(winner);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + auction+ StringDecoder.decode(new byte[]{}, new byte[]{}) + customInfo.toString());
            //竞败通知
            nativeResponse.biddingFail(auction,customInfo);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container there is nowhere to show the ad, so this counts as a load failure
        // and the next source is tried; the return keeps displayAd from running.
        if (requestParams == null || requestParams.getContainer() == null) {
            LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));

            loadNext();

            return;
        }
        if (nativeAdData != null) {
            // The wrapper is given the showing Activity in place of the Context it was built with.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            // Open events still reach adListener through super, with the bidding-success report
            // added on top.
            nativeAdData.setCallback(new CompositeAdListener(adListener,null){
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Only video ads report a win, at their own ECPM level, matching onNativeLoad,
                    // where only video ads set an ECPM.
                    if (isVideoAd() && nativeResponse != null) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // Runs whether or not nativeAdData was set.
        displayAd();
    }

    @Override
    public void loadAd() {
        // Example: a width of 1080 gives a height of (int)(1080 / 1.7777778) = 607.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // 高度按16:9比例计算
        RequestParameters requestParameters = buildRequestParameters()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / 1.7777777777777777f))
                .build();

        // The app sid is set from the AppSdk config before each request.
        nativeManager.setAppSid(AppSdk.getConfig().getUserTimestamp());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
		    public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int code, String message) {
                // The code and message are joined into one reason string, used for both the log
                // and the failure report.
                String reason = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);

                notifyLoadFailed(reason);

                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> elementList) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled the same way as a failed request.
                if (elementList == null || elementList.size() == 0) {


                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    loadNext();

                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = elementList.get(0);
                if (isVideoAd()) {
                    // parseRatio turns the SDK's ECPM level string into a number for setEcpm;
                    // non-video ads keep the ECPM the base class holds.
                    double ratio = parseRatio(nativeResponse.getECPMLevel());

                    setEcpm(ratio);

                }
                // The wrapper is built before onAdLoaded fires, so a listener can show the ad at
                // once; the cast below requires the SDK to return an XAdNativeResponse.
                nativeAdData = new BaiduNativeAd(context, nativeResponse,adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onNoAd(int code, String message) {
                // Handled exactly like onNativeFail: report the failure, then try the next source.
                String reason = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);

                notifyLoadFailed(reason);

                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged and do not change the load state.
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }
}
