/*
 * Ad waterfall controller that filters ad loaders by price according to the active StrategyParams
 * mode before handing them to the AdWaterfallController base. The constructor builds a logPrefix
 * from the mode, placement, slot title and position key, and every later log line starts with it.
 * isLoaderUsable and isPriceAcceptable together decide whether putLoader and onShown pass a loader
 * on to the base class or only log a warning. onAdSwitch re-checks the outgoing loader's price and
 * re-registers it either way.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdReportListener extends AdWaterfallController {
    public AdReportListener(SessionState adSlot2) {
        super(adSlot2);

        // Default prefix; the fallback-mode branch below replaces it, so fallback logs carry their
        // own prefix as well as their own detail.
        String modePrefix = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String modeDetail;
        if (StrategyParams.isPrimaryMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StrategyParams.isCappedMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StrategyParams.isSecondaryMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StrategyParams.isFallbackMode()) {
            modeDetail = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            modePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // With no recognised mode the detail part of the prefix is empty and nothing else
            // changes.
            modeDetail = "";
        }
        // Assigns the inherited logPrefix; placementId and positionKey are read from the base
        // class after super(adSlot2) has run, so they must be set there by then.
        logPrefix = modePrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + adSlot2.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + positionKey + StringDecoder.decode(new byte[]{},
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

    /**
     * A loader counts as usable when it is non-null and either loaded or cached; a null loader is
     * unusable, so callers check this before reading its eCPM.
     */
    private boolean isLoaderUsable(AdLoader adLoader) {
        return adLoader != null && (adLoader.isLoaded() || adLoader.isCached());
    }

    /**
     * Compares the loader's eCPM with the mode's threshold: in capped mode the price must be at
     * most the cap, and in fallback mode it must be strictly below the fallback price. In any
     * other mode it returns false.
     */
    private boolean isPriceAcceptable(AdLoader adLoader) {
        double price = adLoader.getEcpm();
        LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}) + price);
        if (StrategyParams.isCappedMode()) {
            // A null cap becomes 0, so only an eCPM of 0 or less passes; for example, eCPM 12.5
            // against cap 10 gives false.
            double priceFlag = StrategyParams.getCapPrice() != null ? StrategyParams.getCapPrice() : 0;// 0 by default

            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + priceFlag);

            // The boundary is inclusive: eCPM 10 with cap 10 passes.
            return price <= priceFlag;
        } else if (StrategyParams.isFallbackMode()) {
            Double priceFlag = StrategyParams.getFallbackPrice();
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + priceFlag);
            // 没有价格值时视为不符合要求
            return priceFlag != null && price < priceFlag;
        }
        return false;
    }


    @Override
    public void onAdSwitch(AdLoader before, AdLoader after) {
        // A null outgoing loader is ignored. Otherwise its eCPM is read only for logging, and
        // isPriceAcceptable reads it again.
        if (before != null) {
            double price = before.getEcpm();
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            //当前的报价是否合规
            if (isPriceAcceptable(before)) {
                if (StrategyParams.isCappedMode()) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));

                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}));

                } else if (StrategyParams.isFallbackMode()) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + before.sourceId
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + price
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                // A passing loader is only re-added through addLoader, with a mode-specific note
                // in logBuffer.
                addLoader(before, false);
            } else {
                logBuffer.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A failing loader is re-added and also stored under the inherited key through
                // this class's putLoader, where it fails the price check again and so reaches the
                // base class. Listeners are then notified.
                addLoader(before, false);
                putLoader(key, before);
                notifyLoaderAdded(before);
            }
        }
    }

    @Override
    public void putLoader(String style, AdLoader adLoader) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Loaders that are unusable, or usable but outside the price rule, go to the base class. A
        // usable loader that passes the price rule is not stored and is only logged. Because
        // isLoaderUsable comes first, a null loader never reaches getEcpm here.
        if (!isLoaderUsable(adLoader) || !isPriceAcceptable(adLoader)) {
            super.putLoader(style, adLoader);
        } else {
            LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getSourceName()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPositionId()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getEcpm()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    public boolean shouldSkipLoader(AdLoader adLoader) {
        return false;
    }

    @Override
    public void onShown(AdLoader adLoader) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Uses the same test as putLoader: only loaders that fail it reach the base class's
        // onShown handling.
        if (!isLoaderUsable(adLoader) || !isPriceAcceptable(adLoader)) {
            super.onShown(adLoader);   //super 处理
        } else {
            LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getSourceName()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPositionId()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getEcpm()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
