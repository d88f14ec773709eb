/*
 * Splash ad from the com.qq.e SDK inside the bidding flow. loadAd builds a callback listener and a
 * SplashAD, then only fetches. showAd later puts the ad into the request's container. The listener
 * turns SDK events into AdListener calls and records price and custom params on load. It also
 * decides between reporting an error and moving on to the next source. Win and loss notices go
 * back to the SDK through requestAd and reportBidToken, and getExtraInfo reads the ad's JSON by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtSplashAd extends BaseBiddingRewardAd {

    /**
     * Null until loadAd runs, so requestAd and reportBidToken do nothing before that.
     */
    private SplashAD splashAd;
    /**
     * Set in onADLoaded. onNoAD reads it to tell a failure after loading from a failed fetch.
     */
    private boolean adLoaded;
    /**
     * Keeps onAdDismissed to a single call per instance. It is never reset.
     */
    private boolean tickReported;

    public GdtSplashAd(Context context, BaseAdProvider adConfig, PositionConfigBean.PositionConfigItem config, AdListener listener, AdRequestParams params, String adPos) {
        super(context, adConfig, config, listener, params, adPos);
    }

    /**
     * In this class requesting reports a bid win to the SDK with bidPrice instead of loading.
     * loadAd does the fetching.
     */
    @Override
    public void requestAd() {
        if (splashAd != null) {
            splashAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        showSplash(activity);
    }

    /**
     * All three conditions must hold: the container exists, the container is attached to a window,
     * and the activity exists and is not finishing. Otherwise -500 is reported as an error and as
     * a failed load.
     */
    private void showSplash(Activity activity) {
        boolean hasContainer = requestParams != null && requestParams.getContainer() != null;
        boolean activityState = activity != null && !activity.isFinishing();
        boolean result = hasContainer && requestParams.getContainer().isAttachedToWindow()
                && activityState;
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + result);
        if (result) {
            splashAd.showAd(requestParams.getContainer());
        } else {
            LogUtils.logError(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
            notifyError(-500, StringDecoder.decode(new byte[] {}, new byte[] {}));
            notifyLoadFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // Walks six field reads, starting at the grandparent class of SplashAD and ending in a
        // field of the last object's superclass. A null anywhere in the chain throws, which the
        // throws clause passes to the caller.
        Object adObj = splashAd;
        Object managerObj = ReflectUtils2.getFieldValue(adObj, adObj.getClass().getSuperclass()
                .getSuperclass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
        Object adDataObj = ReflectUtils2.getFieldValue(managerObj, managerObj.getClass(),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        Object baseObj = ReflectUtils2.getFieldValue(adDataObj, adDataObj.getClass(), StringDecoder.decode(
                new byte[] {}, new byte[] {}));
        Object previewObj = ReflectUtils2.getFieldValue(baseObj, baseObj.getClass(), StringDecoder.decode(
                new byte[] {}, new byte[] {}));
        Object jsonObj = ReflectUtils2.getFieldValue(previewObj, previewObj.getClass(),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        return (JSONObject) ReflectUtils2.getFieldValue(jsonObj, jsonObj.getClass()
                .getSuperclass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void loadAd() {
        final SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // When the SDK gives no AdError, the code defaults to 500 and an empty message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.logError(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + errorCode +
                        StringDecoder.decode(new byte[] {}, new byte[] {}) + errorMsg);
                // After a successful load the failure concerns this ad, so an error is reported
                // too. Before a load the bid URL is requested with "", 0 and 3, and loadNext moves
                // on to the next source.
                if (adLoaded) {
                    notifyError(errorCode, errorMsg);
                    notifyLoadFailed(errorCode + StringDecoder.decode(new byte[] {}, new byte[] {}) + errorMsg);
                } else {
                    requestBidUrl("", 0, 3);
                    notifyLoadFailed(errorCode + StringDecoder.decode(new byte[] {}, new byte[] {}) + errorMsg);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Fires the first time 900 ms or less remain. Ticks at 1800, 800 and 0 call
                // onAdDismissed only at 800.
                if (millisUntilFinished <= 900L) {
                    if (adListener != null && !tickReported) {
                        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) +
                                millisUntilFinished);
                        adListener.onAdDismissed();
                        tickReported = true;
                    }
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Price and level are applied before adLoaded is set and before listeners hear of
                // the load, so they are in place when onAdLoaded runs.
                applyPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                applyCustomParams(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        };
        // A non-empty bidToken selects the bidding constructor. Both constructors pass 5000 as the
        // last numeric argument.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(getActivity(), getSourceId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(getActivity(), getSourceId(), splashADListener, 5000, bidToken);
        }
        // Fetches without displaying. Display happens in showSplash into the container.
        splashAd.fetchAdOnly();
    }

    @Override
    public void reportBidToken(String token, int winnerPrice) {
        if (splashAd != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) +
                    getAdSource().getSourceName() + StringDecoder.decode(new byte[] {}, new byte[] {}) +
                    getRequestId() + StringDecoder.decode(new byte[] {}, new byte[] {}) + token + StringDecoder.decode(
                    new byte[] {}, new byte[] {}) + winnerPrice);
            splashAd.sendLossNotification(winnerPrice, 1, token);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }
}
