/*
 * Adapts a TTAdSdk feed ad to the BiddingAdapter flow. loadAd builds an AdSlot through
 * buildAdSlot3, asks the SDK's native loader for feed ads, keeps the first result in feedAd and
 * wraps it as CsjNativeAdData before telling adListener it loaded. getBiddingToken2 builds the
 * same kind of slot, so bid params, render control and any adMarkup reach both the token request
 * and the load. showAd delegates to displayAd, and destroy releases feedAd after the base cleanup.
 * getExtraInfo walks the loaded ad, so it only has an object to read after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class CsjFeedAd extends BiddingAdapter {

    /**
     * Set only in onFeedAdLoad and cleared in destroy; it is null before a successful load and
     * after destroy.
     */
    public TTFeedAd feedAd;

    public CsjFeedAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config, AdListener adListener, AdRequestParams adRequestParams, String str) {
        super(context, provider, config, adListener, adRequestParams, str);
        // Set before any slot is built, so buildAdSlot3 calls supportRenderControl for every
        // request this instance makes.
        this.renderControlEnabled = true; // 开启渲染控制
    }

    /**
     * Requests exactly one ad with a 640x320 accepted image size and orientation 1; the reward
     * user id and reward extra travel as the slot's user id and media extra.
     */
    public final AdSlot buildAdSlot3() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(getRewardUserId())
                .setMediaExtra(getRewardExtra())
                .setOrientation(1);
        applyBidParams(builder);
        if (this.renderControlEnabled) {
            builder.supportRenderControl();
        }
        // The slot is tied to a bid response with withBid only when markup is present; a null or
        // empty adMarkup leaves a plain load request.
        if(!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(adMarkup);
        }
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // A fresh slot is built on every call, so the token reflects the current adMarkup and bid
        // params.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), false, 5);
    }

    @Override
    public void showAd(Activity activity) {
        displayAd();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the SDK ad is then destroyed and the field nulled, so a second
        // destroy call does not touch it again.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * Each step reads a field of the previous object by reflection, and the last step calls a
     * method whose result is cast to JSONObject; a failure at any step propagates to the caller as
     * the declared Throwable.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // 通过反射逐层读取广告对象内部的扩展信息
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(feedAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        TTAdNative ttAdNative2 = createAdNative2();
        ttAdNative2.loadFeedAd(buildAdSlot3(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                // A null or empty list counts as a load failure, so feedAd and nativeAdData keep
                // their old values and onAdLoaded is not fired.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed();
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set on the slot; its
                // media extra info is reported before the listener hears of the load.
                feedAd = list.get(0);
                nativeAdData = new CsjNativeAdData(feedAd, adListener, CsjFeedAd.this);
                reportMapInfo(list.get(0).getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
