/*
 * Splash-type ad built on the native ad flow. When the request params carry a container, the ad is
 * wrapped in a SplashAdView on that container; otherwise the parent's decoration is used. Only the
 * latest view is kept, and its animator is released when it is replaced or when the ad is
 * destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 描述：开屏广告，广告类型为SPLASH
 */
public class SplashAd2 extends TencentNativeAd {

    private SplashAdView splashView;

    public SplashAd2(Context mContext, BaseAdProvider mProvider,
                     PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdRequestParams requestParams, String posId) {
        super(mContext, mProvider, configItem, adListener, requestParams, posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public NativeAdLayout decorateAdView(NativeAdLayout adCallback) {
        // Missing request params are treated the same as a missing container.
        ViewGroup container = (null == requestParams) ? null : requestParams.getContainer();
        if (null == container) {
            return super.decorateAdView(adCallback);
        } else {
            SplashAdView layout = new SplashAdView(getActivity(), container);
            // The previous view's animator is released before its reference is overwritten, so no
            // replaced view keeps animating.
            if (null != splashView) {
                splashView.releaseAnimator();
            }
            splashView = layout;
            return layout;
        }
    }

    @Override
    public void destroy() {
        // The parent is destroyed first, then the splash view's animator is released and the
        // reference dropped.
        super.destroy();
        // 释放开屏视图
        if (null != splashView) {
            splashView.releaseAnimator();
            // 将引用置空
            splashView = null;
        }
    }
}
