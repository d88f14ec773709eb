package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdReportListener extends AdWaterfallController {
    public AdReportListener(AdSlot2 adSlot2) {
        super(adSlot2);

        String modePrefix = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String modeDetail;
        if (AdSettings.isPrimaryMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (AdSettings.isCappedMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (AdSettings.isSecondaryMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (AdSettings.isFallbackMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            modePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            modeDetail = "";
        }
        logPrefix = modePrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + adSlot2.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + adPositionName + StringDecoder.decode(new byte[]{},
                new byte[]{}) + modeDetail
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onShow(Activity activity, int i) {

    }

    private boolean isLoaderUsable(AdLoader adLoader) {
        return adLoader != null && (adLoader.isLoaded() || adLoader.isCached());
    }

    private boolean isPriceAcceptable(AdLoader adLoader) {
        double price = adLoader.getPrice();
        LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}) + price);
        if (AdSettings.isCappedMode()) {
            double priceFlag = AdSettings.getCapPrice() != null ? AdSettings.getCapPrice() : 0;// 0 by default

            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + priceFlag);

            return price <= priceFlag;
        } else if (AdSettings.isFallbackMode()) {
            Double priceFlag = AdSettings.getFallbackPrice();
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + priceFlag);
            // 没有价格值时视为不符合要求
            return priceFlag != null && price < priceFlag;
        }
        return false;
    }


    @Override
    public void onAdSwitch(AdLoader before, AdLoader after) {
        if (before != null) {
            double price = before.getPrice();
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            //当前的报价是否合规
            if (isPriceAcceptable(before)) {
                if (AdSettings.isCappedMode()) {
                    processLog.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));

                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}));

                } else if (AdSettings.isFallbackMode()) {
                    processLog.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + before.sourceId
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + price
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                detachLoader(before);
            } else {
                processLog.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                detachLoader(before);
                putLoader(adStyle, before);
                notifyLoaderUpdated(before);
            }
        }
    }

    @Override
    public void putLoader(String style, AdLoader adLoader) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (!isLoaderUsable(adLoader) || !isPriceAcceptable(adLoader)) {
            super.putLoader(style, adLoader);
        } else {
            LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getSourceType()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPositionId()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPrice()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    @Override
    public boolean shouldSkipLoader(AdLoader adLoader) {
        return false;
    }

    @Override
    public void onLoaderShown(AdLoader adLoader) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (!isLoaderUsable(adLoader) || !isPriceAcceptable(adLoader)) {
            super.onLoaderShown(adLoader);   //super 处理
        } else {
            LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getSourceType()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPositionId()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPrice()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
