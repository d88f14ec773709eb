/*
 * Bridges ClickEyeManager's splash callbacks to a CSJ splash ad. On show, the ad's click-eye view
 * is placed into the host activity's content view, and the manager is then released. Countdown
 * progress is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeAdapter implements ClickEyeManager.SplashListener {

    public final SplashAdPresenter host;
    public final CSJSplashAd splashAd;
    public final ClickEyeManager listener;

    public SplashClickEyeAdapter(SplashAdPresenter host, CSJSplashAd splashAd, ClickEyeManager listener) {
        this.host = host;
        this.splashAd = splashAd;
        this.listener = listener;
    }

    @Override
    public void onShow() {
        View content = host.activity.findViewById(android.R.id.content);
        splashAd.showSplashClickEyeView((ViewGroup) content);
        listener.release();
    }

    @Override
    public void onProgress(int countdown) {

    }
}
