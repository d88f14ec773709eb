/*
 * Subclasses ByteDanceNativeAd and passes every constructor argument straight to the superclass.
 * showAd ignores the given Activity and calls the inherited displayAd instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PositionAd extends ByteDanceNativeAd  {


    public PositionAd(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams adRequestParams, String idUsage) {
        super(context, baseAdProvider, positionConfigItem, listener, adRequestParams, idUsage);
    }


    @Override
    public void showAd(Activity activity){
        displayAd();
    }

}
