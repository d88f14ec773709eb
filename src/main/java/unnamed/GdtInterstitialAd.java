/*
 * Wraps a full-screen interstitial from the bundled ad SDK in the app's bidding ad lifecycle.
 * loadAd builds the SDK object and its callback listener. SDK callbacks then turn price, load
 * success or failure, exposure, clicks and dismissal into calls on the shared adListener. The
 * single interstitialAD field is shared by every method and stays null until loadAd runs with an
 * activity available, so requestAd, showAd, reportBidToken and destroy do nothing before then. Win
 * and loss notices reach the SDK through requestAd and reportBidToken, and getExtraInfo reads raw
 * response data out of the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Bidding state such as bidPrice, bidToken, sourceId and positionId, and the load-failure helpers,
 * come from the base class; this class maps them onto SDK calls.
 */
public class GdtInterstitialAd extends BaseBiddingRewardAd {

    /**
     * Null until loadAd reaches one of the SDK constructors below; callers must check it, as most
     * methods here do.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAd(
            Context context, BaseAdProvider appSdk, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener listener, AdRequestParams adRequestParams, String sdkSubPosId) {
        super(context, appSdk, positionConfigItem, listener, adRequestParams, sdkSubPosId);
    }

    // Reports the winning bid price to the SDK.
    @Override
    public void requestAd() {
        // Nothing is sent if loadAd has not yet created the SDK object.
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAD != null) {
            // Needs a prior load; the SDK renders the full-screen view inside the given activity.
            interstitialAD.showFullScreenAD(activity);
        }
    }

    // Walks the SDK's internal objects by reflection to reach the raw ad response.
    @Override
    public JSONObject getExtraInfo() throws Throwable {

        // The lookup starts two classes above the concrete SDK type, so it depends on that SDK's
        // class hierarchy; a null interstitialAD or a null at any hop throws, and the exception
        // propagates to the caller.
        UnifiedInterstitialAD adContainer = interstitialAD;
        Object innerAd = ReflectUtils2.getFieldValue(adContainer, adContainer.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object adImpl = ReflectUtils2.getFieldValue(innerAd, innerAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adController = ReflectUtils2.getFieldValue(adImpl, adImpl.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adData = ReflectUtils2.getFieldValue(adController, adController.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The last field is read from the parent class of the ad data object and cast to
        // JSONObject, so a value of another type raises ClassCastException.
        return (JSONObject) ReflectUtils2.getFieldValue(adData, adData.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK object is released.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public void reportBidToken(String ladderId, int price) {
        if (interstitialAD != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ladderId +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + price
            );
            // Reports this source as the loser, passing the competing price and ladder id; the
            // second argument is a fixed value.
            interstitialAD.sendLossNotification(price, 1, ladderId);
        }
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK object cannot be built, so the load fails at once and
        // interstitialAD stays null.
        if (getActivity() == null) {
            String failMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logInfo(logTag, failMsg);
            // Both failure overloads are called, the plain one and the one carrying the message.
            notifyLoadFailed();
            notifyLoadFailed(failMsg);
            // The toast appears only in debug mode and shows the position id before the failure
            // message.
            if (AppSdk.isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + failMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Price and custom params are applied before onAdLoaded, so listeners already see
                // the eCPM and its level when told the ad loaded.
                applyPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                applyCustomParams(interstitialAD.getExtraInfo());
                loadSucceeded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad is received, so video events are
                // observed only from that point on.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        // Video completion is reported to the app as a dismissal.
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClosed() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Dismissed is always reported before closed.
                    adListener.onAdDismissed();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // requestBidUrl is issued before the failure is logged and passed to listeners.
                requestBidUrl("", 0, 3);
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                notifyLoadFailed();
                // The message joins the SDK error code and error text, code first.
                notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        Activity activity = getActivity();
        // With an empty or null bid token the plain constructor is used; a token selects the
        // bidding constructor, with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, sourceId, interstitialListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, sourceId, interstitialListener, null, bidToken);
        }
        // Loading is asynchronous; the result arrives through onADReceive or onNoAD above.
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public boolean canShowFullScreen() {
        // Both capability flags are constant for this ad type.
        return true;
    }

    @Override
    public boolean isNativeRenderSupported() {
        return true;
    }
}
