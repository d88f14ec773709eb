/*
 * Loads one interstitial template ad for a configured slot and shows it on demand, reporting
 * through the base adapter's callbacks. loadAd builds an AdSlot with createAdSlot and requests
 * ads. It keeps only the first ad, attaches a download listener and an interaction listener, then
 * renders it, and success is reported only when rendering succeeds. The ad and its listener stay
 * in fields that showAd reuses and destroy clears, so showAd does nothing until a load has
 * delivered an ad. getBiddingToken2 builds the same kind of slot to request a bidding token
 * instead of an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 插屏模板广告加载器
 */
@Deprecated
public class ExpressAdLoader extends BiddingAdapter {

    /**
     * Holds the first ad from the latest non-empty load response; it is null before any ad arrives
     * and after destroy.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Read once from the position config in the constructor; createAdSlot maps it to the template
     * height.
     */
    public int adStyle;
    /**
     * Built in the load callback and kept so that showAd can attach the same listener again before
     * showing.
     */
    public TTNativeExpressAd.AdInteractionListener adInteractionListener;

    public ExpressAdLoader(final Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem adConfigEntry, AdListener listener, AdRequestParams requestParams, String adKey) {
        super(context, adProvider, adConfigEntry, listener, requestParams, adKey);
        adStyle = adConfigEntry.getAdStyle();
    }

    public final AdSlot createAdSlot() {
        // 模板宽度固定为 350，高度随广告样式而定
        int expressHeight = adStyle == 52 ? 350 : adStyle == 53 ? 525 : adStyle == 54 ? 232 : 0;
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(sourceId)
                .setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(350, expressHeight)
                .setImageAcceptedSize(640, 320);
        // A non-empty bid markup makes the slot load that specific bid; applyBidParams then adds
        // the base class bid settings to the same builder before it is built.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyBidParams(builder);
        return builder.build();
    }


    /**
     * 通过反射读取广告内部的素材数据
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // Looks up a declared field on the runtime class of the loaded ad, so expressAd must be
        // set before this is called; any reflection failure propagates as the thrown Throwable.
        Field declaredField = expressAd.getClass()
                .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        // The field's value is used as the receiver for a no-argument declared method, and that
        // method's result is cast to JSONObject.
        Object source = declaredField.get(expressAd);
        return (JSONObject) source.getClass()
                .getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0])
                .invoke(source);
    }

    @Override
    public String getBiddingToken2() {
        // Builds a fresh slot with the current style and bid settings and asks the SDK ad manager
        // for a token instead of loading an ad.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }

    @Override
    public void loadAd() {
        AdSlot slot = createAdSlot();
        TTAdNative tTadNative = createAdNative2();
        tTadNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure message joins the error code and the SDK message with a separator
                // before the base class is told that the load failed.
                setFailureMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() != 0) {
                    // Only the first ad is used even if the SDK returns more; the slot requests a
                    // count of 1.
                    expressAd = ads.get(0);
                    ExpressAdLoader.this.reportMapInfo(expressAd.getMediaExtraInfo());
                    expressAd.setDownloadListener(new AppDownloadListener());
                    adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            if (adListener != null) {
                                adListener.onAdClicked();
                            }

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            if (adListener != null) {
                                adListener.onAdOpened();
                            }

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                            // A render failure counts as a failed load, because onAdLoaded is only
                            // sent after a successful render.
                            notifyLoadFailed();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Loaded is reported here rather than in onNativeExpressAdLoad, so
                            // listeners only hear about ads that rendered.
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            if (adListener != null) {
                                adListener.onAdClosed();
                            }

                        }
                    };

                    expressAd.setExpressInteractionListener(adInteractionListener);
                    expressAd.render();
                } else {
                    // A null or empty list is treated as a load failure and leaves expressAd as it
                    // was.
                    notifyLoadFailed();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad has loaded or no activity is given; otherwise both listeners
        // are attached again before the ad is shown.
        if (expressAd == null || activity == null) return;
        expressAd.setDownloadListener(new AppDownloadListener());
        expressAd.setExpressInteractionListener(adInteractionListener);
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first; the ad is then destroyed and the field cleared, so a
        // later showAd returns early.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
