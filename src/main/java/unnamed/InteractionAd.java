/*
 * A native ad loader that reports its source type as INTERACTION. Its showAd calls displayAd and
 * ignores the activity it is passed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class InteractionAd extends NativeAdLoader {
   public InteractionAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdRequestParams params, String source) {
      super(context, provider, configItem, listener, params, source);
   }

   @Override
   public AdSourceType getAdSourceType() {
      return AdSourceType.INTERACTION;
   }

   @Override
   public void showAd(Activity activity) {
      this.displayAd();
   }
}
