/*
 * Wraps a GDT unified banner view as a biddable ad for the surrounding ad framework. loadAd builds
 * the view, with or without a bid token, and gives it a listener that passes SDK events to
 * adListener and sets the bid price from the returned eCPM. requestAd and reportBidToken send win
 * and loss notices through the view, showAd puts it into the request's container, and destroy
 * frees it. Every method reads the shared bannerView field, which stays null until loadAd runs
 * with an Activity, so the null checks in most methods make them do nothing before that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtBannerAd extends BaseBiddingRewardAd {
    private UnifiedBannerView bannerView;
    /**
     * Set by the first onNoAD callback so that later failure callbacks do not report the failure
     * again.
     */
    private boolean adFailed;

    public GdtBannerAd(Context context, BaseAdProvider baseAdProvider,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener adListener, AdRequestParams adRequestParams,
                       String positionId) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, positionId);
    }

    @Override
    public void requestAd() {
        if (bannerView != null) {
            // Reports the stored bidPrice to the SDK as the winning price.
            bannerView.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (bannerView != null && requestParams != null && requestParams.getContainer() != null) {
            // Attaches only when the view has no parent, since Android rejects adding a view that
            // already has one; a repeated showAd call therefore leaves the layout unchanged.
            if (bannerView.getParent() == null) {
                requestParams.getContainer().addView(bannerView);
                AdLayoutHelper.attachView(requestParams.getContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK view.
        super.destroy();
        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void reportBidToken(String bidToken, int price) {
        if (bannerView != null) {
            LogUtils.logDebug(sourceId, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    bidToken + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            // Passes the caller's price and bid token to the SDK as a loss notice, with the
            // constant 1 as given.
            bannerView.sendLossNotification(price, 1, bidToken);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    // Walks the SDK's internal object graph by reflection to reach its raw ad JSON.
    @Override
    public JSONObject getExtraInfo() throws Throwable {
        UnifiedBannerView view = bannerView;
        // Each step reads one field, named by a decoded string, from the object's own class or
        // from one or two superclasses up. The chain depends on the SDK's internal class layout. A
        // null link fails at the next getClass() call, and the error leaves through the throws
        // clause.
        Object level1 = ReflectUtils2.getFieldValue(view, view.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level2 = ReflectUtils2.getFieldValue(level1, level1.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level3 = ReflectUtils2.getFieldValue(level2, level2.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level4 = ReflectUtils2.getFieldValue(level3, level3.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level5 = ReflectUtils2.getFieldValue(level4, level4.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level6 = ReflectUtils2.getFieldValue(level5, level5.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level7 = ReflectUtils2.getFieldValue(level6, level6.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level8 = ReflectUtils2.getFieldValue(level7, level7.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level9 = ReflectUtils2.getFieldValue(level8, level8.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(level9, level9.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadAd() {
        // The SDK view needs an Activity, so without one the load fails at once through both
        // notifyLoadFailed overloads, and debug builds also show a toast with the positionId.
        if (getActivity() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logInfo(sourceId, msg);
            notifyLoadFailed();
            notifyLoadFailed(msg);
            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // Price and custom parameters are applied before onAdLoaded, so listeners already
                // see the bid values when they are told of the load.
                applyPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyCustomParams(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADClosed() {

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode());
                if (!adFailed) {
                    // Reports the failure to the bid URL with an empty token and zero price before
                    // the two failure notices.
                    requestBidUrl("", 0, 3);
                    notifyLoadFailed();
                    notifyLoadFailed(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    adFailed = true;
                }
            }
        };
        Activity activity = getActivity();
        // A null or empty bidToken selects the plain constructor, and any other token selects the
        // constructor that loads the ad for that bid.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, sourceId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, this.sourceId, bannerListener, null, bidToken);
        }
        // An interval of 0 turns off the SDK's own banner rotation, so one view shows one ad.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }
}
