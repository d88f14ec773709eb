package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One ad source of an auto-strategy waterfall: its config, its loader and its place in the order.
 */
public class WaterfallItem {
    public PositionConfigBean.PositionConfigItem configItem;
    public AdLoader loader;
    public int priority;
    public int rank;
    public final java.util.concurrent.atomic.AtomicBoolean loadStarted = new java.util.concurrent.atomic.AtomicBoolean();
    public AdSelector.AdResult adResult;
    public AdGroupConfig.AdSlotConfig slotConfig;
}
