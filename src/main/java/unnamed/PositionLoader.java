package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * Builds the items of an auto-strategy waterfall (one per configured ad source), loads them and hands the
 * ranked list back.
 */
public interface PositionLoader {

    List<WaterfallItem> buildAdItems();

    List<WaterfallItem> loadAds(List<WaterfallItem> items);

    List<WaterfallItem> rankByEcpm(List<WaterfallItem> items);

    List<WaterfallItem> sortAds(List<WaterfallItem> items, Comparator<WaterfallItem> comparator);

    void loadAsync(Callback3<List<WaterfallItem>> callback);

    void setPositionConfig(PositionConfigBean config);

    void setLogInfo(String prefix, String name);
}
