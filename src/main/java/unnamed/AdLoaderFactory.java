/*
 * Turns a position's configuration into ad loaders and arranges them as an optional bidding or
 * lifecycle controller followed by a linked chain of waterfalls. loadAdGroup is the entry point.
 * It first walks the bid configuration items and attaches each usable loader to a controller it
 * creates on first use. It then walks the regular items and puts consecutive items of equal
 * priority into one waterfall, linking the waterfalls head to tail. Per-item work goes through
 * loadItem, which applies the debug filter, a bid-price floor, bidding support, the ItemFilter
 * checks and a show-count cap, and through createPlatformLoader and createLoader, which resolve
 * the platform and pick the first factory that yields a loader. One SessionState.Counter is shared
 * by every SessionState built in a call.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds no state between calls; each loadAdGroup call builds fresh controllers, waterfalls,
 * counters and filters.
 */
public class AdLoaderFactory {

    public static final class LoadParams {
        /**
         * Chooses the bid controller over the SplashAdHandler in loadAdGroup, and makes loaders
         * without bidding support unavailable in both loadItem and loadAdGroup.
         */
        public boolean bidMode;
        public Context context;
        public PositionConfigBean config;
        /**
         * Source of the real position key, the position stats and the session tracker; it must be
         * non-null, since both loadItem and loadAdGroup dereference it immediately.
         */
        public AdPositionController adRequest;
        /**
         * Ends up as each loader's text holder and as the shared counter's target.
         */
        public AdInfo3 callback;
        /**
         * Copied onto every loader and onto the shared counter's timestamp.
         */
        public long requestTime;
        /**
         * Used as each loader's position key and source tag and as the token of every
         * SessionState; it is a different value from the key returned by
         * adRequest.getPositionKey().
         */
        public String positionId;
        /**
         * Read only by loadAdGroup, where it becomes the key of each SessionState.
         */
        public String positionTag;
    }

    public static final class LoadResult {
        /**
         * True only when the debug platform filter skipped the item; loadAdGroup ORs it into the
         * flag that triggers its toast.
         */
        public boolean stopped;
        /**
         * Non-null only on success; every rejection path leaves it null and sets message instead.
         */
        public AdLoader loader;
        public String message;
    }

    // Tries the platform-specific factories in turn and falls back to a DebugAdReporter.
    public static AdLoader createLoader(Context context, BaseAdProvider platform,
                                       PositionConfigBean.PositionConfigItem item, AdListener callback,
                                       AdRequestParams adParams, String positionTag) {
        // The platform-specific factory is tried first, then the registry. Because of the final
        // DebugAdReporter fallback, this method never returns null, and createPlatformLoader
        // relies on that.
        AdLoader loader = AdLoaderFactory6.createAdLoader(context, platform, item, callback, adParams, positionTag);
        if (loader != null) {
            return loader;
        }
        loader = PlatformRegistry.createLoader(context, platform, item, callback, adParams, positionTag);
        return loader != null ? loader : new DebugAdReporter(context, platform, item, callback, adParams, positionTag);
    }

