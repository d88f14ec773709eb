/*
 * Acts as an ad loader that never loads an ad: it reports the ERROR source type, and loadAd fails
 * at once with a message built from the position id, source id and platform, then passes control
 * on through loadNext. The constructor keeps the source field non-null by putting a NoopAdLoader
 * in place of a missing source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

public class AdPlatformLoader extends AdLoader {

    public BaseAdProvider source;
    public String sourceId;
    public String platform;

    public AdPlatformLoader(Context context, BaseAdProvider source, PositionConfigBean.PositionConfigItem adUnit, AdListener adListener, AdRequestParams adRequestParams, String strategy) {
        super(context, source, adUnit, adListener, adRequestParams, strategy);
        // This reads the raw argument before the substitution below, so a missing source gives an
        // empty id rather than a name taken from the no-op loader.
        this.sourceId = source != null ? source.getSourceName() : "";
        this.platform = adUnit.getAdPlatform();
        this.source = source == null ? new NoopAdLoader() : source;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public void loadAd() {
        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId);
        notifyLoadFailed(StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + platform + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        loadNext();
    }

    @Override
    public BaseAdProvider getAdSource() {
        return this.source;
    }

    @Override
    public void showAd(Activity activity) {

    }
}
