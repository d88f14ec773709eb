/*
 * Creates an ad loader for just one ad source, found by comparing the source's name without regard
 * to case against a decoded value, and leaves the actual construction to AdLoaderFactory3. Each
 * step is logged under a tag built around the cache key.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class DefaultAdLoaderFactory implements AdLoaderFactory10 {
    @Override
    public AdLoader createLoader(Context context, BaseAdProvider source, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener loadCallback, AdRequestParams requestParams, String cacheKey) {
        // A null source becomes an empty name and a null config becomes ad type -1, so the log
        // lines below can still be built.
        String sourceTag = source != null ? source.getSourceName() : "";
        int config = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String failTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheKey + StringDecoder.decode(new byte[]{}, new byte[]{});

        LogUtils.logInfo(failTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + config);

        // Any other source gets null, which callers must treat as meaning no loader.
        if (!sourceTag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.logError(failTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        AdLoader mAdLoader = AdLoaderFactory3.createAdLoader(context, source, positionConfigItem,loadCallback, requestParams, cacheKey);

        // A null result from the delegate is logged as a warning together with the ad type and is
        // then returned unchanged.
        if (mAdLoader != null) {
            LogUtils.logInfo(failTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + mAdLoader.getClass().getSimpleName());
        } else {
            LogUtils.logWarn(failTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + config + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdLoader;
    }
}
