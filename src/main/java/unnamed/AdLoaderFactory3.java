package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory3 implements AdLoaderFactory10 {

    @Override
    public AdLoader createLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams adRequest, String positionId) {
        return createAdLoader(context, provider, positionConfigItem, listener, adRequest, positionId);
    }

    public static AdLoader createAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams adRequest, String positionId) {
        String sdkName = provider != null ? provider.getSourceName() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sdkName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (adType) {
                case 1:
                    return new RewardVideoAdAdapter2(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 2:
                    return new KsFullScreenVideoAdAdapter(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 3:
                    return new NativeAdLoader(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 4:
                    return new KsFeedAdProvider(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 5:
                    return new KsDrawAdProvider(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 7:
                    return new KsSplashAd(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 9:
                    return new KsInterstitialAdSource(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 10:
                    return new KsRewardVideoAd2(context, provider, positionConfigItem, listener, adRequest, positionId);
                case 11:
                    return new InteractionAd(context, provider, positionConfigItem, listener, adRequest, positionId);
                default:
                    return null;
            }
        }

        return null;
    }
}
