/*
 * Loads one native unified ad through the ad SDK, wraps it for display, and reports bidding
 * outcomes. loadAd creates a NativeUnifiedAD, passing bidToken when it is non-empty, and requests
 * a single ad. On success the first item becomes nativeAd: its eCPM and extra info feed applyPrice
 * and applyCustomParams, and a NativeAdView3 is built as nativeAdData before
 * adListener.onAdLoaded. The lifecycle and bid-report methods skip their SDK call while nativeAd
 * is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.pack.view.style.NativeAdStyle29;

import java.util.List;

import org.json.JSONObject;

public class TencentNativeAd extends BaseBiddingRewardAd {

    private NativeUnifiedADData nativeAd;

    public TencentNativeAd(final Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String positionId) {
        super(context, adProvider, positionConfigItem, adListener, adRequestParams, positionId);
    }

    @Override
    public void requestAd() {
        // Sends a win notice at the field bidPrice for the loaded ad. Before a load, nothing is
        // sent.
        if (nativeAd != null) {
            nativeAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout newNativeAdLayout) {
        // Only a NativeAdStyle29 layout gets the version, author, privacy and permissions details.
        // Other layouts go straight to the base decoration.
        if (newNativeAdLayout instanceof NativeAdStyle29) {
            fillAppInfo((NativeAdStyle29) newNativeAdLayout);
        }
        return super.decorateAdView(newNativeAdLayout);
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean isNativeRenderSupported() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        if (nativeAdData != null) {
            // Routes display events of the native view to adListener through a
            // CompositeAdListener. The onAdOpened override only defers to the base behavior.
            nativeAdData.setCallback(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
        displayAd();
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is destroyed.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void reportBidToken(String type, int bidPrice) {
        if (nativeAd != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
            nativeAd.sendLossNotification(bidPrice, 1, type);
        }
    }

    public void fillAppInfo(NativeAdStyle29 nativeAdStyle29) {
        if (nativeAd != null) {
            // getAppMiitInfo is null-checked once and read again for each setter, so either all
            // four setters run or none do.
            if (nativeAd.getAppMiitInfo() != null) {
                nativeAdStyle29.setVersionName(nativeAd.getAppMiitInfo().getVersionName());
                nativeAdStyle29.setAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
                nativeAdStyle29.setPrivacyAgreement(nativeAd.getAppMiitInfo().getPrivacyAgreement());
                nativeAdStyle29.setPermissionsUrl(nativeAd.getAppMiitInfo().getPermissionsUrl());
            }
        }
    }

    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // Reaches a JSONObject through three reflective field reads starting at nativeAd. The last
        // read looks at the superclass of the second object's class. If the first read yields
        // null, field.getClass() throws NullPointerException.
        Object field = ReflectUtils2.getFieldValue(nativeAd, nativeAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object field2 = ReflectUtils2.getFieldValue(field, field.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(field2, field2.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadAd() {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // On no-fill, requestBidUrl receives an empty string, 0 and 3 before the SDK error
                // code and message are logged and reported.
                requestBidUrl("", 0, 3);
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                notifyLoadFailed();
                notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list counts as a load failure. Only the first item is used,
                // since loadData(1) asks for one ad.
                if (list != null && !list.isEmpty()) {
                    nativeAd = list.get(0);
                    applyPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
                    applyCustomParams(nativeAd.getExtraInfo());
                    nativeAdData = new NativeAdView3(nativeAd, getPosId(), sourceId, getAdInfo().getSceneId(), adListener);
                    // loadSucceeded is set before onAdLoaded so listeners already see the ad as
                    // loaded.
                    loadSucceeded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    notifyLoadFailed();
                }
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so either one selects the three-argument
        // constructor. Any other token selects the bidding constructor.
        NativeUnifiedAD mAdManager = TextUtils.isEmpty(bidToken) ? new NativeUnifiedAD(context, sourceId, nativeADUnifiedListener) : new NativeUnifiedAD(context, sourceId, nativeADUnifiedListener, bidToken);
        mAdManager.loadData(1);
    }
}
