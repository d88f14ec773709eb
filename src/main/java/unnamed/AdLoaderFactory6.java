/*
 * Picks an ad loader for a provider and position. It builds an AdPlatformLoader only when the
 * provider's source name equals one decoded constant and the ad type is 1; every other combination
 * returns null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory6 {

    /**
     * 创建广告加载器，不支持的来源或类型返回 null
     */
    public static AdLoader createAdLoader(Context context, BaseAdProvider provider
            , PositionConfigBean.PositionConfigItem position
            , AdListener l
            , AdRequestParams params
            , String scenes) {

        AdLoader loader = null;

        // The empty source and the type -1 are defaults, so a null provider or position falls
        // through to the null result instead of throwing.
        String adSource = "";
        if (provider != null) {
            adSource = provider.getSourceName();
        }

        int adType = -1;
        if (position != null) {
            adType = position.getAdType();
        }

        if (adSource.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            if (adType == 1) {
                loader = new AdPlatformLoader(context, provider, position, l, params, scenes);
            }
        }

        return loader;
    }

}
