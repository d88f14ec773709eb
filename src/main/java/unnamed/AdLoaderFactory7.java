/*
 * Chooses a concrete ad loader for one ad position. It reads the provider's source name and the
 * position's ad type. When the name matches one fixed source, it maps the type to a loader class
 * and passes every argument through unchanged. A source name that does not match, an unmapped
 * type, or a null position yields null, so callers must null-check the result.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory7 {
    public static AdLoader createAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem adPositionBean, AdListener listener, AdRequestParams requestParams, String sessionId) {
        // A null provider is read as an empty name rather than causing a NullPointerException
        // here.
        String sourceName = provider != null ? provider.getSourceName() : "";
        // A null position gets type -1, which has no case below, so the method returns null.
        int adType = adPositionBean == null ? -1 : adPositionBean.getAdType();
        if (sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Only types 2 to 15 have a loader, and each builds a new instance with the same six
            // arguments. Types such as 0, 1, 16 or -1 reach the break and fall through to null.
            switch (adType) {
                case 2:
                    return new SplashAdAdapter(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 3:
                    return new BaiduFeedAd(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 4:
                    return new FeedAdLoader(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 5:
                    return new BaiduFeedAdLoader(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 6:
                    return new RewardVideoAdapter(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 7:
                    return new AdViewLoader(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 8:
                    return new BaiduFeedAd2(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 9:
                    return new BaiduExpressFeedAd(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 10:
                    return new BaiduInterstitialSource(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 11:
                    return new RewardVideoLoader(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 12:
                    return new BaiduFeedAdapter(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 13:
                    return new FeedAdLoader2(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 14:
                    return new FullScreenVideoAdapter2(context, provider, adPositionBean, listener, requestParams, sessionId);
                case 15:
                    return new SplashAdSource(context, provider, adPositionBean, listener, requestParams, sessionId);
                default:
                    break;
            }
        }
        // Reached when the source name does not match or the type had no case.
        return null;
    }
}
