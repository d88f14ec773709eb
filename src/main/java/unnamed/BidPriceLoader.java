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
        int sdkPlatform = adLoader.getSdkPlatform();
        if (sdkPlatform == 6 || sdkPlatform == 4) {
            AdRevenueTracker.getInstance().dispatchDecimal(adLoader.getPriceSource(), new AdRevenueTracker.DecimalLoader() {
                @Override
                public void onGotDecimal(BigDecimal bigDecimal) {
                    String adId = adLoader.getAdId();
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