    // Builds the loader for a single waterfall item; the result's message tells why none was built.
    public static LoadResult loadItem(LoadParams params, PositionConfigBean.PositionConfigItem item,
                                      AdConfig6.PositionAdTypeConfig config, @Nullable PlatformFilter filter) {
        LoadResult result = new LoadResult();

        String positionKey = params.positionId;
        boolean isBidding = params.bidMode;
        Context ctx = params.context;
        PositionConfigBean positionConfig = params.config;
        AdPositionController adRequest = params.adRequest;
        // realPositionId comes from the controller while positionKey comes from params; both are
        // passed separately to createPlatformLoader.
        String realPositionId = adRequest.getPositionKey();
        AdCallback2 positionStats = adRequest.getPositionStats();
        AdRequestParams adRequestParams = adRequest.getSessionTracker();
        AdInfo3 value1 = params.callback;
        long requestTime = params.requestTime;

        // Reachable only with a filter, which loadAdGroup supplies only in debug mode; stopped
        // marks this as a filter skip rather than a failure.
        if (filter != null && filter.shouldSkip(item)) {
            result.stopped = true;
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        Double item_value = item.getThirdEcpm();
        // Skips the item once the controller has already requested and its bid price meets or
        // beats the item's third eCPM. With a bid price of 12.0 and an item eCPM of 10.0 the item
        // is rejected; with a bid price of 8.0 it goes on. A null price or a null eCPM disables
        // this check.
        if (adRequest.isRequested() && adRequest.getBidPrice() != null && item_value != null && adRequest.getBidPrice().doubleValue() >= item_value.doubleValue()) {
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item_value + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getBidPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        // Arguments are matched by position to parameters whose names differ from these locals, so
        // follow the order when changing either side. A null result has already been reported with
        // code 501 or 502.
        AdLoader newAdLoader = createPlatformLoader(positionKey, ctx, item, positionStats, adRequestParams, value1, requestTime, realPositionId, adRequest, config.adType);
        if (newAdLoader == null) {
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform();
            LogUtils.logError(null, result.message);
            return result;
        }

        newAdLoader.setPositionConfig(positionConfig);
        // In bid mode, a loader without bidding support is marked unavailable, reported with code
        // 508 and not returned.
        if (isBidding && !newAdLoader.supportsBidding()) {
            newAdLoader.setAvailable(false);
            EventReporter4.reportFailure(newAdLoader.getAdInfo(), 508, StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform();
            LogUtils.logError(null, result.message);
            return result;
        }

        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdId());

        // The three checks run in drop, skip, block order; the first match reports ad status 1, 2
        // or 3 and returns without a loader.
        ItemFilter itemFilter = new ItemFilter();
        if (itemFilter.shouldDrop(item)) {
            EventReporter4.reportAdStatus(newAdLoader.getAdInfo(), 1);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        } else if (itemFilter.shouldSkip(item)) {
            EventReporter4.reportAdStatus(newAdLoader.getAdInfo(), 2);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        } else if (itemFilter.shouldBlock(item)) {
            EventReporter4.reportAdStatus(newAdLoader.getAdInfo(), 3);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        } else {
            // Reset first; only the path that actually compares the show count sets it back to
            // true.
            newAdLoader.setCountChecked(false);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String recordShowCountKey = item.getRecordShowCountKey();
            // With no record key, no show-count cap applies and the loader is accepted.
            if (recordShowCountKey == null) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + recordShowCountKey);
                int ecpmLimit = positionConfig.getEcpmLimit();
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLimit);
                // An eCPM limit of Integer.MAX_VALUE bypasses the show-count cap entirely.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item_value);
                    // A null item eCPM also bypasses the cap.
                    if (item_value != null) {
                        // The cap applies only to items at or above the limit. With a limit of 50,
                        // an eCPM of 60 and a maxShowCount of 3, a stored count of 3 reports
                        // status 4 and rejects the item, while a count of 2 accepts it with
                        // countChecked true. An eCPM of 40 skips the count lookup.
                        if (item_value.doubleValue() >= ecpmLimit) {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            int maxShowCount = item.getMaxShowCount();
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + maxShowCount);
                            // The count is read, not changed, by the item's record key from the
                            // AdStatsTracker singleton.
                            int stringCount = AdStatsTracker.getInstance().getStringCount(recordShowCountKey);
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + stringCount);
                            // Set before the comparison; on rejection the loader is discarded
                            // anyway, so only accepted loaders carry this flag.
                            newAdLoader.setCountChecked(true);
                            if (stringCount >= maxShowCount) {
                                EventReporter4.reportAdStatus(newAdLoader.getAdInfo(), 4);
                                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                                return result;
                            }
                        } else {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every accepted loader gets the level config's overTime as its timeout.
            newAdLoader.getAdInfo().setTimeoutMillis(config.overTime);
            result.loader = newAdLoader;
            return result;
        }
    }

