/*
 * Ad loader subclass that adds logging around the base loader's work. After the parent starts
 * loading, it logs the source id. On failure, it logs an error line built from the class name, the
 * position id, the position key and a platform id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class DebugAdReporter extends AdPlatformLoader {

    public DebugAdReporter(Context context, BaseAdProvider networkProvider, PositionConfigBean.PositionConfigItem adConfig, AdListener listener, AdRequestParams params, String sourceId) {
        super(context, networkProvider, adConfig, listener, params, sourceId);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The parent load runs first, so this line is written only after the request has been
        // started.
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + platform + StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    @Override
    public void setFailureMessage(String error) {
        super.setFailureMessage(error);
        String platformId = this.sourceId;
        // Falls back to the platform name when the source id is empty or equals a decoded marker
        // string.
        if(TextUtils.isEmpty(platformId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(platformId)) {
            platformId = this.platform;
        }
        String logFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The locale is fixed, so number formatting in the message does not depend on the device
        // settings.
        String logInfo = String.format(Locale.CHINA, logFormat, DebugAdReporter.class.getSimpleName(), positionId, positionKey, platformId);
        LogUtils.logError(logTag, logInfo);
    }

}
