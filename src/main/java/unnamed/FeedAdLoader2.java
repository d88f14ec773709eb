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
        this.baiduManager = new BaiduNativeManager(context, this.positionId);
    }

    /**
     * 通过反射读取广告对象的内部字段
     * @return 字段值
     */
    @Override
    public Object getSdkInstance() throws Throwable {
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
            LogUtils.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getProvider().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratioText + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidFailMap.toString());
            nativeResponse.biddingFail(ratioText, bidFailMap);
        }
    }

    @Override
    public void onActivityShow(Activity activity) {
        if(bidTask != null){
            if (bidTask instanceof BaiduNativeAd3) {
                ((BaiduNativeAd3) bidTask).setContext(activity); // 将发起页面设置为当前Activity
            }
            bidTask.setCallback(new CompositeAdListener(listener, null) {
                // 广告打开回调
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if(FeedAdLoader2.this.isVideoAd() && nativeResponse != null){
                        LogUtils.logDebug(FeedAdLoader2.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + FeedAdLoader2.this.getProvider().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + FeedAdLoader2.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showState = 2;
        onShowComplete();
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
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (list == null || list.size() == 0) {
                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    setLoadError(errMsg);
                    invokeLoadFailed();
                } else {
                    nativeResponse = list.get(0);
                    if(isVideoAd()){
                        double ecpmPrice = parseRatio(nativeResponse.getECPMLevel());
                        reportEcpm(ecpmPrice);
                    }
                    bidTask = new BaiduNativeAd3(context, nativeResponse, listener);
                    if (listener != null) listener.onAdLoaded();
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
                LogUtils.logError(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                setLoadError(errMsg);
                invokeLoadFailed();
            }

            /**
             * 广告请求失败回调
             * @param errCode 错误码
             * @param msg 错误信息
             */
            @Override
            public void onNativeFail(int errCode, String msg) {
                String errMsg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                LogUtils.logError(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                setLoadError(errMsg);
                invokeLoadFailed();
            }

            /**
             * 视频下载成功回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 视频下载失败回调
             */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logError(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
