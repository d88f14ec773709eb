/*
 * Builds the ordered waterfall of ad items for one position from its config list. For each config
 * item it looks up the platform's bid result in the shared CachedAdManager, with a fallback key,
 * and picks a slot config by eCPM price. Items with no bid result, no matching slot or a price
 * under the platform's threshold are logged and left out. When a loader is later bound to an item,
 * bindLoader passes that item's bid result and slot config on to it.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class EcpmAdListBuilder extends PositionAdLoader {

    /**
     * Kept here so that findPlatform can read bidResults from the manager.
     */
    public CachedAdManager config;

    public EcpmAdListBuilder(CachedAdManager config, PositionConfigBean positionConfig, SessionState sessionState,
                             boolean preloadResource) {
        super(config, positionConfig, sessionState, preloadResource);
        this.config = config;
    }

    @Override
    public void bindLoader(WaterfallItem adItem, AdLoader adLoader) {
        super.bindLoader(adItem, adLoader);
        // Runs after the base binding and relies on buildAdItems having set both adResult and
        // slotConfig on the item.
        adLoader.applyBidResult(adItem.adResult, adItem.slotConfig);
    }

    @Override
    public List<WaterfallItem> buildAdItems() {
        List<WaterfallItem> adList = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        // A null or empty config returns an empty list rather than null, so callers can always
        // iterate the result.
        if (adConfig == null || adConfig.size() <= 0) {
            return adList;
        }
        for (PositionConfigBean.PositionConfigItem item : adConfig) {
            double ecpmPrice = item.getEcpmPrice();
            AdSelector.AdResult adResult = findPlatform(item.getAdPlatform());
            AdGroupConfig.AdSlotConfig posInfo = null;
            if (adResult != null) {
                // The slot is chosen by price within the platform's result; a null result sends
                // the item to the no-slot warning branch below.
                posInfo = AdSelector.findAdByPosition(ecpmPrice, adResult);
            }
            if (posInfo != null) {
                // A maxRatio of zero or less turns the threshold off; with maxRatio 2.0, an item
                // priced 1.5 is dropped while one priced 2.0 is kept.
                double maxRatio = adResult.maxRatio;
                // Skip items whose eCPM is below the platform's threshold
                if (maxRatio > 0 && ecpmPrice < maxRatio) {
                    LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + adResult.posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmPrice
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxRatio + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    continue;
                }
                // Items are appended in config order, so the waterfall keeps the order of the
                // position config.
                WaterfallItem newAdItem = new WaterfallItem();
                newAdItem.adResult = adResult;
                newAdItem.configItem = item;
                newAdItem.slotConfig = posInfo;
                adList.add(newAdItem);
                // The message is only assembled when logging is enabled, which avoids the string
                // work on every item.
                if (LogUtils.isEnabled()) {
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + ecpmPrice + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adResult.posId + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + posInfo.getRatio() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + posInfo.getMaxLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (adResult == null) {
                // Reached when neither the item's platform nor the fallback key has a bid result,
                // so the item is skipped.
                if (LogUtils.isEnabled()) {
                    LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmPrice + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (LogUtils.isEnabled()) {
                // Reached when the platform has a bid result but no slot matches the item's price,
                // so the item is skipped.
                LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmPrice + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adResult.posId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return adList;
    }

    /**
     * buildAdItems treats a null return as an unknown platform: it logs a warning and skips the
     * item.
     */
    public AdSelector.AdResult findPlatform(String platform) {
        String _platform = platform;
        // Fall back to the default entry when the platform is not registered
        if (!config.bidResults.containsKey(_platform)) {
            _platform = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return config.bidResults.get(_platform);
    }


    @Override
    public void logResult(List<WaterfallItem> adList) {
        super.logResult(adList);
        // Appends the number of built items to the base class's result logging.
        LogUtils.logDebug(logTag, logPrefix + adList.size());
    }
}
