/*
 * Loads and shows a splash ad through the com.bytedance open ad SDK. When the position config sets
 * useIcon, it also hands the shown ad to a shared ClickEyeManager so the ad can continue in a
 * small window after the splash closes. loadAd builds a slot with buildAdSlot7 and starts the SDK
 * load; only on render success does it store the ad in splashAd and tell the AdListener. showAd
 * later places the ad in the request container and, with useIcon, records view position and window
 * sizes in the manager. The close callback maps the SDK's close type onto AdListener calls and
 * then releases or closes the click-eye state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告对接类<br>
 * 配置 useIcon 时启用开屏点睛。
 */
public class SplashAdLoader2 extends BiddingAdapter {

    /**
     * Set only in onSplashRenderSuccess, so it stays null until an ad has rendered; until then
     * showAd does nothing and getHostObject returns null.
     */
    public CSJSplashAd splashAd;
    public ClickEyeListener clickEyeListener;
    /**
     * Holds the object from ClickEyeManager.getInstance(), the same one that ClickEyeListener and
     * the close callback read; it is assigned only in showAd, with useIcon on and a non-null
     * splash view from the SDK.
     */
    public ClickEyeManager clickEyeManager;
    /**
     * Read once from the position config; it chooses the slot built in buildAdSlot7, whether
     * showAd sets up the click-eye window, and how the close callback cleans up.
     */
    public final boolean useIcon;

    public SplashAdLoader2(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem itemConfig,
                           AdListener adListener, AdRequestParams adRequestParams,
                           String positionId) {
        super(context, provider, itemConfig, adListener, adRequestParams, positionId);
        // itemConfig must be non-null here, since its flag is read directly.
        useIcon = itemConfig.isUseIcon();
    }

