/*
 * Loads a single native ad from the ad SDK, either as a plain request or against bid markup, and
 * wraps the first result in a CsjNativeAdData renderer. The same slot built by buildAdSlot serves
 * both the bidding token and the load request, so both describe the same code id, size and markup.
 * The static helpers forward to inherited fields and methods so that the anonymous load listener
 * can reach them. getExtraInfo and destroy use the SDK ad stored after a successful load.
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

public class TtNativeAdAdapter extends BiddingAdapter {

    /**
     * Set only in onNativeAdLoad, to the first ad returned; it stays null until a load succeeds.
     */
    public TTNativeAd nativeAd;
    public static void notifyLoadFailed(TtNativeAdAdapter ttNativeAdAdapter, String param) {
        ttNativeAdAdapter.notifyLoadFailed(param);
    }

    /**
     * Despite its name, this reports through the same notifyLoadFailed(String) path as
     * notifyLoadFailed.
     */
    public static void notifyNoAd(TtNativeAdAdapter ttNativeAdAdapter, String param) {
        ttNativeAdAdapter.notifyLoadFailed(param);
    }

    /**
     * Stores the renderer in the inherited nativeAdData field and returns the same object.
     */
    public static BaseAdRender<?> setRenderer(TtNativeAdAdapter ttNativeAdAdapter, BaseAdRender<?> param) {
        ttNativeAdAdapter.nativeAdData = param;
        return param;
    }

    /**
     * Calls the no-argument notifyLoadFailed overload; the error path calls this before the
     * overload that carries a message.
     */
    public static void clearLoadingState(TtNativeAdAdapter ttNativeAdAdapter) {
        ttNativeAdAdapter.notifyLoadFailed();
    }

    public static String getCodeId(TtNativeAdAdapter ttNativeAdAdapter) {
        return ttNativeAdAdapter.sourceId;
    }

    public static AdListener getAdListener(TtNativeAdAdapter ttNativeAdAdapter) {
        return ttNativeAdAdapter.adListener;
    }

    public static void clearLoadingStateOnEmpty(TtNativeAdAdapter ttNativeAdAdapter) {
        ttNativeAdAdapter.notifyLoadFailed();
    }

    /**
     * getCallbackListener, getListener and getAdListener all return the same adListener field.
     */
    public static AdListener getCallbackListener(TtNativeAdAdapter ttNativeAdAdapter) {
        return ttNativeAdAdapter.adListener;
    }

    public static AdListener getListener(TtNativeAdAdapter ttNativeAdAdapter) {
        return ttNativeAdAdapter.adListener;
    }

    public TtNativeAdAdapter(Context context, BaseAdProvider configHolder, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdRequestParams params, String str) {
        super(context, configHolder, item, adListener, params, str);
    }

    /**
     * Requests a single ad with a 600 by 257 accepted image size and deep links enabled.
     */
    public final AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.sourceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // Only non-empty markup is attached through withBid; null or empty markup leaves a plain
        // request.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        // Runs before build() so that any fields the inherited hook sets end up in the slot.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // The slot comes from buildAdSlot, so the token matches what loadAd would request; the
        // false and 1 arguments go straight to the SDK.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used; display is left to the inherited displayAd.
        displayAd();
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before any load succeeded.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.destroy();
    }

    // Reads the extra JSON through two nested private fields of the SDK ad object.
    @Override
    public Object getExtraInfo() throws Throwable {
        // Works only after a load has set nativeAd; any reflection failure, or a result that is
        // not a JSONObject, propagates to the caller.
        ReflectUtils adReflect = ReflectUtils.reflect(this.nativeAd);
        ReflectUtils innerReflect = ReflectUtils.reflect((Object) adReflect
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get());
        ReflectUtils nestedReflect = ReflectUtils.reflect((Object) innerReflect
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get());
        return (JSONObject) nestedReflect
                .method(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
    }

    @Override
    public void loadAd() {
        // The slot is rebuilt on each load, so it picks up the current adMarkup.
        AdSlot slot = buildAdSlot();
        this.createAdNative2()
                .loadNativeAd(slot, new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        clearLoadingState(TtNativeAdAdapter.this);
                        // The failure message is the SDK error code, a decoded string and the
                        // SDK's own message, concatenated.
                        notifyLoadFailed(TtNativeAdAdapter.this, i + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> list) {
                        // A null or empty list is reported as a failure rather than a load.
                        if (list == null || list.isEmpty()) {
                            clearLoadingStateOnEmpty(TtNativeAdAdapter.this);
                            notifyNoAd(TtNativeAdAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        // Only the first ad is kept, matching the slot's ad count of 1.
                        nativeAd = list.get(0);
                        reportMapInfo(nativeAd.getMediaExtraInfo());
                        TtNativeAdAdapter.setRenderer(TtNativeAdAdapter.this, new CsjNativeAdData(nativeAd, getListener(TtNativeAdAdapter.this), TtNativeAdAdapter.this));
                        LogUtils.logInfo(getCodeId(TtNativeAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The listener may be null, in which case the load completes without
                        // notifying anyone.
                        if (getCallbackListener(TtNativeAdAdapter.this) != null) {
                            getAdListener(TtNativeAdAdapter.this).onAdLoaded();
                        }
                    }
                });
    }
}