    // Returns null when the platform is unknown or only the DebugAdReporter fallback could be built.
    private static AdLoader createPlatformLoader(String positionKey, Context ctx,
                                                 PositionConfigBean.PositionConfigItem item, AdCallback2 platform,
                                                 AdRequestParams callback, AdInfo3 adRequestParams, long requestTime,
                                                 String value1, AdPositionController value2, int adPositionType) {
        String adPlatform = item.getAdPlatform();
        // The platform is looked up by the item's platform name in the AdSourceManager singleton;
        // null means the platform is unknown.
        BaseAdProvider platform2 = AdSourceManager.getInstance().getPlatform(adPlatform);

        if (platform2 != null) {
            // createLoader never returns null, so the setters below run for every known platform,
            // including on a fallback loader that is then discarded.
            AdLoader loader = createLoader(ctx, platform2, item, platform, callback, value1);
            loader.setTextHolder(adRequestParams);
            loader.setRequestTime(requestTime);
            loader.bindController(value2, positionKey);
            loader.setPositionKey(positionKey);
            loader.setLevel(adPositionType);
            loader.getAdInfo().setSourceTag(positionKey);
            // The DebugAdReporter fallback counts as a failure: it is reported with code 502 and
            // null is returned, so callers never receive it.
            if (loader instanceof DebugAdReporter) {
                EventReporter4.reportFailure(loader.getAdInfo(), 502, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            return loader;
        }

        LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform);
        // For an unknown platform, a throwaway DebugAdReporter around a NoopAdLoader is built only
        // to obtain ad info for the 501 failure report.
        EventReporter4.reportFailure(new DebugAdReporter(ctx, new NoopAdLoader(), item, platform, callback, value1).getAdInfo(), 501, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    // Builds the bidding controller and the chain of waterfalls, one per priority level.
    public static AdWaterfall loadAdGroup(LoadParams params) {
        String positionKey = params.positionId;
        boolean isBidding = params.bidMode;
        Context ctx = params.context;
        PositionConfigBean config = params.config;
        AdPositionController adRequestController = params.adRequest;
        String realPositionId = adRequestController.getPositionKey();
        String value2 = params.positionTag;
        AdCallback2 positionStats = adRequestController.getPositionStats();
        AdRequestParams adRequestParams = adRequestController.getSessionTracker();
        AdInfo3 value1 = params.callback;
        long requestTime = params.requestTime;
        int autoStrategyType = config.getAutoStrategyType();
        boolean isAutoStrategy = config.isAutoStrategy();
        boolean isBidStrategy = config.isBidStrategy();
        // Bidding is used only with a bid strategy, at least one bid configuration item, and a
        // configuration not loaded from cache. For example, a bid strategy with two bid items read
        // from cache gives false.
        boolean useBidding = isBidStrategy && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        // Only with logging enabled, warns when a bid strategy is configured but bidding is off,
        // with a separate message for the cached-configuration case.
        if (LogUtils.isEnabled() && isBidStrategy && !useBidding) {
            if (config.isConfigFromCache()) {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        String autoStrategyId = config.getAutoStrategyId();
        AdChainTracker adChainTracker = new AdChainTracker(realPositionId);
        int adPositionType = config.getAdPositionType();
        // The level config supplies the adType passed to loaders as their level and the overTime
        // used for every timeout set in this method.
        AdConfig6.PositionAdTypeConfig config2 = AdConfigManager.getInstance().getLevelConfig(adPositionType);
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = config.getAdConfig();
        // With bidding, the regular items are replaced by one empty item, so the waterfall loop
        // below builds exactly one group.
        if (useBidding) {
            adConfig = new ArrayList<>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());
        }
        // The platform filter exists only in debug mode; otherwise no item is skipped by platform.
        PlatformFilter platformFilter = AppSdk.isDebugMode() ? new AdPlatformFilter() : null;
        // One counter is shared by every SessionState built in this call, for bidding and
        // waterfall groups alike.
        SessionState.Counter counter = new SessionState.Counter();
        counter.setTarget(value1);
        counter.setTimestamp(requestTime);
        // First pass over the bid configuration items. Items skipped by the filter only raise
        // filteredOut; items without a loader are logged and dropped.
        Iterator<PositionConfigBean.PositionConfigItem> it = bidConfigs.iterator();
        SplashAdHandler adLifecycleManager = null;
        AdReportListener bidController = null;
        boolean filteredOut = false;
        while (it.hasNext()) {
            PositionConfigBean.PositionConfigItem positionConfigItem2 = it.next();
            if (platformFilter == null || !platformFilter.shouldSkip(positionConfigItem2)) {
                AdLoader loader = createPlatformLoader(positionKey, ctx, positionConfigItem2, positionStats, adRequestParams, value1, requestTime, realPositionId, adRequestController, config2.adType);
                if (loader == null) {
                    String adPlatform = positionConfigItem2.getAdPlatform();
                    LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform);
                    LogUtils.logError(null, adPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    loader.setPositionConfig(config);
                    // Marked as bidding regardless of params.bidMode; bidMode decides below which
                    // controller receives the loader.
                    loader.setBidding(true);
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), positionConfigItem2.getAdId());
                    // Same drop, skip, block checks as in loadItem; a match here only reports ad
                    // status 1, 2 or 3 and leaves the loader unattached.
                    ItemFilter itemFilter = new ItemFilter();
                    if (itemFilter.shouldDrop(positionConfigItem2)) {
                        EventReporter4.reportAdStatus(loader.getAdInfo(), 1);
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (itemFilter.shouldSkip(positionConfigItem2)) {
                        EventReporter4.reportAdStatus(loader.getAdInfo(), 2);
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (itemFilter.shouldBlock(positionConfigItem2)) {
                        EventReporter4.reportAdStatus(loader.getAdInfo(), 3);
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (loader.isAvailable()) {
                            // A new SessionState with weight 0 is built for each available loader,
                            // but it is used only when it creates the controller; later loaders
                            // reuse the existing controller.
                            SessionState sessionState = new SessionState();
                            sessionState.setConfig(adRequestController);
                            sessionState.setWeight(0);
                            sessionState.setTag(realPositionId);
                            sessionState.setKey(value2);
                            sessionState.setMeta(positionStats);
                            sessionState.setContext(ctx);
                            sessionState.setBody(adRequestParams);
                            sessionState.setTitle(config.getStgId());
                            sessionState.setRetries(adPositionType);
                            sessionState.setToken(positionKey);
                            sessionState.setVersion(config.getFillAdTargetNum());
                            sessionState.setCounter(counter);
                            sessionState.setEnabled(isAutoStrategy);
                            sessionState.setPriority(autoStrategyType);
                            sessionState.setUrl(autoStrategyId);
                            sessionState.setVerbose(isBidStrategy);
                            if (isBidding) {
                                if (!loader.supportsBidding()) {
                                    loader.setAvailable(false);
                                    EventReporter4.reportFailure(loader.getAdInfo(), 508, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem2.getAdPlatform());
                                } else {
                                    // Created on the first bidding-capable loader, so if there is
                                    // none, bidController stays null and no controller heads the
                                    // result in bid mode.
                                    if (bidController == null) {
                                        bidController = new AdReportListener(sessionState);
                                        bidController.setTimeoutMillis(config2.overTime);
                                        bidController.setTimeoutTimer(wrapStrategy(bidController, isAutoStrategy, useBidding));
                                    }
                                    bidController.appendLoader(loader);
                                    // The loader's timeout follows the controller's, which was
                                    // taken from overTime.
                                    loader.getAdInfo().setTimeoutMillis(bidController.getTimeoutMillis());
                                }
                            } else {
                                // In non-bid mode every available bid item goes to one
                                // SplashAdHandler, created on first use in the same way as the bid
                                // controller.
                                if (adLifecycleManager == null) {
                                    adLifecycleManager = new SplashAdHandler(sessionState);
                                    adLifecycleManager.setTimeoutMillis(config2.overTime);
                                    adLifecycleManager.setTimeoutTimer(wrapStrategy(adLifecycleManager, isAutoStrategy, useBidding));
                                }
                                adLifecycleManager.appendLoader(loader);
                                loader.getAdInfo().setTimeoutMillis(adLifecycleManager.getTimeoutMillis());
                            }
                        }
                    }
                }
            } else {
                filteredOut = true;
            }
        }
        // Starting at -1 makes the first item that reaches the group check open a new waterfall.
        int priority = -1;
        Iterator<PositionConfigBean.PositionConfigItem> it2 = adConfig.iterator();
        AdWaterfall head = null;
        AdWaterfall tail = null;
        // Second pass over the regular items. Consecutive items with equal priorityS share one
        // waterfall, and a change opens a new one. Priorities 1, 1, 2, 1 give three waterfalls
        // holding two, one and one loaders, because equal values that are not adjacent are not
        // merged.
        while (it2.hasNext()) {
            PositionConfigBean.PositionConfigItem next2 = it2.next();
            // Auto and bidding strategies share one group instead of loading each item here.
            boolean strategyManaged = isAutoStrategy || useBidding;
            AdLoader itemLoader;
            if (!strategyManaged) {
                // The debug filter is passed on here; a stopped result raises filteredOut.
                LoadResult itemResult = loadItem(params, next2, config2, platformFilter);
                filteredOut |= itemResult.stopped;
                itemLoader = itemResult.loader;
                if (itemLoader == null) {
                    // An item without a loader neither opens a waterfall nor changes priority, so
                    // the next item can still join the previous group.
                    continue;
                }
                adChainTracker.attachLoader(itemLoader);
            } else {
                itemLoader = null;
            }
            int priorityS = next2.getPriorityS();
            if (strategyManaged) {
                // Forcing priority 1 under a strategy means only the first item opens a waterfall
                // and later items add nothing, giving one group for the whole list.
                priorityS = 1;
            }
            if (priority != priorityS) {
                SessionState sessionState2 = new SessionState();
                sessionState2.setConfig(adRequestController);
                sessionState2.setWeight(priorityS);
                sessionState2.setTag(realPositionId);
                sessionState2.setKey(value2);
                sessionState2.setMeta(positionStats);
                sessionState2.setContext(ctx);
                sessionState2.setBody(adRequestParams);
                sessionState2.setTitle(config.getStgId());
                sessionState2.setToken(positionKey);
                sessionState2.setCounter(counter);
                sessionState2.setRetries(adPositionType);
                sessionState2.setVersion(config.getFillAdTargetNum());
                sessionState2.setCounter(counter);
                sessionState2.setEnabled(isAutoStrategy);
                sessionState2.setPriority(autoStrategyType);
                sessionState2.setUrl(autoStrategyId);
                sessionState2.setVerbose(isBidStrategy);
                AdWaterfall waterfall;
                // Waterfall type: under auto strategy, PositionAdLoader2 in bid mode and
                // FallbackAdRequestAlt otherwise; with bidding, FallbackAdRequest; otherwise
                // ChainAdController.
                if (isAutoStrategy) {
                    waterfall = isBidding ? new PositionAdLoader2(sessionState2, config) : new FallbackAdRequestAlt(sessionState2, config);
                } else if (useBidding) {
                    waterfall = isBidding ? new FallbackAdRequest(sessionState2, config) : new FallbackAdRequest(sessionState2, config);
                } else {
                    waterfall = isBidding ? new ChainAdController(sessionState2) : new ChainAdController(sessionState2);
                }
                AdWaterfallController controller;
                // The observer is whichever controller matches bidMode, and it is null if no bid
                // item created one.
                if (isBidding) {
                    controller = bidController;
                } else {
                    controller = adLifecycleManager;
                }
                if (controller != null) {
                    waterfall.addObserver(controller);
                }
                waterfall.setTimeoutMillis(config2.overTime);
                // Each new waterfall is linked through setParent on the previous tail, so the
                // chain runs from head in configuration order.
                if (head == null) {
                    head = waterfall;
                } else {
                    tail.setParent(waterfall);
                }
                tail = waterfall;
                priority = priorityS;
            }
            // Under a strategy the waterfall receives no loaders here; otherwise the item's loader
            // joins the current tail.
            if (!strategyManaged && itemLoader != null) {
                tail.appendLoader(itemLoader);
            }
        }
        // Shown once per call if any item, bid or regular, was skipped by the debug filter; 0 is
        // Toast.LENGTH_SHORT.
        if (filteredOut) {
            Toast.makeText(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
        }
        AdWaterfallController controller;
        if (isBidding) {
            controller = bidController;
        } else {
            controller = adLifecycleManager;
        }
        // Except under auto strategy, the loaders collected from regular items are handed to the
        // tracker with the chosen controller, which may be null here.
        if (!isAutoStrategy) {
            adChainTracker.attachLoaders(controller, realPositionId);
        }
        // With a controller, the controller is returned and the waterfall chain, if any, becomes
        // its downstream. Without one, the head waterfall is returned, which is null when no
        // regular item produced a group.
        if (controller != null) {
            if (head != null) {
                controller.setDownstream(head);
            }
            return controller;
        }
        return head;
    }

    /**
     * Auto strategy gets an AdLoadReporter around the controller; every other case gets an
     * AdRequestHandler, whatever the bidding flag.
     */
    private static AdChainStep wrapStrategy(AdWaterfallController adLifecycleManager, boolean autoStrategy, boolean bidding) {
        if (autoStrategy) {
            return new AdLoadReporter(adLifecycleManager);
        }
        if (bidding) {
            return new AdRequestHandler(adLifecycleManager);
        }
        return new AdRequestHandler(adLifecycleManager);
    }

    /**
     * Item checks used by loadItem and by the bid pass of loadAdGroup in drop, skip, block order;
     * a true result from any of them rejects the item. The private constructor limits creation to
     * the enclosing factory.
     */
    public static final class ItemFilter {

        private ItemFilter() {
        }

        public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        public boolean shouldBlock(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        public boolean shouldDrop(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (item.getAdPlatform().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }
}