    /**
     * Static accessors like this one give the anonymous SDK listeners in loadAd the loader's
     * logTag and adListener; the many variants return the same field and differ only in which
     * callback calls them.
     */
    public static String getCloseThreeLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForCloseTwoSkip(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForCloseTwo(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForShow(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    /**
     * 开屏关闭时输出点睛状态，调试模式下点睛未展示会弹出提示
     */
    public static void releaseClickEye(SplashAdLoader2 loader) {
        // There are three outcomes. With useIcon and a manager from showAd, it logs the showing
        // flag and, in debug mode when the window is not showing, toasts the same text (duration 0
        // is Toast.LENGTH_SHORT). With useIcon but no manager, it does nothing. Without useIcon,
        // it writes a debug log only.
        boolean useIcon = loader.useIcon;
        if (useIcon) {
            ClickEyeManager manager = loader.clickEyeManager;
            if (manager != null) {
                boolean showing = manager.showing;
                String message = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + showing;
                LogUtils.logWarn(null, message);
                if (AppSdk.isDebugMode() && !showing) {
                    Toast.makeText(loader.context, message, 0).show();
                }
                return;
            }
        }
        if (!useIcon) {
            LogUtils.logDebug(null,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static AdListener getAdListenerForCloseOne(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForCloseDefault(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    /**
     * Called by both SDK failure callbacks with a message made of the error code, a decoded text
     * and the SDK message; the no-argument failure notice runs just before it.
     */
    public static void reportLoadFailure(SplashAdLoader2 loader, String message) {
        loader.notifyLoadFailed(message);
    }

    public static void reportRenderFailure(SplashAdLoader2 loader, String message) {
        loader.notifyLoadFailed(message);
    }

    public static String getShowLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static void finishLoadFailure(SplashAdLoader2 loader) {
        loader.notifyLoadFailed();
    }

    public static AdListener getAdListenerForCloseThree(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static String getRenderFailLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static String getLoadFailLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForCloseTwoClose(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForLoaded(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForClick(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static String getCloseTwoLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForCloseElse(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static void finishRenderFailure(SplashAdLoader2 loader) {
        loader.notifyLoadFailed();
    }

    public static AdListener getAdListenerForRenderSuccess(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static AdListener getAdListenerForCloseThreeClose(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static String getClickLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static String getRenderSuccessLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForCloseOneClose(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static String getCloseOneLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForShowCheck(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    public static String getCloseLogTag(SplashAdLoader2 loader) {
        return loader.logTag;
    }

    public static AdListener getAdListenerForClickCheck(SplashAdLoader2 loader) {
        return loader.adListener;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * With useIcon the slot starts at 1080x1920 and takes the container's measured size if it has
     * one. For example, a 720x1280 container gives 720x1280, a container not yet laid out (0x0)
     * gives the app screen size, and a null container keeps 1080x1920.
     */
    public final AdSlot buildAdSlot7() {
        AdSlot slot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(sourceId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup splashContainer = requestParams.getContainer();
            if (splashContainer != null) {
                int width = splashContainer.getWidth();
                int height = splashContainer.getHeight();

                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            // The bid markup is attached only when non-empty, so requests without one carry no
            // bid.
            if (!TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            applyBidParams(builder);
            slot = builder.build();
        } else {
            // Without useIcon the slot comes from the inherited buildAdSlot.
            slot = buildAdSlot();
        }
        return slot;
    }

    @Override
    public String getBiddingToken2() {
        // The token is built from the same slot that loadAd requests, so the size and markup rules
        // of buildAdSlot7 apply to it as well.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot7(), true, 3);
    }

    @Override
    public Object getHostObject() {
        return splashAd;
    }

    @Override
    public void showAd(Activity activity) {
        // If any of these three is missing, showAd returns silently; splashAd is null until render
        // success.
        if (splashAd != null && requestParams != null && requestParams.getContainer() != null) {
            // 展示开屏视图
            splashAd.showSplashView(requestParams.getContainer());

            // 关联开屏点睛
            if (useIcon) {
                LogUtils.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                CSJSplashAd csjSplashAd = this.splashAd;
                View splashView = csjSplashAd.getSplashView();
                // Without a splash view from the SDK, neither the listener nor the manager is set,
                // so releaseClickEye later finds clickEyeManager null.
                if (splashView != null) {
                    // The request's isLoading() value becomes shouldShowClickEye, which gates
                    // showing the small window later.
                    clickEyeListener = new ClickEyeListener(
                            activity, csjSplashAd,
                            requestParams.getContainer(),
                            splashView,
                            requestParams.isLoading());
                    csjSplashAd.setSplashClickEyeListener(clickEyeListener);
                    clickEyeManager = ClickEyeManager.getInstance();
                    View decorView = activity.getWindow().getDecorView();
                    // 记录开屏视图位置与点睛窗口尺寸
                    clickEyeManager.splashAdRef = new SoftReference<>(csjSplashAd);
                    clickEyeManager.splashView = splashView;
                    // Writes the view's on-screen x and y into the manager's existing int array in
                    // place.
                    splashView.getLocationOnScreen(clickEyeManager.splashViewLocation);
                    clickEyeManager.decorViewWidth = decorView.getWidth();
                    clickEyeManager.decorViewHeight = decorView.getHeight();
                    Context appContext = AppSdk.getApplication();
                    // The shorter display side is used, so the fallback size is the same in
                    // portrait and landscape.
                    int min = Math.min(appContext.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
                            appContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
                    SoftReference<CSJSplashAd> reference = clickEyeManager.splashAdRef;
                    // When the SDK still has the ad and reports a click-eye size in dp, that size
                    // is converted to pixels.
                    if (reference != null && reference.get() != null
                            && clickEyeManager.splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
                        clickEyeManager.clickEyeWidth = DensityUtils3.dpToPx(
                                clickEyeManager.splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
                        clickEyeManager.clickEyeHeight = DensityUtils3.dpToPx(
                                clickEyeManager.splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
                    } else {
                        // Fallback worked through for a 1080x2340 display: min is 1080, so width
                        // is round(324.0) = 324; height is 324*16 = 5184, and 5184 / 9.0 = 576.0,
                        // giving 576.
                        clickEyeManager.clickEyeWidth = Math.round(min * 0.3F);
                        clickEyeManager.clickEyeHeight = Math.round(clickEyeManager.clickEyeWidth * 16 / 9.0F);
                    }
                }
            } else {
                LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Receives the SDK's click-eye callbacks for one shown ad; the activity is held softly and
     * checked each time, so the listener does not keep it alive.
     */
    @SuppressWarnings("unused")
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        public CSJSplashAd splashAd;
        public ViewGroup container;
        public View splashView;
        public boolean shouldShowClickEye = false;
        public SoftReference<Activity> activityRef;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView,
                                boolean shouldShowClickEye) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.splashView = splashView;
            this.shouldShowClickEye = shouldShowClickEye;
        }

        @Override
        public void onSplashClickEyeClick() {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            boolean clickEyeShow = clickEyeManager.showing;
            // The manager is closed whenever the SDK closes the click-eye window, whatever its
            // showing flag was.
            clickEyeManager.close();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            // The flag is set before the checks below, so it is true even when the window is not
            // shown; releaseClickEye and the splash close callback then treat the window as
            // showing.
            clickEyeManager.showing = true;
            // All four must hold: the activity is still reachable, the ad and container are
            // present, and shouldShowClickEye is true.
            if (activityRef.get() != null && this.splashAd != null && this.container != null
                    && shouldShowClickEye) {
                // The ad passed on is the one the SDK hands to this callback, not the field stored
                // at construction.
                clickEyeManager.showClickEye(splashView, container, new SplashClickEyeListener(this, splashAd));
            }
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a named field of splashAd, then a field of that object, then calls a named method
        // on it and casts the result to JSONObject; a null splashAd, a missing member or a wrong
        // result type is thrown to the caller.
        Object extraRawData = ReflectUtils.reflect(splashAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect(extraRawData).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        // The same slot rules as getBiddingToken2 apply, so the token and the load request
        // describe the same ad size and bid.
        AdSlot adSlot = buildAdSlot7();
        TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens here; the ad is stored and onAdLoaded sent only on render success,
            // so an ad that loads but fails to render reaches the listener only as a failure.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                finishLoadFailure(SplashAdLoader2.this);
                reportLoadFailure(SplashAdLoader2.this, error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                LogUtils.logInfo(getLoadFailLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                finishRenderFailure(SplashAdLoader2.this);
                reportRenderFailure(SplashAdLoader2.this, error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                LogUtils.logInfo(getRenderFailLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtils.logInfo(getRenderSuccessLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Stored before onAdLoaded, so a caller that shows the ad from that callback finds
                // splashAd already set.
                splashAd = csjSplashAd;
                reportMapInfo(csjSplashAd.getMediaExtraInfo());
                // The null check and the call use two accessors that both return the same
                // adListener.
                if (getAdListenerForRenderSuccess(SplashAdLoader2.this) != null) {
                    getAdListenerForLoaded(SplashAdLoader2.this).onAdLoaded();
                }

                // 交互类型为 4 的广告设置下载监听
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AppDownloadListener());
                }

                // 设置开屏广告的广告表现点击回调监听
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        LogUtils.logInfo(getClickLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getAdListenerForClickCheck(SplashAdLoader2.this) != null) {
                            getAdListenerForClick(SplashAdLoader2.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        LogUtils.logInfo(getShowLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getAdListenerForShowCheck(SplashAdLoader2.this) != null) {
                            getAdListenerForShow(SplashAdLoader2.this).onAdOpened();
                        }
                    }


                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int clickType) {
                        LogUtils.logInfo(getCloseLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + clickType);
                        // Runs before the close type is handled, so the logged click-eye state is
                        // the one at close time.
                        releaseClickEye(SplashAdLoader2.this);
                        // Types 1 and 3 only close, 2 or 4 report a skip before closing, and any
                        // other value closes through the last branch; so with a listener set,
                        // every close type ends in onAdClosed.
                        if (clickType == 1) {
                            LogUtils.logInfo(getCloseOneLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getAdListenerForCloseOne(SplashAdLoader2.this) != null) {
                                getAdListenerForCloseOneClose(SplashAdLoader2.this).onAdClosed();
                            }
                        } else if (clickType == 2 || clickType == 4) {
                            LogUtils.logInfo(getCloseTwoLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getAdListenerForCloseTwo(SplashAdLoader2.this) != null) {
                                getAdListenerForCloseTwoSkip(SplashAdLoader2.this).onSkippedVideo();
                                getAdListenerForCloseTwoClose(SplashAdLoader2.this).onAdClosed();
                            }
                        } else if (clickType == 3) {
                            LogUtils.logInfo(getCloseThreeLogTag(SplashAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getAdListenerForCloseThree(SplashAdLoader2.this) != null) {
                                getAdListenerForCloseThreeClose(SplashAdLoader2.this).onAdClosed();
                            }
                        } else if (getAdListenerForCloseElse(SplashAdLoader2.this) != null) {
                            getAdListenerForCloseDefault(SplashAdLoader2.this).onAdClosed();
                        }
                        // With useIcon and no click-eye window showing, the manager is closed
                        // here; when it is showing, closing is left to
                        // ClickEyeListener.onSplashClickEyeClose.
                        boolean isShowing = ClickEyeManager.getInstance().showing;
                        if (useIcon && !isShowing) {
                            ClickEyeManager.getInstance().close();
                        }

                    }
                });

            }
        }, 5000);

    }

}
