/*
 * Reacts to a loaded ad: when the loader's status is 4 or 6, it hands the loader's eCPM to the
 * shared AdRevenueTracker, and when the tracker calls back with a BigDecimal it logs the source id
 * and the value and passes the value's text to the error listener.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class BidPriceLoader implements AdLoadCallback2 {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    @Override
    public void load(AdLoader adLoader, ErrorListener errorListener) {
        if (adLoader == null) {
            return;
        }
        int sdkPlatform = adLoader.getStatus();
        // Any other status, like a null loader above, returns without ever calling the listener.
        if (sdkPlatform == 6 || sdkPlatform == 4) {
            AdRevenueTracker.getInstance().dispatchDecimal(adLoader.getEcpm(), new AdRevenueTracker.DecimalCallback() {
                @Override
                public void onDecimal(BigDecimal bigDecimal) {
                    String adId = adLoader.getSourceId();
                    LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                    LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal.toString());
                    errorListener.onError(bigDecimal.toString());
                }
            });
        }

    }

    @Override
    public void setListener(ErrorListener listener) {
    }

    @Override
    public int getPriority() {
        return 7;
    }


}
