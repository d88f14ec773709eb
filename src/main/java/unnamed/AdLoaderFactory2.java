/*
 * Creates an AdLoader only for providers whose source name equals one fixed name, ignoring case.
 * Construction is handed to AdLoaderFactory7. The source, ad type and outcome are logged under a
 * tag built from the key. A null provider is treated as an empty source name.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂
 */
public class AdLoaderFactory2 implements AdLoaderFactory10 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public AdLoader createLoader(Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem item, AdListener listener, AdRequestParams params, String key) {
        String sourceName = adProvider != null ? adProvider.getSourceName() : "";
        // -1 stands for a missing position item and is only used in log text.
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{});
        LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        // Any other source returns null without consulting the loader factory.
        if (!sourceName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.logError(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        } else {
            // A null from the delegate is logged as a warning with the ad type and returned as is.
            AdLoader loader = AdLoaderFactory7.createAdLoader(context, adProvider, item, listener, params, key);
            if (loader != null) {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getClass().getSimpleName());
            } else {
                LogUtils.logWarn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return loader;
        }
    }

}
