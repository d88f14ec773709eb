/*
 * Adapts a native ad so that, when the request params supply a container, the ad is shown in a
 * SplashAdView built on that container; otherwise the parent's layout is used. The most recent
 * view is kept so its animator can be released when it is replaced or when the controller is
 * destroyed. The ad source is reported as SPLASH.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdController extends TtNativeAdAdapter {

    public SplashAdView splashView; // 闪屏广告视图

    public SplashAdController(Context context, BaseAdProvider provider,
                              PositionConfigBean.PositionConfigItem config,
                              AdListener adListener, AdRequestParams requestParams,
                              String ritId) {
        super(context, provider, config, adListener, requestParams, ritId);
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout defaultLayout) {
        ViewGroup container = requestParams == null? null : requestParams.getContainer();
        if(container == null) {
            return super.decorateAdView(defaultLayout);
        }

        SplashAdView splashView = new SplashAdView(context, container);
        // The previous view's animator is released before the field is overwritten, because no
        // reference to that view remains here afterward.
        if(this.splashView != null) {
            this.splashView.releaseAnimator();
        }
        this.splashView = splashView;
        return splashView;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        if(this.splashView != null) {
            this.splashView.releaseAnimator();
            // Clearing the field makes a second destroy call skip the release.
            this.splashView = null;
        }
    }
}
