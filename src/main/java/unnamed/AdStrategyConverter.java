package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdStrategyConverter {
    public static String describeStrategies(AdGroupConfig adGroupConfig) {
        String title;
        ArrayList<AdGroupConfig.AdStrategy> items = adGroupConfig.getItems();
        ArrayList<AdGroupConfig.AdStrategy> extras = adGroupConfig.getExtras();
        StringBuilder sb = new StringBuilder();
        ArrayList arrayList = new ArrayList();
        int size = items != null ? items.size() : 0;
        if (size > 0) {
            title = StringDecoder.decode(new byte[]{},new byte[]{});
            arrayList.addAll(items);
        } else {
            title = "";
        }
        int total = size + (extras != null ? extras.size() : 0);
        if (TextUtils.isEmpty(title)) {
            title = StringDecoder.decode(new byte[]{},new byte[]{});
            arrayList.addAll(extras);
        }
        sb.append(title);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(total);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        if (total > 0) {
            sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(((AdGroupConfig.AdStrategy) it.next()).getPriority());
                sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return sb.toString();
    }

    public static AdGroupConfig.AdStrategy convertStrategy(AdAutoStrategyProto.AdAutoStrategy adAutoStrategy) {
        AdGroupConfig.AdStrategy adStrategy = new AdGroupConfig.AdStrategy();
        adStrategy.setPriority(adAutoStrategy.getAutoStrategyId());
        adStrategy.setAdType(adAutoStrategy.getAdPositionType());
        adStrategy.setAdList(convertTables(adAutoStrategy.getAdAutoStrategyTablesList()));
        return adStrategy;
    }

    public static AdGroupConfig parseResponse(AdAutoStrategyProto.AdAutoStrategyResponse adAutoStrategyResponse) {
        AdGroupConfig adGroupConfig = new AdGroupConfig();
        List<AdAutoStrategyProto.AdAutoStrategy> autoStrategiesList = adAutoStrategyResponse.getAutoStrategiesList();
        if (autoStrategiesList != null) {
            ArrayList<AdGroupConfig.AdStrategy> items = new ArrayList<>();
            adGroupConfig.setItems(items);
            for (AdAutoStrategyProto.AdAutoStrategy adAutoStrategy : autoStrategiesList) {
                AdGroupConfig.AdStrategy adStrategy = new AdGroupConfig.AdStrategy();
                adStrategy.setPriority(adAutoStrategy.getAutoStrategyId());
                adStrategy.setAdType(adAutoStrategy.getAdPositionType());
                adStrategy.setAdList(convertTables(adAutoStrategy.getAdAutoStrategyTablesList()));
                items.add(adStrategy);
            }
        }
        List<AdAutoStrategyProto.AdAutoStrategy> autoV2StrategiesList = adAutoStrategyResponse.getAutoV2StrategiesList();
        if (autoV2StrategiesList != null) {
            ArrayList<AdGroupConfig.AdStrategy> extras = new ArrayList<>();
            adGroupConfig.setExtras(extras);
            for (AdAutoStrategyProto.AdAutoStrategy adAutoStrategy : autoV2StrategiesList) {
                extras.add(convertStrategy(adAutoStrategy));
            }
        }
        return adGroupConfig;
    }

    private static ArrayList<AdGroupConfig.AdSlotConfig> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList<AdGroupConfig.AdSlotConfig> arrayList = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyDetail adAutoStrategyDetail : list) {
            AdGroupConfig.AdSlotConfig adSlotConfig = new AdGroupConfig.AdSlotConfig();
            adSlotConfig.setMaxLevel((int) adAutoStrategyDetail.getEcpmGapHigh());
            adSlotConfig.setMinLevel((int) adAutoStrategyDetail.getEcpmGapLow());
            adSlotConfig.setRatio(adAutoStrategyDetail.getOrdinate());
            adSlotConfig.setWeight(adAutoStrategyDetail.getProbability());
            arrayList.add(adSlotConfig);
        }
        return arrayList;
    }

    private static ArrayList<AdGroupConfig.PlacementConfig> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList<AdGroupConfig.PlacementConfig> arrayList = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyTable adAutoStrategyTable : list) {
            AdGroupConfig.PlacementConfig placementConfig = new AdGroupConfig.PlacementConfig();
            placementConfig.setCount(adAutoStrategyTable.getAbscissa());
            placementConfig.setLimit((int) adAutoStrategyTable.getBidPriceHigh());
            placementConfig.setTimeout((int) adAutoStrategyTable.getBidPriceLow());
            placementConfig.setSlots(convertDetails(adAutoStrategyTable.getAutoStrategyDetailsList()));
            placementConfig.setPlatforms(adAutoStrategyTable.getAdPlatformsList());
            arrayList.add(placementConfig);
        }
        return arrayList;
    }
}
