/*
 * Loads a single native ad through TTAdSdk, optionally as a bid response, for the bidding base
 * class. buildAdSlot describes the request and is shared by token fetching and loading. The load
 * callback stores the first returned ad, wraps it in CsjNativeAdData as the render object and
 * notifies the listener. destroy releases that ad before the base class cleans up, and
 * getExtraInfo reads data out of the loaded ad, so both depend on loadAd having succeeded. The
 * static helpers let the anonymous listener reach inherited members.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 穿山甲原生广告加载类
 */
@Deprecated
public class ByteDanceNativeAd extends BiddingAdapter {
    /**
     * Assigned only in onNativeAdLoad and stays null until a load succeeds.
     */
    public TTNativeAd nativeAd;

    public ByteDanceNativeAd(Context context, BaseAdProvider configHolder, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adCallback2, String placementId) {
        super(context, configHolder, positionConfigItem, adListener, adCallback2, placementId);
    }

    /**
     * Builds a request for one ad at a 600x257 image size. When adMarkup holds a bid response it
     * is attached so the SDK serves that bid instead of a normal request. applyBidParams adds the
     * base class's bidding fields last.
     */
    public final AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot();
        // Reuses the same slot so the token describes the request that loadAd will later send.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 2);
    }

    @Override
    public void showAd(Activity activity) {
        displayAd();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Follows two named fields down from the loaded ad and calls a named method on the inner
        // object. Any failed lookup or cast reaches the caller as a Throwable.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(nativeAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        createAdNative2().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // Sends two failure notices in order: first one without a message, then one with
                // the error code joined to the SDK message.
                resetOnError(ByteDanceNativeAd.this);
                reportLoadError(ByteDanceNativeAd.this, i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Treats a null or empty list as a failed load, so onAdLoaded is never called
                // without an ad.
                if (list == null || list.isEmpty()) {
                    resetOnEmpty(ByteDanceNativeAd.this);
                    reportEmptyLoad(ByteDanceNativeAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Uses only the first ad, which matches the count of one requested in buildAdSlot.
                nativeAd = list.get(0);
                reportMapInfo(nativeAd.getMediaExtraInfo());
                setAdWrapper(ByteDanceNativeAd.this, new CsjNativeAdData(nativeAd, getCallbackListener(ByteDanceNativeAd.this), ByteDanceNativeAd.this));
                LogUtils.logInfo(getPlacementId(ByteDanceNativeAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Both helpers return the same adListener, so this check guards the call below.
                if (getLoadListener(ByteDanceNativeAd.this) != null) {
                    getListener(ByteDanceNativeAd.this).onAdLoaded();
                }
            }
        });
    }

    public static AdListener getListener(ByteDanceNativeAd ad) {
        return ad.adListener;
    }

    public static void reportLoadError(ByteDanceNativeAd ad, String message) {
        ad.notifyLoadFailed(message);
    }

    public static void resetOnError(ByteDanceNativeAd ad) {
        ad.notifyLoadFailed();
    }

    public static void reportEmptyLoad(ByteDanceNativeAd ad, String message) {
        ad.notifyLoadFailed(message);
    }

    public static void resetOnEmpty(ByteDanceNativeAd ad) {
        ad.notifyLoadFailed();
    }

    /**
     * Assigns the render wrapper held by the base class and returns it.
     */
    public static BaseAdRender<?> setAdWrapper(ByteDanceNativeAd ad, BaseAdRender<?> wrapper) {
        return ad.nativeAdData = wrapper;
    }

    public static AdListener getCallbackListener(ByteDanceNativeAd ad) {
        return ad.adListener;
    }

    public static String getPlacementId(ByteDanceNativeAd ad) {
        return ad.sourceId;
    }

    public static AdListener getLoadListener(ByteDanceNativeAd ad) {
        return ad.adListener;
    }
}
