package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory9 {

    public static AdLoader createLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config,
                               AdListener adListener, AdRequestParams requestParams, String appName) {
        String providerName = provider != null ? provider.getSourceName() : "";
        int adType = config != null ? config.getAdType() : -1;

        // 仅处理一个特定的广告源
        if (providerName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (adType) {
                case 3:
                    return new AdType3Loader(context, provider, config, adListener, requestParams, appName);
                case 22:
                    return new AdType22Loader(context, provider, config, adListener, requestParams, appName);
                case 23:
                    return new AdType23Loader(context, provider, config, adListener, requestParams, appName);
                case 6:
                    return new AdType6Loader(context, provider, config, adListener, requestParams, appName);
                case 7:
                    return new AdType7Loader(context, provider, config, adListener, requestParams, appName);
                case 8:
                    return new AdType8Loader(context, provider, config, adListener, requestParams, appName);
                case 9:
                    return new AdType9Loader(context, provider, config, adListener, requestParams, appName);
                case 10:
                    return new AdType10Loader(context, provider, config, adListener, requestParams, appName);
                case 11:
                    return new AdType11Loader(context, provider, config, adListener, requestParams, appName);
                case 12:
                    return new AdType12Loader(context, provider, config, adListener, requestParams, appName);
                case 13:
                    return new AdType13Loader(context, provider, config, adListener, requestParams, appName);
                default:
                    break;
            }
        }
        return null;
    }
}
