/*
 * Adapts a TTAdSdk draw feed ad to the bidding adapter. loadAd requests ads through the TTAdNative
 * from createAdNative2, using the slot from buildAdSlot. It keeps only the first returned ad in
 * drawFeedAd, wraps it in CsjNativeAdData and then signals onAdLoaded. showAd and getExtraInfo act
 * on that stored ad, so they need a successful load first. destroy skips the SDK release when no
 * ad was stored. decorateAdView replaces the parent's view with a VideoDrawStyle whenever the
 * request params carry a container.
 */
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
    /**
     * Assigned only in onDrawFeedAdLoad and null until a load succeeds; destroy checks for null,
     * while showAd and getExtraInfo expect it to be set.
     */
    public TTDrawFeedAd drawFeedAd;
    @Override
    public String getBiddingToken2() {
        // The token is built from the same buildAdSlot call that loadAd later uses for its
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout adView) {
        // The parent decorates first; a result that is already a VideoDrawStyle is returned as is,
        // so the style is never applied twice.
        adView = super.decorateAdView(adView);
        if (adView instanceof VideoDrawStyle) {
            return adView;
        }
        // With no request params or no container there is nothing to attach the video style to, so
        // the parent's view is kept.
        ViewGroup adContainer = (requestParams == null)
            ? null
            : requestParams.getContainer();
        if (adContainer == null) {
            return adView;
        }
        // The new style replaces the decorated view entirely. Gradient colours are applied only
        // when non-null, and the text colour only when the index value is non-zero, so 0 means
        // unset.
        VideoDrawStyle videoStyle = new VideoDrawStyle(context, adContainer);
        if (requestParams.getAreas() != null) {
            videoStyle.setGradientColors(requestParams.getAreas());
        }
        if (requestParams.getIndexValue() != 0) {
            videoStyle.setTextColor(requestParams.getIndexValue());
        }
        return videoStyle;
    }

    @Override
    public void showAd(Activity activity) {
        if (activity != null) {
            // A null activity skips the download binding but the ad is still displayed.
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        displayAd();
    }

    @Override // 销毁广告
    public void destroy() {
        // The SDK ad is released before the parent cleanup runs.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        JSONObject mediaValue;

        // Follows two fields inward from the SDK ad by reflection, then calls a method on the
        // innermost object; any reflection failure escapes as the declared Throwable.
        Object get = ReflectUtils.reflect(drawFeedAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object field = ReflectUtils.reflect(get).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        mediaValue = ReflectUtils.reflect(field).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        return mediaValue;
    }

    @Override
    public void loadAd() {
        // 实际请求广告逻辑
        TTAdNative ttAdNative = createAdNative2();
        TTAdNative.DrawFeedAdListener drawFeedListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list counts as a load failure and is reported through both
                // failure overloads.
                if (ads == null || ads.isEmpty()) {
                    notifyLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are dropped.
                drawFeedAd = ads.get(0);
                Map<String, Object> mediaExtraInfo = drawFeedAd.getMediaExtraInfo();
                reportMapInfo(mediaExtraInfo);

                drawFeedAd.setCanInterruptVideoPlay(true);  // 允许点击打断视频播放
                // nativeAdData is set before onAdLoaded fires, so listeners can read it from the
                // callback.
                nativeAdData = new CsjNativeAdData(drawFeedAd, adListener, DrawFeedAdWrapper.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyLoadFailed();
                // The failure text joins the SDK error code and error message with a separator
                // string.
                notifyLoadFailed(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };

        ttAdNative.loadDrawFeedAd(buildAdSlot(), drawFeedListener);
    }
}
