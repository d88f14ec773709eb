/*
 * Builds an AdGroupConfig from an auto-strategy protobuf response and writes such a config as a
 * short text summary. fromResponse turns the flash list into the main strategies. Each strategy
 * gets placement groups from convertGroups, and each group gets slot rows from convertEcpmItems.
 * The address list becomes the extra strategies through convertAddress. serialize writes only
 * counts and priorities, so no other field reaches the summary.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AdAutoStrategyConverter {

    /**
     * A null list counts as zero and its priority section is left out. Example: two items with
     * priorities 5 and 7 and null extras give total 2, item count 2, then 5 and 7 each followed by
     * a separator, then extra count 0 with no priority section.
     */
    public static String serialize(AdGroupConfig list) {
        ArrayList<AdGroupConfig.AdStrategy> items = list.getItems();
        ArrayList<AdGroupConfig.AdStrategy> extras = list.getExtras();
        StringBuilder sb = new StringBuilder();
        int itemSize = items != null ? items.size() : 0;
        int extraSize = extras != null ? extras.size() : 0;
        // 总数
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(itemSize + extraSize);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(itemSize);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (itemSize > 0) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdGroupConfig.AdStrategy strategy : items) {
                sb.append(strategy.getPriority()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(extraSize);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (extraSize > 0) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdGroupConfig.AdStrategy strategy : extras) {
                sb.append(strategy.getPriority()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sb.toString();
    }

    /**
     * Address entries have no placement groups, so adList stays null and the address URL goes into
     * adName. Priority and ad type come from the same proto fields as in the main strategies.
     */
    private static AdGroupConfig.AdStrategy convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        AdGroupConfig.AdStrategy strategy = new AdGroupConfig.AdStrategy();
        strategy.setPriority(address.getAutoStrategyId());
        strategy.setAdType(address.getAdPositionType());
        strategy.setAdList(null);
        strategy.setAdName(address.getUrl());
        return strategy;
    }

    /**
     * A list is created and attached to the config only when the matching response list is
     * non-null. An empty response list gives an empty, non-null list, unlike convertGroups, which
     * returns null for empty input.
     */
    public static AdGroupConfig fromResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AdGroupConfig config = new AdGroupConfig();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> adStrategyConfigs = response.getFlashList();
        if (null != adStrategyConfigs) {
            ArrayList<AdGroupConfig.AdStrategy> items = new ArrayList<>();
            config.setItems(items);
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig adStrategyConfig : adStrategyConfigs) {
                AdGroupConfig.AdStrategy strategy = new AdGroupConfig.AdStrategy();
                strategy.setPriority(adStrategyConfig.getAutoStrategyId());
                strategy.setAdType(adStrategyConfig.getAdPositionType());
                strategy.setAdList(convertGroups(adStrategyConfig.getAdAutoStrategyTablesList()));
                items.add(strategy);
            }
        }
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addressList = response.getAddrList();
        if (null != addressList) {
            ArrayList<AdGroupConfig.AdStrategy> extras = new ArrayList<>();
            config.setExtras(extras);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address : addressList) {
                extras.add(convertAddress(address));
            }
        }
        return config;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Each row maps ecpmGapHigh to
     * maxLevel and ecpmGapLow to minLevel, both narrowed to int, ordinate to ratio and probability
     * to weight.
     */
    private static ArrayList<AdGroupConfig.AdSlotConfig> convertEcpmItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> items) {
        ArrayList<AdGroupConfig.AdSlotConfig> newItems = null;
        if (null != items && items.size() > 0) {
            newItems = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem detail : items) {
                AdGroupConfig.AdSlotConfig slot = new AdGroupConfig.AdSlotConfig();
                slot.setMaxLevel((int) detail.getEcpmGapHigh());
                slot.setMinLevel((int) detail.getEcpmGapLow());
                slot.setRatio(detail.getOrdinate());
                slot.setWeight(detail.getProbability());
                newItems.add(slot);
            }
        }
        return newItems;
    }

    /**
     * Returns null, not an empty list, for null or empty input. As the code stands, abscissa
     * becomes count, bidPriceHigh becomes limit and bidPriceLow becomes timeout, the last two
     * narrowed to int. Each group's detail rows become its slots, and its platform list is passed
     * through.
     */
    private static ArrayList<AdGroupConfig.PlacementConfig> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> tables) {
        ArrayList<AdGroupConfig.PlacementConfig> items = null;
        if (null != tables && tables.size() > 0) {
            items = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup table : tables) {
                AdGroupConfig.PlacementConfig placement = new AdGroupConfig.PlacementConfig();
                placement.setCount(table.getAbscissa());
                placement.setLimit((int) table.getBidPriceHigh());
                placement.setTimeout((int) table.getBidPriceLow());
                placement.setSlots(convertEcpmItems(table.getAutoStrategyDetailsList()));
                placement.setPlatforms(table.getAdPlatformsList());
                items.add(placement);
            }
        }
        return items;
    }
}
