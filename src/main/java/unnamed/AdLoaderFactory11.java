/*
 * Builds an ad loader for one position. It compares the provider's source name with a single
 * decoded name and, on a match, hands every argument to AdLoaderFactory9. Each branch logs under a
 * tag built from the position id, recording the source and ad type, the chosen loader class, or
 * the reason no loader was built. The caller gets null when the source does not match or the
 * delegate returns null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory11
        implements AdLoaderFactory10 {

    @Override
    public AdLoader createLoader(Context ctx, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config,
                                 AdListener listener, AdRequestParams requestParams, String posId) {

        AdLoader loader = null;
        // A null provider becomes an empty source name, so the comparison below needs no null
        // check.
        String source = provider != null ? provider.getSourceName() : "";
        // The -1 for a missing config is only used in the log text.
        int adType = config != null ? config.getAdType() : -1;
        String tag = StringDecoder.decode(new byte[]{},
                new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{});
        LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + source + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        if (source.equalsIgnoreCase(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            // On success the loader's simple class name is logged; a null result is logged as a
            // warning that includes the ad type.
            loader = AdLoaderFactory9.createLoader(ctx, provider, config, listener, requestParams, posId);
            if (loader != null) {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + loader.getClass().getSimpleName());
            } else {
                LogUtils.logWarn(tag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            // Any other source ends up here, and loader stays null.
            LogUtils.logError(tag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + source + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return loader;
    }

}
