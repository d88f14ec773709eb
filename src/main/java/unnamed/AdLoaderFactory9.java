/*
 * Chooses and builds a concrete ad loader for one ad source, keyed on the position config's ad
 * type. Each branch passes the same six arguments straight to the chosen loader's constructor. Any
 * source or type that does not match gives null instead of a loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory9 {

    /**
     * Both provider and config may be null, and neither is dereferenced without a check.
     */
    public static AdLoader createLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config,
                               AdListener adListener, AdRequestParams requestParams, String appName) {
        String providerName = provider != null ? provider.getSourceName() : "";
        // A missing config gives -1, which matches no case below, so the call returns null.
        int adType = config != null ? config.getAdType() : -1;

        // 仅处理一个特定的广告源
        if (providerName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each listed type code maps to exactly one loader class; for example, type 8 builds a
            // GdtSplashAd. Codes outside the set 3, 6-13, 22 and 23 (such as 1 or 4) break out and
            // return null.
            switch (adType) {
                case 3:
                    return new GdtNativeAdLoader(context, provider, config, adListener, requestParams, appName);
                case 22:
                    return new SplashAd2(context, provider, config, adListener, requestParams, appName);
                case 23:
                    return new RewardVideoAdLoader3(context, provider, config, adListener, requestParams, appName);
                case 6:
                    return new RewardVideoAdWrapper(context, provider, config, adListener, requestParams, appName);
                case 7:
                    return new NativeExpressAdWrapper(context, provider, config, adListener, requestParams, appName);
                case 8:
                    return new GdtSplashAd(context, provider, config, adListener, requestParams, appName);
                case 9:
                    return new TencentNativeAd(context, provider, config, adListener, requestParams, appName);
                case 10:
                    return new GdtBannerAd(context, provider, config, adListener, requestParams, appName);
                case 11:
                    return new GdtInterstitialAd2(context, provider, config, adListener, requestParams, appName);
                case 12:
                    return new GdtInterstitialAd(context, provider, config, adListener, requestParams, appName);
                case 13:
                    return new RewardVideoAdAdapter(context, provider, config, adListener, requestParams, appName);
                default:
                    break;
            }
        }
        // Reached for an unmatched source or an unlisted type, so callers must handle a null
        // loader.
        return null;
    }
}
