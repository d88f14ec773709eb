/*
 * Shows the small floating window that follows a splash ad inside the current activity, taking the
 * ad, its view and the showing state from the shared ClickEyeManager singleton. Once showSplash
 * has placed a view, it registers ClickEyeListener on the ad so that closing the window removes
 * the view and closes the manager.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

/**
 * 展示开屏广告点睛小窗
 */
public class SplashAdPresenter {

    public final Activity activity;

    public SplashAdPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在当前页面中展示开屏点睛小窗
     */
    public void showSplash() {
        final ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
        // When the manager reports nothing showing, it is closed and no window is built.
        if (!clickEyeManager.showing) {
            clickEyeManager.close();
            return;
        }
        ClickEyeManager currentManager = ClickEyeManager.getInstance();
        SoftReference<CSJSplashAd> currentAdRef = currentManager.splashAdRef;
        // The ad is held through a soft reference and may already have been collected; in that
        // case no window is attached and the method returns at the null check below.
        CSJSplashAd currentAd = currentAdRef != null ? currentAdRef.get() : null;
        ViewGroup clickEyeView = null;
        if (currentAd != null) {
            ViewGroup actRoot = (ViewGroup) activity.findViewById(android.R.id.content);
            SplashClickEyeAdapter adapter = new SplashClickEyeAdapter(this, currentAd, currentManager);
            if (actRoot != null) {
                View splashView = currentManager.splashView;
                if (splashView != null) {
                    // The window goes into the activity's content root, so both that root and the
                    // manager's saved splash view must exist.
                    clickEyeView = currentManager.showClickEye(splashView, actRoot, adapter);
                }
            }
        }
        if (clickEyeView == null) {
            return;
        }
        // Zero resource ids turn off the activity transition animation.
        activity.overridePendingTransition(0, 0);
        SoftReference<CSJSplashAd> adRef = clickEyeManager.splashAdRef;
        CSJSplashAd ad = adRef != null ? adRef.get() : null;
        ClickEyeListener listener = new ClickEyeListener(clickEyeView, ad);
        if (ad != null) {
            ad.setSplashClickEyeListener(listener);
        }
    }

    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        public SoftReference<View> viewRef;

        public ClickEyeListener(View clickEyeView, CSJSplashAd ad) {
            viewRef = new SoftReference<>(clickEyeView);
            SoftReference<CSJSplashAd> adRef = new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeClose() {
            // Hiding, detaching and clearing the reference happen once; later close calls skip
            // straight to closing the manager, which runs every time.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                ViewUtils.removeFromParent(viewRef.get());
                viewRef = null;
            }
            ClickEyeManager.getInstance().close();

        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashClickEyeClick() {

        }
    }
}
