/*
 * Shows a splash ad's click-eye view in the container from the given info once the manager signals
 * show, then releases the manager; progress updates are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲开屏点睛视图展示回调
 */
public class SplashClickEyeListener implements ClickEyeManager.SplashListener {

    public final SplashAdLoader2.ClickEyeListener info;

    public final CSJSplashAd splashAd;

    public SplashClickEyeListener(final SplashAdLoader2.ClickEyeListener info, CSJSplashAd ad) {
        this.info = info;
        this.splashAd = ad;
    }

    @Override
    public void onProgress(final int mainProgress) {

    }

    @Override
    public void onShow() {
        splashAd.showSplashClickEyeView(info.container);
        ClickEyeManager.getInstance().release();
    }

}
