/*
 * Picks an ad placement config from the cached AdGroupConfig timeline. First it finds a strategy,
 * by ad type at position 5 or otherwise by priority string. It then scans that strategy's
 * placement list for the first entry that names the provider key and whose ratio range holds the
 * given ratio. Entries naming fallbackKey are tried only when no entry names the provider at all.
 * Strategies that exist with an empty ad list are recorded in AdStrategyManager. findAdByPosition
 * can then narrow an AdResult to a slot, shifting slot ranges by the result's weight.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

public class AdSelector {

    private static final String fallbackKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int INVALID_TYPE = -1;
    /**
     * Fetched lazily by getCache and shared by all static calls.
     */
    private static AdStrategyManager cacheStore;

    /**
     * Stores the priority and name of a strategy that exists but lists no ads. Every lookup
     * through selectAd or hasAd that lands on such a strategy records it again.
     */
    private static void handleEmptyAd(AdGroupConfig.AdStrategy item) {
        if (item != null && (item.getAdList() == null || item.getAdList().size() == 0)) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            getCache().storeValue(item.getPriority(), item.getAdName());
        }
    }

    /**
     * Half-open interval [min, max), with bounds swapped when given in reverse. For example, ratio
     * 0.5 with min 1.0 and max 0.2 checks [0.2, 1.0) and matches, while ratio 1.0 does not.
     */
    private static boolean isInRange(double ratio, double min, double max) {
        double realMin = Math.min(min, max);
        double realMax = Math.max(min, max);
        return ratio >= realMin && ratio < realMax;
    }

    @Nullable
    private static AdGroupConfig.AdStrategy findAdItem(int position, AdGroupConfig timeline, @Nullable String priority, int adType) {
        // Unsupported types become -1, so at position 5 they only match strategies whose ad type
        // is -1.
        int type = validType(adType);
        if (timeline == null) {
            return null;
        } else if (position == 5) {
            if (timeline.getExtras() == null || timeline.getExtras().size() <= 0) {
                return null;
            }
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdGroupConfig.AdStrategy item : timeline.getExtras()) {
                if (type == item.getAdType()) {
                    return item;
                }
            }
            return null;
        } else if (TextUtils.isEmpty(priority) || timeline == null || timeline.getExtras() == null) {
            return null;
        } else {
            for (AdGroupConfig.AdStrategy item : timeline.getExtras()) {
                if (priority.equals(item.getPriority())) {
                    return item;
                }
            }
            return null;
        }
    }

    public static AdResult selectAd(int position, @Nullable String priority, int adType, double ratio, String adKey) {
        AdGroupConfig timeline = AdCacheStore.getTimeline();
        AdGroupConfig.AdStrategy item = findAdItem(position, timeline, priority, adType);
        if (item != null) {
            handleEmptyAd(item);
        }

        // When adKey equals one fixed key, platforms are matched against fallbackKey instead.
        String providerKey = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adKey) ? fallbackKey : adKey;
        if (!hasItems(item)) {
            return null;
        } else {
            // ratioHit turns true as soon as any placement lists the provider, even if its range
            // misses, and that skips the fallback pass. For example, a provider listed only with
            // range [0, 0.3) and ratio 0.5 gives null.
            boolean ratioHit = false;
            for (AdGroupConfig.PlacementConfig config : item.getAdList()) {
                if (config.getPlatforms() != null && config.getPlatforms().size() > 0 && config.getPlatforms().contains(providerKey)) {
                    ratioHit = true;
                    if (isInRange(ratio, config.getMinRatio(), config.getMaxRatio())) {
                        return buildResult(item.getPriority(), adKey, config, ratio);
                    }
                }
            }

            if (!ratioHit) {
                for (AdGroupConfig.PlacementConfig config : item.getAdList()) {
                    if (config.getPlatforms() != null && config.getPlatforms().size() > 0 && config.getPlatforms().contains(fallbackKey)) {
                        if (isInRange(ratio, config.getMinRatio(), config.getMaxRatio())) {
                            return buildResult(item.getPriority(), adKey, config, ratio);
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Slot ranges are shifted by the result's weight, which is the ratio used in selection. With
     * weight 0.2, a slot [0, 0.5) matches inputs in [0.2, 0.7). Negative input, or a missing
     * result, config or slot list, gives null.
     */
    @Nullable
    public static AdGroupConfig.AdSlotConfig findAdByPosition(double input, AdResult adResult) {
        if (adResult != null && adResult.config != null && adResult.config.getSlots() != null && input >= 0) {
            double offset = adResult.weight;
            for (AdGroupConfig.AdSlotConfig item : adResult.config.getSlots()) {
                if (isInRange(input, item.getMinLevel() + offset, item.getMaxLevel() + offset)) {
                    return item;
                }
            }
        }

        return null;
    }

    public static boolean hasAd(int position, String priority, int adType) {
        AdGroupConfig timeline = AdCacheStore.getTimeline();
        AdGroupConfig.AdStrategy item = findAdItem(position, timeline, priority, adType);
        if (item != null) {
            handleEmptyAd(item);
        }

        return hasItems(item);
    }

    /**
     * Synchronized so that concurrent first calls fetch the manager once.
     */
    private static synchronized AdStrategyManager getCache() {
        if (cacheStore == null) {
            cacheStore = AdStrategyManager.getInstance();
        }

        return cacheStore;
    }

    /**
     * Never returns null. When nothing matches, the result has a null config but still carries the
     * priority, key and ratio.
     */
    @NonNull
    public static AdResult selectAdOrDefault(int position, @Nullable String priority, int adType, double ratio, String adKey) {
        AdResult result = selectAd(position, priority, adType, ratio, adKey);
        return result != null ? result : buildResult(priority, adKey, null, ratio);
    }

    /**
     * The result's adKey field holds the priority, and positionName holds the key argument,
     * replaced by another fixed string when the key equals a fixed value.
     */
    private static AdResult buildResult(String priority, String adKey, AdGroupConfig.PlacementConfig config, double ratio) {
        AdResult out = new AdResult();
        out.adKey = priority;
        out.positionName = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adKey) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : adKey;
        out.config = config;
        out.weight = ratio;
        return out;
    }

    private static boolean hasItems(AdGroupConfig.AdStrategy item) {
        return item != null && item.getAdList() != null && item.getAdList().size() > 0;
    }

    /**
     * Accepts 1 to 6 and 8. The value 7 and any other value map to -1.
     */
    private static int validType(int adType) {
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                return adType;
            default:
                return -1;
        }
    }

    /**
     * Outcome of a selection. buildResult fills adKey, positionName, config and weight. create
     * fills posId, tagName and both ratio bounds instead and leaves config null.
     */
    public static final class AdResult {
        public String posId;
        public double minRatio;
        public double maxRatio;
        public String positionName;
        public AdGroupConfig.PlacementConfig config;
        public String adKey;
        public String tagName;
        public double weight;

        /**
         * weight and maxRatio both take ratio, and posId, tagName and positionName all take adKey.
         */
        public static AdResult create(String key, double ratio, double minRatio, String adKey) {
            AdResult result = new AdResult();
            result.adKey = key;
            result.maxRatio = ratio;
            result.minRatio = minRatio;
            result.posId = adKey;
            result.tagName = adKey;
            result.positionName = adKey;
            result.weight = ratio;
            return result;
        }

        /**
         * Reads the ratio bounds from config directly, so config must be non-null.
         */
        public String describe() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + weight + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getMinRatio() + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getMaxRatio() + StringDecoder.decode(new byte[]{}, new byte[]{}) + config;
        }
    }
}
