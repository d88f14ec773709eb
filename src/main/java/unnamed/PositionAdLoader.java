/*
 * Turns a position's ad configuration into an ordered waterfall of ad loaders. loadAndDeliver runs
 * the steps in order: buildAdItems wraps each config entry, and sortAds orders the entries by eCPM
 * from highest to lowest. rankByEcpm then gives equal neighbouring prices the same rank, and
 * loadAds creates a loader per item, appends it to the shared AdWaterfall chain and keeps only the
 * items that got one. The callback receives the final list on the main thread. positionConfig must
 * be set before loading, since buildAdItems reads it directly.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PositionAdLoader implements PositionLoader {

    /**
     * logTag and logPrefix are set through setLogInfo and used in every log line.
     */
    public String logTag;
    public String logPrefix;
    public boolean bidMode;
    public PositionConfigBean positionConfig;
    public AdWaterfall adContext;
    public SessionState adCallback;


    public PositionAdLoader(AdWaterfall adContext, PositionConfigBean config, SessionState callback, boolean bidMode) {
        this.bidMode = bidMode;
        this.positionConfig = config;
        this.adContext = adContext;
        this.adCallback = callback;
    }

    private void loadAndDeliver(Callback3<List<WaterfallItem>> callback) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<WaterfallItem> adItems = this.buildAdItems();
        adItems = this.sortAds(adItems, new EcpmComparator());
        adItems = rankByEcpm(adItems);

        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adItems.size());

        List<WaterfallItem> availableAds = this.loadAds(adItems);
        // The callback receives the list on the main thread through ThreadUtils3.
        ThreadUtils3.postToMainThread(() -> callback.onResult(availableAds));
    }

    @Override
    public List<WaterfallItem> loadAds(List<WaterfallItem> items) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<WaterfallItem> availableAds = new ArrayList<>();
        boolean filterPlatformNeedToast = false;

        // The level config comes from the waterfall's highest priority and is shared by every item
        // in this pass.
        AdConfig6.PositionAdTypeConfig levelConfig = AdConfigManager.getInstance().getLevelConfig(adContext.getMaxPriority());
        // A platform filter is applied only in debug mode; otherwise the factory gets null.
        AdPlatformFilter platformFilter = AppSdk.isDebugMode() ? new AdPlatformFilter() : null;
        AdChainTracker chainTracker = new AdChainTracker(adContext.getTag());
        // One LoadParams is built and reused for all items; the per-item data travels separately
        // as the config item.
        AdLoaderFactory.LoadParams loadContext = buildContext();

        for (WaterfallItem item : items) {
            AdLoaderFactory.LoadResult loadResult = createLoader(item.configItem, levelConfig, loadContext, platformFilter);

            // Any item stopped by the filter sets the flag, so at most one toast appears for the
            // whole pass.
            filterPlatformNeedToast |= loadResult.stopped;
            AdLoader loader = loadResult.loader;
            // Items without a loader are dropped, so the result can be shorter than the input and
            // its ranks can skip: ranks 1, 2, 3 with item 2 dropped leave ranks 1 and 3.
            if (loader == null) {
                continue;
            }
            // Binding copies the item's rank into loader.index and links the loader to the item,
            // and the debug log below reads both.
            bindLoader(item, loader);
            availableAds.add(item);
            chainTracker.attachLoader(loader);
            // 放入广告链
            adContext.appendLoader(loader);
        }

        if (filterPlatformNeedToast) {
            Toast.makeText(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        if (LogUtils.isEnabled() && availableAds.size() > 0) {
            for (WaterfallItem item : availableAds) {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.configItem.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.loader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.loader.index + StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }

        // The caller gets a read-only view, and any add or remove on it throws
        // UnsupportedOperationException.
        List<WaterfallItem> validAds = Collections.unmodifiableList(availableAds);
        logResult(validAds);
        return validAds;
    }

    @Override
    public void setPositionConfig(PositionConfigBean cfg) {
        this.positionConfig = cfg;
    }

    /**
     * Gathers request-wide values from the waterfall and this loader into a new LoadParams.
     * Nothing item-specific goes into it.
     */
    public AdLoaderFactory.LoadParams buildContext() {
        AdLoaderFactory.LoadParams builder = new AdLoaderFactory.LoadParams();
        builder.positionId = adContext.placementId;
        builder.bidMode = this.bidMode;
        builder.context = adContext.context;
        builder.config = positionConfig;
        builder.adRequest = adContext.controller;
        builder.callback = adContext.config.getTarget();
        builder.requestTime = adContext.config.getTimestamp();
        return builder;
    }

    @Override
    public List<WaterfallItem> sortAds(List<WaterfallItem> items, Comparator<WaterfallItem> comparator) {
        // Sorts the given list in place with EcpmComparator and returns the same instance.
        Collections.sort(items, new EcpmComparator());
        return items;
    }

    public void bindLoader(WaterfallItem item, AdLoader loader) {
        loader.index = item.rank;
        item.loader = loader;
    }

    @Override
    public void loadAsync(@MainThread Callback3<List<WaterfallItem>> callback) {
        Runnable task = () -> loadAndDeliver(callback);
        ThreadUtils3.removeFromQueue(task);
    }


    public AdLoaderFactory.LoadResult createLoader(
            PositionConfigBean.PositionConfigItem configItem,
            AdConfig6.PositionAdTypeConfig typeConfig,
            AdLoaderFactory.LoadParams baseContext,
            @Nullable PlatformFilter filter) {

        AdLoaderFactory.LoadResult result = AdLoaderFactory.loadItem(baseContext, configItem, typeConfig, filter);
        // A failed creation that has a reason is logged, and the result, including its stopped
        // flag, is returned either way.
        if (result.loader == null && !TextUtils.isEmpty(result.message)) {
            LogUtils.logDebug(logTag, logPrefix + result.message);
        }
        return result;
    }


    @Override
    public void setLogInfo(String prefix, String name) {
        this.logPrefix = name;
        this.logTag = prefix;
    }

    @Override
    public List<WaterfallItem> buildAdItems() {
        ArrayList<WaterfallItem> adItems = new ArrayList<>();
        // A null or empty ad config list yields an empty waterfall rather than an error.
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigList = positionConfig.getAdConfig();
        if (adConfigList != null && adConfigList.size() > 0) {

            for (PositionConfigBean.PositionConfigItem adConfigItem : adConfigList) {
                WaterfallItem item = new WaterfallItem();
                item.configItem = adConfigItem;
                adItems.add(item);
            }
        }
        return adItems;
    }


    @Override
    public List<WaterfallItem> rankByEcpm(List<WaterfallItem> items) {
        // Starting from UNSET_PRICE makes the first item open level 1, the same as MIN_RANK,
        // unless its price is -999.
        double currentPrice = AdRankConstants.UNSET_PRICE;
        int level = 0;
        for (WaterfallItem item : items) {
            double itemPrice = item.configItem.getEcpmPrice();
            // Only neighbouring prices are compared, so in the sorted list equal prices share a
            // rank: prices 50, 50, 30 become ranks 1, 1, 2.
            if (currentPrice != itemPrice) {
                level++;
            }
            item.rank = level;

            if (LogUtils.isEnabled()) {
                LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.configItem.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + itemPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + level);

            }

            currentPrice = itemPrice;
        }

        return items;
    }

    public void logResult(List<WaterfallItem> items) {
        LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Orders items by configured eCPM price from highest to lowest, and the same instance compares
     * equal to itself.
     */
    public static final class EcpmComparator implements Comparator<WaterfallItem> {

        @Override
        public int compare(WaterfallItem o1, WaterfallItem o2) {
            double priceL = o1.configItem.getEcpmPrice();
            double priceR = o2.configItem.getEcpmPrice();
            if (o1 == o2) {
                return 0;
            }

            if (priceL > priceR) {
                return -1;
            }
            return 1;
        }
    }

}
