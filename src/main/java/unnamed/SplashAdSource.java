/*
 * Reuses every loading behaviour of its parent ad source and differs only in reporting SPLASH as
 * its source type; the constructor passes all arguments straight to the parent.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告渠道
 */
public class SplashAdSource extends BaiduInterstitialSource {

    public SplashAdSource(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String str) {
        super(context, provider, positionConfigItem, adListener, adRequestParams, str);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
