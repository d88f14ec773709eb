/*
 * Factory contract: from a context, provider, position config item, listener, request params and a
 * string, it produces an AdLoader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory10 {
    AdLoader createLoader(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String str);
}
