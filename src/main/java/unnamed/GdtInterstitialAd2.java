/*
 * Wraps the Tencent GDT UnifiedInterstitialAD as a bidding ad source. loadAd requires an Activity;
 * it builds the SDK ad with or without a bid token, applies mute settings and starts loading. Its
 * listener relays receive, no-ad, exposure, click and close events to adListener, and on receive
 * stores the SDK's price and extra info. showAd, requestAd (win notification), reportBidToken
 * (loss notification) and destroy all act on the same interstitialAd field and skip the SDK call
 * while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 腾讯广点通（GDT）插屏广告，继承自 BaseBiddingRewardAd
 *
 * Tencent GDT interstitial ad, extends BaseBiddingRewardAd.
 */
public class GdtInterstitialAd2 extends BaseBiddingRewardAd {
    /**
     * Assigned only in loadAd, so it stays null until then, and also when loadAd returns early for
     * lack of an Activity.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * 构造函数：初始化广点通插屏广告
     * Constructor: initializes the GDT interstitial ad
     */
    public GdtInterstitialAd2(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String str) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, str);
    }

    @Override
    public boolean isBiddingEnabled() {
        // Always true, so this source reports itself as bidding-enabled.
        return true;
    }

    /**
     * 初始化视频选项（静音设置）
     * Initialize video options (mute settings)
     */
    private void applyVideoOption() {
        if (this.interstitialAd != null) {
            // Mode 0 leaves the SDK's video defaults untouched, mode 1 mutes both autoplay and the
            // detail page, and any other value unmutes both. For example, mode 2 gives z = false,
            // so setAutoPlayMuted(false) is called.
            int i = this.videoVolumeMode;
            if (i == 0) {
                return;
            }
            boolean z = false;
            if (i == 1) {
                z = true;
            }
            this.interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(z).setDetailPageMuted(z).build());
        }
    }

    /**
     * 发送竞胜通知
     * Send win notification
     */
    @Override
    public void requestAd() {
        LiteAbstractAD liteAbstractAD = this.interstitialAd;
        if (liteAbstractAD != null) {
            // Sends this.bidPrice to the SDK as the win notification.
            liteAbstractAD.sendWinNotification(this.bidPrice);
        }
    }

    /**
     * 反射获取广点通内部 JSON 数据
     * Reflect get GDT inner JSON data
     */
    @Override
    public JSONObject getExtraInfo() throws Throwable {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        // 反射穿透广点通内部层级获取 JSONObject
        // Reflect through GDT internal layers to get JSONObject
        Object fieldValue = ReflectUtils2.getFieldValue(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue2 = ReflectUtils2.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = ReflectUtils2.getFieldValue(fieldValue2, fieldValue2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue4 = ReflectUtils2.getFieldValue(fieldValue3, fieldValue3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue5 = ReflectUtils2.getFieldValue(fieldValue4, fieldValue4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue6 = ReflectUtils2.getFieldValue(fieldValue5, fieldValue5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue7 = ReflectUtils2.getFieldValue(fieldValue6, fieldValue6.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(fieldValue7, fieldValue7.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 显示广告
     * Show ad
     */
    @Override
    public void showAd(Activity activity) {
        if (this.interstitialAd != null) {
            // Mute settings are applied again just before showing, so the current videoVolumeMode
            // takes effect at show time as well as at load.
            applyVideoOption();
            this.interstitialAd.show(activity);
        }
    }

    /**
     * 释放广告资源
     * Release
     */
    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad itself is destroyed.
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    /**
     * 发送竞败通知
     * Send loss notification
     */
    @Override
    public void reportBidToken(String str, int i) {
        if (this.interstitialAd != null) {
            String str2 = this.logTag;
            LogUtils.logDebug(str2, StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            // Forwards i and str to the SDK with a fixed middle argument of 1; the debug line
            // above logs the same values together with the eCPM and sourceId.
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
    }

    /**
     * 加载广点通插屏广告（核心逻辑）
     * Load GDT interstitial ad (core logic)
     */
    @Override
    public void loadAd() {
        // Without an Activity, the SDK ad is never created; failure is reported through both
        // notifyLoadFailed overloads with the same message, and a toast naming positionId appears
        // only in debug builds.
        if (getActivity() == null) {
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logInfo(this.logTag, decode);
            notifyLoadFailed();
            notifyLoadFailed(decode);
            if (AppSdk.getConfig().isDebug()) {
                Context context = this.context;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + " " + decode, 0).show();
                return;
            }
            return;
        }
        // 广点通插屏广告监听
        // GDT interstitial ad listener
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            // The render, cache, leave-application and open callbacks do nothing; exposure, not
            // onADOpened, is what drives adListener.onAdOpened.
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADClicked() {
                String str;
                str = GdtInterstitialAd2.this.logTag;
                LogUtils.logInfo(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialAd2.this.adListener != null) {
                    GdtInterstitialAd2.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialAd2.this.adListener != null) {
                    GdtInterstitialAd2.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                String str;
                str = GdtInterstitialAd2.this.logTag;
                LogUtils.logInfo(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialAd2.this.adListener != null) {
                    GdtInterstitialAd2.this.adListener.onAdOpened();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String str;
                str = GdtInterstitialAd2.this.logTag;
                LogUtils.logInfo(str, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // requestBidUrl is called before both failure notifications; the second
                // notification carries the error code and message joined by a StringDecoder
                // string.
                GdtInterstitialAd2.this.requestBidUrl("", 0, 3);
                GdtInterstitialAd2.this.notifyLoadFailed();
                GdtInterstitialAd2.this.notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADReceive() {
                String str;
                str = GdtInterstitialAd2.this.logTag;
                LogUtils.logInfo(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                GdtInterstitialAd2 gdtInterstitialAd2 = GdtInterstitialAd2.this;
                // The SDK's eCPM and eCPM level are applied before extra info, the success flag
                // and onAdLoaded, so the price is already set when the listener is told the ad
                // loaded.
                gdtInterstitialAd2.applyPrice(gdtInterstitialAd2.interstitialAd.getECPM(), GdtInterstitialAd2.this.interstitialAd.getECPMLevel());
                GdtInterstitialAd2 gdtInterstitialAd22 = GdtInterstitialAd2.this;
                gdtInterstitialAd22.applyCustomParams(gdtInterstitialAd22.interstitialAd.getExtraInfo());
                // Set before onAdLoaded so that a listener checking it during that call sees true.
                GdtInterstitialAd2.this.loadSucceeded = true;
                if (GdtInterstitialAd2.this.adListener != null) {
                    GdtInterstitialAd2.this.adListener.onAdLoaded();
                }
            }
        };
        Activity activity = getActivity();
        // 根据是否有竞价 token 选择构造方式
        // Choose the constructor depending on whether a bid token is set
        if (TextUtils.isEmpty(this.bidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.sourceId, interstitialADListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.sourceId, interstitialADListener, null, this.bidToken);
        }
        // Mute settings must be applied before loadAD starts the request; showAd applies them
        // again.
        applyVideoOption();
        this.interstitialAd.loadAD();
    }
}
