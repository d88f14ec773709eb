/*
 * Loads one vertical express draw-feed ad through the ad SDK and adds its rendered view to the
 * request's container. buildAdSlot sizes the slot from the container once it has been laid out,
 * and falls back to the app screen size otherwise; loadAd and getBiddingToken2 both use it, so the
 * token and the load describe the same slot. loadAd keeps the first returned ad in expressAd,
 * routes its click, exposure and render callbacks to adListener, and then starts rendering.
 * Success is reported only after rendering, and showAd attaches the view later. destroy releases
 * expressAd and clears it, so a later showAd does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressDrawFeedAd extends BiddingAdapter {

    /**
     * Set only in the load callback, from the first ad in the response; it is null before loading
     * and after destroy.
     */
    public TTNativeExpressAd expressAd;

    public ExpressDrawFeedAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem
            positionConfigItem, AdListener listener, AdRequestParams requestParams, String tagName) {
        super(context, provider, positionConfigItem, listener, requestParams, tagName);
    }

    /**
     * Width and height start as app screen pixels and are replaced by the container's size when it
     * reports one.
     */
    public final AdSlot buildAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        //如果有父容器，取父容器的宽高
        if (requestParams != null) {
            ViewGroup container = requestParams.getContainer();
            if (container != null) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Both dimensions must be positive, because a container that has not been laid out
                // reports 0. For example, a 1080x0 container keeps the screen size for both values
                // rather than mixing them.
                if (containerWidth > 0 && containerHeight > 0) {
                    screenWidth = containerWidth;
                    screenHeight = containerHeight;
                }
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(sourceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtils.pxToDp(screenWidth), DisplayUtils.pxToDp(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(1);

        // When bid markup is present the slot is tied to it; null or empty markup leaves a plain
        // request.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Bid parameters go into the same builder after the markup and before build, so they are
        // part of the returned slot.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public String getBiddingToken2() {
        // A fresh slot is built on each call, so the token reflects the container size at that
        // moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    public void showAd(Activity activity) {
        // The view is added only when it has no parent, so repeated showAd calls don't add it
        // twice. Android throws when a view that already has a parent is added. Nothing happens
        // before the ad has loaded or when there is no container.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && requestParams != null &&
                requestParams.getContainer() != null) {
            requestParams.getContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is destroyed and the field is nulled so showAd
        // skips it afterwards.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * Reads two nested fields, by decoded names, starting from expressAd, then invokes a decoded
     * method on the inner object and casts the result to JSONObject. A missing member or a failed
     * step reaches the caller as a Throwable.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // 通过反射逐层读取广告对象内部的数据
        return (JSONObject) ReflectUtils.reflect(
                (Object) ReflectUtils.reflect(
                        (Object) ReflectUtils.reflect(expressAd)
                                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .get()
                )
                        .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .get()
        ).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        // Results arrive later through the listener. A successful load alone reports nothing;
        // success waits for onRenderSuccess.
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error is logged, then reported with its code and message joined by a decoded
                // separator.
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> response) {
                // A null or empty list counts as a failed load.
                if (response == null || response.size() == 0) {
                    notifyLoadFailed();
                    return;
                }
                // Only the first ad is used, matching the slot's ad count of 1.
                expressAd = response.get(0);
                reportMapInfo(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AppDownloadListener());
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //广告被点击
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告曝光
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure is reported as a load failure, because there is no view
                        // to show.
                        notifyLoadFailed();
                        notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //渲染成功
                        if (adListener != null) {
                            // Loaded is signalled only after rendering, so the express view is
                            // ready for showAd by the time listeners hear of it.
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering starts after the interaction listener is set, so the render callbacks
                // above reach it.
                expressAd.render();
            }
        });
    }
}
