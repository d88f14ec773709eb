/*
 * Wraps one native express ad from the com.qq.e ads SDK inside the bidding base class. loadAd
 * sizes the ad to the container's inner width and requests one ad. Its listener stores the first
 * returned view, applies its price and extra info, marks the load as successful and forwards
 * events to adListener. nativeAdView is the shared state: requestAd sends a win notice for it,
 * reportBidToken sends a loss notice, showAd renders it into the container, and getExtraInfo reads
 * a JSONObject out of it by reflection. Each of these needs a completed load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWrapper extends BaseBiddingRewardAd {

    /**
     * Null until onADLoaded receives a non-empty list; requestAd, showAd and reportBidToken do
     * nothing while it is null.
     */
    private NativeExpressADView nativeAdView;

    public NativeExpressAdWrapper(Context context, BaseAdProvider configHolder2,
                                  PositionConfigBean.PositionConfigItem positionConfigBean,
                                  AdListener loadAdCallback,
                                  AdRequestParams requestParams,
                                  String partnerAdConfigId) {
        super(context, configHolder2, positionConfigBean, loadAdCallback, requestParams, partnerAdConfigId);
    }

    @Override
    public void requestAd() {
        // Sends a win notification at bidPrice for the loaded view instead of starting a request;
        // it is skipped before a load.
        if (nativeAdView != null) {
            nativeAdView.sendWinNotification(bidPrice);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showAd(Activity activity) {
        // The getParent() check stops the view being attached twice, because Android throws
        // IllegalStateException when a view that already has a parent is added again.
        if (nativeAdView != null && nativeAdView.getParent() == null && requestParams != null) {
            ViewGroup container = requestParams.getContainer();
            if (container != null) {
                nativeAdView.render();
                // The outer frame spans the container's width and is centred; the ad view inside
                // it wraps its content and is also centred.
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout frameLayout = new FrameLayout(activity);
                lp1.gravity = Gravity.CENTER;
                container.addView(frameLayout, lp1);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER;
                frameLayout.addView(nativeAdView, lp2);
                // Hands AdLayoutHelper the frame, the ad view and a callback that destroys the
                // view.
                AdLayoutHelper.attachView(frameLayout, nativeAdView, this::destroyNativeAdView);
            }
        }
    }

    private void destroyNativeAdView() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // Walks four reflective field reads, each named by a decoded string; the last two look on
        // the superclass of each holder's runtime class. It throws NullPointerException if called
        // before a load, and any lookup failure goes to the caller through throws Throwable.
        Object adImpl = ReflectUtils2.getFieldValue(nativeAdView, nativeAdView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adDelegate = ReflectUtils2.getFieldValue(adImpl, adImpl.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adHolder = ReflectUtils2.getFieldValue(adDelegate, adDelegate.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(adHolder, adHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void reportBidToken(final String bidId, int price) {
        if (nativeAdView != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            // Reports a loss at the given price with reason code 1 and the winning bid id.
            nativeAdView.sendLossNotification(price, 1, bidId);
        }
    }

    @Override
    public void loadAd() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a load failure.
                if (adList == null || adList.isEmpty()) {
                    notifyLoadFailed();
                } else {
                    // Only the first view is kept, which matches loadAD(1) requesting a single ad.
                    nativeAdView = adList.get(0);
                    AdData adData = nativeAdView.getBoundData();
                    if (adData != null) {
                        // The price is applied only when the view carries bound data, so without
                        // it the bid price is never set here.
                        applyPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    applyCustomParams(nativeAdView.getExtraInfo());
                    // Set before adListener is notified, so handlers of onAdLoaded already see the
                    // load as successful.
                    loadSucceeded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Calls requestBidUrl with an empty id, price 0 and code 3, then reports the
                // failure twice: once with no message and once as the error code and the error
                // message joined by a decoded separator.
                requestBidUrl("", 0, 3);
                notifyLoadFailed();
                notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }
        };

        ContextWrapper context = getActivity();
        // Falls back to the wrapper's own context when no activity is available.
        Context realContext = context == null ? this.context : context;
        // Defaults to 320 dp when there is no container or its inner width is not positive. For
        // example, a 1080 px container with 24 px padding on each side gives 1032 px, which is 344
        // dp at density 3.
        int width = 320;
        if (requestParams != null && requestParams.getContainer() != null) {
            ViewGroup container = requestParams.getContainer();
            int widthInContainer = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (widthInContainer > 0) {
                width = SizeUtils.px2dp(widthInContainer);
            }
        }
        NativeExpressAD nativeExpressAD;
        // An empty bidToken selects the plain constructor; otherwise the token is passed so the
        // request joins that bid.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(realContext, new ADSize(width, ADSize.AUTO_HEIGHT), sourceId, nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(realContext, new ADSize(width, ADSize.AUTO_HEIGHT), sourceId, nativeExpressADListener, bidToken);
        }
        // Videos autoplay muted, and only on Wi-Fi.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
        nativeExpressAD.loadAD(1);
    }
}
