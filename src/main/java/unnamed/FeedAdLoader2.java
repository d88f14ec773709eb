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

/**
 * Feed广告加载器
 */
public class FeedAdLoader2 extends BaseAdLoader {
    private final BaiduNativeManager baiduManager; // 百度原生广告管理
    private NativeResponse nativeResponse; // 百度加载到的原生广告对象

    public FeedAdLoader2(
            Context context,
            BaseAdProvider provider,
            PositionConfigBean.PositionConfigItem config,
            AdListener listener,
            AdRequestParams params,
            String positionId
    ) {
        super(context, provider, config, listener, params, positionId);
        // 初始化百度 Feed 广告
        this.baiduManager = new BaiduNativeManager(context, this.sourceId);
    }

    /**
     * 通过反射读取广告对象的内部字段
     * @return 字段值
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    /**
     * 获取广告类型
     * @return 广告类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void reportBiddingFailure(AdLoader failedBid) {
        super.reportBiddingFailure(failedBid);
        if (nativeResponse != null) {  // 如果加载到的广告实例不为空，则调用竞价失败接口
            String ratioText = getRatioLabel();
            HashMap<String, Object> bidFailMap = buildReportMap(failedBid);  // 上报内容
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratioText + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidFailMap.toString());
            nativeResponse.biddingFail(ratioText, bidFailMap);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if(nativeAdData != null){
            if (nativeAdData instanceof BaiduNativeAd3) {
                ((BaiduNativeAd3) nativeAdData).setContext(activity); // 将发起页面设置为当前Activity
            }
            nativeAdData.setCallback(new CompositeAdListener(adListener, null) {
                // 广告打开回调
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if(FeedAdLoader2.this.isVideoAd() && nativeResponse != null){
                        LogUtils.logDebug(FeedAdLoader2.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + FeedAdLoader2.this.getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + FeedAdLoader2.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        displayAd();
    }


    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        baiduManager.setAppSid(AppSdk.getConfig().getAppSid());
        baiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            /**
             * 广告加载成功后的回调
             * @param list 原生广告对象列表
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (list == null || list.size() == 0) {
                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    setFailureMessage(errMsg);
                    notifyLoadFailed();
                } else {
                    nativeResponse = list.get(0);
                    if(isVideoAd()){
                        double ecpmPrice = parseRatio(nativeResponse.getECPMLevel());
                        setEcpm(ecpmPrice);
                    }
                    nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                    if (adListener != null) adListener.onAdLoaded();
                }
            }

            /**
             * 没有获取到广告回调
             * @param errCode 错误码
             * @param msg 错误信息
             */
            @Override
            public void onNoAd(int errCode, String msg) {
                String errMsg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                setFailureMessage(errMsg);
                notifyLoadFailed();
            }

            /**
             * 广告请求失败回调
             * @param errCode 错误码
             * @param msg 错误信息
             */
            @Override
            public void onNativeFail(int errCode, String msg) {
                String errMsg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                setFailureMessage(errMsg);
                notifyLoadFailed();
            }

            /**
             * 视频下载成功回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 视频下载失败回调
             */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
