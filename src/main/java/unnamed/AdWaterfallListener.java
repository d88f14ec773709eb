package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Runs an auto-strategy waterfall: starts its loaders by priority and picks among the loaded ones.
 */
public interface AdWaterfallListener {

    void init(String logTag, String logPrefix, String debugTag);

    void setSlotId(String slotId);

    void setWaterfallItems(List<WaterfallItem> waterfallItems);

    void start();

    void reset();

    void abort();

    void destroy();

    boolean isStopped();

    boolean selectLoader(AdLoader adLoader);

    boolean isHigherPriority(AdLoader adLoader1, AdLoader adLoader2);

    String getLoaderTag(AdLoader loader);

    void onLoaderStarted(AdLoader adLoader, int priority);

    void startLoader(AdLoader adLoader, boolean isBackup);

    void onLoadFailed(AdLoader adLoader, boolean isFinal);
}
