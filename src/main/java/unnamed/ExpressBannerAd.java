/*
 * Loads, renders, shows and releases one TTAdSdk express banner for the BiddingAdapter flow.
 * loadAd builds a slot sized to the caller's container, keeps the first returned ad, binds a
 * listener and renders it; onAdLoaded is reported only after rendering succeeds. showAd later adds
 * the rendered view to that container, so it has effect only after a load. getBiddingToken2 shares
 * createAdSlot with loadAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAd extends BiddingAdapter {

    public TTNativeExpressAd expressAd;
    /**
     * Public and never assigned here, so the slot's accepted express height stays 0 unless a
     * caller changes it.
     */
    public int expressHeight = 0;
    /**
     * Created in loadAd and rebound in showAd, so both paths report through the same callbacks.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Context context, BaseAdProvider provider,
                           PositionConfigBean.PositionConfigItem item, AdListener listener,
                           AdRequestParams adRequestParams, String adTag) {
        super(context, provider, item, listener, adRequestParams, adTag);
    }


    /**
     * Width is the container's inner width converted by DensityUtils3.pxToDp: a 1080 px container
     * with 24 px padding per side gives 1032 px before conversion. Without a container, or when
     * width after padding is 0 or less, 320 is kept.
     */
    public final AdSlot createAdSlot() {
        int acceptedWidth = 320;
        if (requestParams != null && requestParams.getContainer() != null) {
            ViewGroup container = requestParams.getContainer();
            int paddingHor = container.getPaddingStart() + container.getPaddingEnd();
            int adWidthPx = container.getWidth() - paddingHor;
            if (adWidthPx > 0) {
                acceptedWidth = DensityUtils3.pxToDp(adWidthPx);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(acceptedWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // Only a non-empty markup is attached to the slot; otherwise it loads without a bid
        // payload.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // Uses the same slot as loadAd, so the token reflects the current container width and
        // adMarkup.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
    }

    @Override
    public void showAd(Activity activity) {
        // Skips when nothing is loaded or the view already has a parent, so repeated calls never
        // add it twice.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (requestParams != null && requestParams.getContainer() != null) {
                expressAd.setDownloadListener(new AppDownloadListener());
                expressAd.setExpressInteractionListener(interactionListener);
                // The dislike handler needs the showing Activity, so it is set here rather than in
                // loadAd.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // expressAd may have been cleared by destroy before the user picks a
                        // reason, hence the check.
                        if (expressAd != null) {
                            ViewUtils.removeFromParent(expressAd.getExpressAdView());
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                requestParams.getContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads two nested fields, then calls one method on the innermost object, all by
        // runtime-decoded names; needs a loaded expressAd, and any failure or non-JSONObject
        // result reaches the caller.
        ReflectUtils wrap1 = ReflectUtils.reflect(expressAd);
        ReflectUtils wrap2 = wrap1.field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerObject = wrap2.get();
        ReflectUtils wrap3 = ReflectUtils.reflect(innerObject);
        ReflectUtils wrap4 = wrap3.field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nestedObject = wrap4.get();
        ReflectUtils wrap5 = ReflectUtils.reflect(nestedObject);
        ReflectUtils wrap6 = wrap5.method(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) wrap6.get();
    }

    @Override
    public void loadAd() {
        AdSlot mAdSlot = createAdSlot();
        createAdNative2().loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is a failure; with an ad count of 1 only the first entry is
                // used.
                if (list != null && list.size() != 0) {
                    expressAd = list.get(0);
                    reportMapInfo(expressAd.getMediaExtraInfo());
                    expressAd.setDownloadListener(new AppDownloadListener());
                    interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (adListener != null) {
                                adListener.onAdOpened();
                            }
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onRenderFail(View view, String s, int code) {
                            // A render failure is reported as a load failure, since onAdLoaded
                            // fires only from onRenderSuccess.
                            notifyLoadFailed();
                            LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    };
                    expressAd.setExpressInteractionListener(interactionListener);
                    // Rendering reports back through the listener set just above, so that binding
                    // must come first.
                    expressAd.render();
                } else {
                    notifyLoadFailed();
                }
            }
        });
    }
}
