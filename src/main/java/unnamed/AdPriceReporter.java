/*
 * Reports the eCPM of type-5 ad loaders. load passes it to the shared AdRevenueTracker, whose
 * callback logs the position id and the result, then hands the result's string form to the given
 * listener's onError. Null loaders and other types are ignored.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告价格回调类
 * 实现LoaderCallback接口，将加载器的价格结果传给监听器
 */
public class AdPriceReporter implements AdLoadCallback2 {
    
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    @Override
    public void load(AdLoader adLoader, ErrorListener errorListener) {
        if (adLoader == null) {
            return;
        }
        
        // 只处理来源类型为5的加载器
        if (adLoader.getAdType() == 5) {
            // Although named platformName, this holds the position id and is used only in the log.
            String platformName = adLoader.getPositionId();
            AdRevenueTracker.getInstance().dispatchDecimal(adLoader.getEcpm(), result -> {
                LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + platformName);
                LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + result.toString());
                errorListener.onError(result.toString());
            });
        }
    }
    
    @Override
    public void setListener(ErrorListener errorListener) {
        // 此类不需要设置监听器
    }
    
    @Override
    public int getPriority() {
        // Fixed priority value of 6.
        return 6;
    }
}
