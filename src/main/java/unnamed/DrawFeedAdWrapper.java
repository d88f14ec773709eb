package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DrawFeedAdWrapper extends BiddingAdapter {

    public DrawFeedAdWrapper(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdRequestParams params, String posId) {
        super(context, provider, configItem, adListener, params, posId);
    }
    public TTDrawFeedAd drawFeedAd;
    @Override
    public String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout adView) {
        adView = super.decorateAdView(adView);
        if (adView instanceof VideoDrawStyle) {
            return adView;
        }
        ViewGroup adContainer = (adParams == null)
            ? null
            : adParams.getContainer();
        if (adContainer == null) {
            return adView;
        }
        VideoDrawStyle videoStyle = new VideoDrawStyle(context, adContainer);
        if (adParams.getAreas() != null) {
            videoStyle.setGradientColors(adParams.getAreas());
        }
        if (adParams.getIndexValue() != 0) {
            videoStyle.setTextColor(adParams.getIndexValue());
        }
        return videoStyle;
    }

    @Override
    public void bindActivity(Activity activity) {
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        showAd();
    }

    @Override // 销毁广告
    public void destroyAd() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroyAd();
    }

    @Override
    public Object getRawExtraInfo() throws Throwable {
        JSONObject mediaValue;

        Object get = ReflectUtils.reflect(drawFeedAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object field = ReflectUtils.reflect(get).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        mediaValue = ReflectUtils.reflect(field).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        return mediaValue;
    }

    @Override
    public void onBiddingFinished() {
        // 实际请求广告逻辑
        TTAdNative ttAdNative = createAdNative();
        TTAdNative.DrawFeedAdListener adListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onLoadError();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                drawFeedAd = ads.get(0);
                Map<String, Object> mediaExtraInfo = drawFeedAd.getMediaExtraInfo();
                setMediaExtraInfo(mediaExtraInfo);

                drawFeedAd.setCanInterruptVideoPlay(true);  // 允许点击打断视频播放
                nativeAdData = new CsjNativeAdData(drawFeedAd, adCallback, DrawFeedAdWrapper.this);
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onLoadError();
                notifyLoadFailed(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };

        ttAdNative.loadDrawFeedAd(buildAdSlot(), adListener);
    }
}
