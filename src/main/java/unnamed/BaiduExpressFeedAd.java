/*
 * Loads one Baidu express feed ad for a position, has the SDK render it, and adds the rendered
 * view to the container held by the request parameters. loadAd sends the request; onNativeLoad
 * keeps the first response, sets eCPM for video ads, attaches an interaction listener, then calls
 * render. Render success is what reports the ad as loaded, and render failure is reported as a
 * load failure. The field expressResponse is shared by the load callbacks, showAd, getExtraInfo
 * and reportBiddingFailure. Exposure reports a bidding win to Baidu, and reportBiddingFailure
 * reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressFeedAd extends BaseAdLoader {

    /**
     * Compared with getStyleType() in showAd: a response of this style gets a view three quarters
     * of the screen wide, and every other style fills the container's width.
     */
    private final static int feedStyleType = 41;

    /**
     * Created once per loader in the constructor, bound to the sourceId the base constructor has
     * already set, and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Null until onNativeLoad gets a non-empty list, then the first response of the latest
     * successful load; an empty or failed later load leaves the earlier value in place.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config, AdListener listener, AdRequestParams params, String positionId) {
        super(context, provider, config, listener, params, positionId);
        nativeManager = new BaiduNativeManager(context, this.sourceId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field of the held response by reflection, with the field name given by the
        // decoded string; getExtraInfo does not check expressResponse for null, and lookup errors
        // reach the caller through the declared Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}
                , new byte[]{})).get();
    }

    @Override
    public void loadAd() {

        RequestParameters requestParameters = buildRequestParameters().build();
        // The app sid is taken from the config's getUserTimestamp value and set on each load,
        // before the request goes out.
        nativeManager.setAppSid(AppSdk.getConfig().getUserTimestamp());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeFail(int code, String msg) {
                // The code and message are joined around a decoded separator, logged, stored as
                // the failure message, and then load failure is signalled.
                String errorMessage = code + StringDecoder.decode(new byte[]{}
                        , new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}) + errorMessage);
                setFailureMessage(errorMessage);
                notifyLoadFailed();
            }

            @Override
            public void onNoAd(int code, String msg) {
                // No fill is handled exactly like a fetch error, so callers see one failure path
                // for both.
                String errorMessage = code + StringDecoder.decode(new byte[]{}
                        , new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}) + errorMessage);
                setFailureMessage(errorMessage);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results and landing-page close (below) are only logged and change
                // no loader state.
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
                // A null or empty list counts as a load failure; returning here keeps render from
                // running on a missing response.
                if (list == null || list.size() == 0) {
                    setFailureMessage(StringDecoder.decode(new byte[]{}
                            , new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is used and any others in the list are dropped.
                expressResponse = list.get(0);
                // eCPM is set only for video ads, from the response's ECPM level string converted
                // by parseRatio.
                if (isVideoAd()) {
                    double ecpm = parseRatio(expressResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                // The listener is attached before render() so the render callbacks below are
                // received.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                                , new byte[]{}) + width + StringDecoder.decode(new byte[]{}
                                , new byte[]{}) + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String msg, int code) {
                        String errorMsg = code + StringDecoder.decode(new byte[]{}
                                , new byte[]{}) + msg;
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                                , new byte[]{}) + errorMsg);
                        setFailureMessage(errorMsg);
                        notifyLoadFailed();
                    }

                    @Override
                    public void onAdExposed() {
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                        if (expressResponse != null) {
                            LogUtils.logDebug(logTag,
                                    StringDecoder.decode(new byte[]{}
                                            , new byte[]{}) + getAdSource().getSourceName()
                                            + StringDecoder.decode(new byte[]{}
                                            , new byte[]{}) + positionId
                                            + StringDecoder.decode(new byte[]{}
                                            , new byte[]{}) + expressResponse.getECPMLevel()
                            );
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }
                });
                // Starts rendering; the outcome arrives in onAdRenderSuccess or onAdRenderFail.
                expressResponse.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Code -100 is used both for no available response and, below, for a missing container or
        // view.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyFailure(-100, StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            return;
        }
        View adView = expressResponse.getExpressAdView();
        if (requestParams == null || requestParams.getContainer() == null
                || adView == null) {
            notifyFailure(-100, StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            return;
        }
        ViewGroup.LayoutParams layoutParams;
        // Integer math multiplies first: a 1080 px screen gives 1080*3/4 = 810 px, and 1081 gives
        // 3243/4 = 810.
        if (expressResponse.getStyleType() == feedStyleType) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The activity is bound before the view joins the container.
        expressResponse.bindInteractionActivity(activity);
        requestParams.getContainer().addView(adView, layoutParams);
    }

    @Override
    public void reportBiddingFailure(AdLoader loser) {
        // Base handling runs first; Baidu is told of the loss only if a response was loaded, with
        // price from getRatioLabel and details from buildReportMap(loser).
        super.reportBiddingFailure(loser);
        if (expressResponse != null) {
            String price = getRatioLabel();
            HashMap adInfo = buildReportMap(loser);
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}
                    , new byte[]{}) + getAdSource().getSourceName() +
                    StringDecoder.decode(new byte[]{}
                            , new byte[]{}) + positionId +
                    StringDecoder.decode(new byte[]{}
                            , new byte[]{}) + price +
                    StringDecoder.decode(new byte[]{}
                            , new byte[]{}) + adInfo.toString()
            );
            expressResponse.biddingFail(price, adInfo);
        }
    }

}
