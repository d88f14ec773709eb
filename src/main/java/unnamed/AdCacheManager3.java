/*
 * Chooses one cached ad per ad type from two loader pools, then either reports the whole selection
 * to a listener or answers a single lookup on the main thread. An ad is eligible only if it passes
 * a chain of three filters: a minimum time in the cache, a per-type price floor from the day's
 * config, and the loader's own validity check. The priority pool is scanned first and the default
 * pool second. The composite selector then merges both results, keeping the higher eCPM for each
 * type. During a refresh it also drops entries flagged as consumed.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Holds one filter chain and one composite selector, both built in the constructor and reused by
 * every refresh and lookup.
 */
public class AdCacheManager3 {
    /**
     * Shared log tag, used by loadAd and logEntries; the other log calls supply their own tags.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A single filter test on a cached ad; implementations in this class chain through
     * BaseFilter.next.
     */
    public interface CacheFilter {
        boolean accept(CachedAd cachedAd);
    }

    /**
     * Returns a map from ad type (the value of loader.getAdType()) to the chosen ad; refresh tells
     * the selector whether consumed ads get special handling.
     */
    public interface CacheSelector {
        HashMap<Integer, CachedAd> select(CacheFilter filter, boolean refresh);
    }

    /**
     * Outermost link of the chain built in the constructor. It rejects ads whose loader reports
     * itself expired, but only after every inner filter has accepted.
     */
    public static final class ValidityFilter extends BaseFilter {
        public ValidityFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd ad) {
            // The inner chain runs first, so the price-floor and cache-age checks are evaluated
            // before this one; if they reject, this filter's own check and log are skipped.
            boolean accept = next == null || next.accept(ad);
            if (accept) {
                //检查有无无效
                accept = !ad.loader.isExpired();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}) + ad.loader.getPositionId() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + ad.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + ad.loader.isExpired() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + (accept ? StringDecoder.decode(new byte[]{},
                        new byte[]{}) : StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            return accept;
        }
    }

    /**
     * Innermost link of the chain. It accepts an ad only when the ad itself is not expired and it
     * has stayed in the cache at least the configured number of minutes.
     */
    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd ad) {
            boolean accept = next == null || next.accept(ad);
            if (accept) {
                // Falls back to 10 when no config is available; otherwise highPriceCacheTime
                // replaces it. The multiplication below treats either value as minutes.
                int expirySeconds = DEFAULT_EXPIRY_MINUTES;
                if (getConfig() != null) {
                    expirySeconds = getConfig().highPriceCacheTime;
                }
                long timeToUse = ad.getLoadTime();
                // Time since load on the monotonic elapsed-realtime clock, in milliseconds, so
                // wall-clock changes do not affect it.
                long dur = SystemClock.elapsedRealtime() - timeToUse;

                //查看已浪费时长
                int positionId = ad.loader.getAdType();
                String adId = ad.loader.getSourceId();
                // An ad that reports itself expired is rejected before the age threshold is
                // considered.
                if (ad.isExpired()) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                            new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + adId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + dur / MILLIS_PER_SECOND + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    accept = false;
                } else {
                    // Example with the default of 10: the threshold is 10 × 60000 = 600000 ms. An
                    // ad loaded 700000 ms ago passes, and one loaded 300000 ms ago fails. The cast
                    // to long keeps the product from overflowing int for large configured values.
                    accept = dur >= expirySeconds * (long) MILLIS_PER_MINUTE;
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + adId + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + dur / MILLIS_PER_SECOND + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + expirySeconds + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + (accept ? StringDecoder.decode(new byte[]{},
                                    new byte[]{}) : StringDecoder.decode(new byte[]{},
                                    new byte[]{})));
                }
            }
            return accept;
        }
    }

    /**
     * Middle link of the chain. It accepts an ad only if the config lists a floor for its ad type
     * and the ad's eCPM reaches that floor.
     */
    public static final class PriceFloorFilter extends BaseFilter {
        public PriceFloorFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd ad) {
            boolean accept = next == null || next.accept(ad);
            if (accept) {
                //检查是否到达底价
                int positionId = ad.loader.getAdType();
                double price = ad.loader.getEcpm();
                // With no stats or no config, the list is null, no entry is found, and every ad
                // that reaches this check is rejected.
                List<AdConfig6.PositionPrice> posPrices = getConfig() != null ? getConfig().highPriceUnShowRecycleFields : null;
                boolean found = false;
                if (posPrices != null) {
                    for (AdConfig6.PositionPrice posPrice : posPrices) {
                        if (positionId == posPrice.positionType) {
                            found = true;
                            // Example: eCPM 12.5 against a floor of 10.0 passes; 9.9 fails.
                            // Equality passes because the comparison is >=.
                            accept = price >= posPrice.ecpm;
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(StringDecoder.decode(new byte[]{},
                                    new byte[]{})).append(positionId).append(StringDecoder.decode(new byte[]{},
                                    new byte[]{})).append(ad.loader.getSourceId()).append(StringDecoder.decode(new byte[]{},
                                    new byte[]{})).append(price).append(StringDecoder.decode(new byte[]{},
                                    new byte[]{})).append(posPrice.ecpm).append(StringDecoder.decode(new byte[]{},
                                    new byte[]{})).append(accept ? StringDecoder.decode(new byte[]{},
                                    new byte[]{}) : StringDecoder.decode(new byte[]{},
                                    new byte[]{})).toString());
                            // Only the first config entry for a given ad type counts; later
                            // duplicates for the same type are ignored.
                            break;
                        }
                    }
                }

                if (!found) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                            new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + ad.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + price + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // An ad type missing from the floor list is rejected outright, rather than let
                    // through without a price check.
                    return false;
                }
            }
            return accept;
        }
    }

    /**
     * Common base for the chained filters. It stores the next link and gives access to the current
     * request-frequency config.
     */
    public static abstract class BaseFilter implements CacheFilter {
        /**
         * Inner filter to evaluate first; null marks the end of the chain and counts as
         * acceptance.
         */
        public CacheFilter next;

        public BaseFilter(CacheFilter next) {
            this.next = next;
        }

        /**
         * 从统计管理器取出当前有效的统计规则
         */
        public AdConfig6.AdReqFreqConfig getConfig() {
            // Reads today's stats fresh on each call, so config changes take effect on the next
            // filter pass; returns null when no stats exist yet.
            return AdCacheStore.getTodayStats() != null ? AdCacheStore.getTodayStats().adReqFreqConfigDto : null;
        }
    }

    /**
     * Runs each child selector in order with the same filter and merges their maps by ad type
     * through putBetter.
     */
    public static final class CompositeSelector implements CacheSelector {
        private final java.util.List<CacheSelector> selectors;

        private CompositeSelector(CacheSelector... selectors) {
            // The order given here is the merge order, which decides which candidate is "already
            // selected" when eCPMs tie.
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Keeps the better of two candidates for one ad type. A strictly higher eCPM replaces the
         * current entry. On an exact tie, a refresh copies a consumed flag onto the kept entry;
         * otherwise the later-loaded ad wins.
         */
        private void putBetter(HashMap<Integer, CachedAd> map, Integer key, CachedAd ad, boolean refresh) {
            if (!map.containsKey(key)) {
                map.put(key, ad);
            } else {
                CachedAd selected = map.get(key);
                // A missing current entry or loader counts as eCPM 0, so any positive-priced
                // candidate replaces it.
                double selectedECPM = 0d;
                if (selected != null && selected.loader != null) {
                    selectedECPM = selected.loader.getEcpm();
                }
                int compare = Double.compare(ad.loader.getEcpm(), selectedECPM);
                if (compare > 0) {
                    map.put(key, ad);
                } else if (compare == 0) {
                    //价格相当的情况,刷新状态则标记为已消耗,按时间从最新的那个为准
                    if (refresh) {
                        // The kept entry inherits the consumed flag so that removeExpired drops
                        // it. Example: the priority pool gives type 1 at 5.0, unconsumed, and the
                        // default pool gives type 1 at 5.0, consumed. The priority entry is marked
                        // consumed and then removed.
                        if (selected.getConsumed() || ad.getConsumed()) {
                            selected.setConsumed(true);
                        }
                    } else if (selected.getLoadTime() < ad.getLoadTime()) {
                        // On a tie outside a refresh, the newer load time replaces the older one;
                        // equal load times keep the first entry.
                        map.put(key, ad);
                    }
                }
            }
        }

        /**
         * 只在刷新时移除
         */
        private void removeExpired(HashMap<Integer, CachedAd> map) {
            // Removes every entry whose consumed flag is set; select calls it only during a
            // refresh.
            if (map != null && map.size() > 0) {
                // Keys are collected first and removed in a second loop, because removing from a
                // HashMap while iterating its entry set would throw.
                List<Integer> consumedKeys = new ArrayList<>();
                for (Map.Entry<Integer, CachedAd> entry : map.entrySet()) {
                    if (entry.getValue().getConsumed()) {
                        consumedKeys.add(entry.getKey());
                    }
                }
                if (consumedKeys.size() > 0) {
                    for (Integer key : consumedKeys) {
                        CachedAd removed = map.remove(key);
                        if (removed != null) {
                            AdLoader loader = removed.loader;
                            // Picks a log label by format: the video check comes first, then
                            // native, and any other loader gets the third label.
                            String adType = loader.isVideoAd() ? StringDecoder.decode(new byte[]{},
                                    new byte[]{}) : loader.isNativeAd() ? StringDecoder.decode(new byte[]{},
                                    new byte[]{}) : StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + adType + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + key + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getEcpm() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }
                }
            }
        }

        @Override
        public HashMap<Integer, CachedAd> select(CacheFilter filter, boolean refresh) {
            // Fresh map per call, so no selection state carries over between calls.
            HashMap<Integer, CachedAd> selected = new HashMap<>();
            for (CacheSelector selector : selectors) {
                HashMap<Integer, CachedAd> result = selector.select(filter, refresh);
                if (result != null) {
                    for (Map.Entry<Integer, CachedAd> entry : result.entrySet()) {
                        putBetter(selected, entry.getKey(), entry.getValue(), refresh);
                    }
                }
            }
            // Consumed entries are removed only after all selectors have been merged, so the flag
            // copying in putBetter is also covered.
            if (refresh) {
                removeExpired(selected);
            }
            // Logs the final map; an empty map produces a single log line.
            logCache(selected);
            return selected;
        }
    }

    /**
     * Scans the default loader pool. From each sorted set it takes only the first ad that passes
     * the filter, following the set's own order.
     */
    public static final class DefaultPoolSelector implements CacheSelector {
        private DefaultPoolSelector() {
        }

        @Override
        public HashMap<Integer, CachedAd> select(CacheFilter filter, boolean refresh) {
            //选出每个池中第一个符合过滤条件的广告
            java.util.Collection<? extends SortedSet<CachedAd>> ads = LoaderCache.getStatsFactory().getAllLoaders();
            // An empty pool is only logged; the loop below then returns an empty map.
            if (ads.size() == 0) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            HashMap<Integer, CachedAd> selected = new HashMap<>();

            // Each set contributes at most one ad, because both branches below end with a break
            // after the first accepted ad.
            for (SortedSet<CachedAd> sets : ads) {
                for (CachedAd ad : sets) {
                    if (filter.accept(ad)) {//找到第一个符合条件的就退出
                        AdLoader loader = ad.loader;
                        int positionId = loader.getAdType();

                        // During a refresh, a consumed ad overwrites any earlier pick for the same
                        // ad type. CompositeSelector can then see it and drop it.
                        if (refresh && ad.getConsumed()) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getEcpm() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            selected.put(positionId, ad);
                            break;
                        } else {//只取第一个
                            // Otherwise the first set that yields an ad for a given type keeps
                            // that slot, and later sets cannot replace it.
                            if (selected.get(positionId) == null) {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getEcpm());
                                selected.put(positionId, ad);
                            }
                            // Stops scanning this set even when the type slot was already taken,
                            // so a later ad in the same set is never tried.
                            break;
                        }
                    }
                }
            }

            // Logs each chosen entry, or a single line when nothing was chosen; the returned map
            // is not changed here.
            if (selected.size() > 0) {
                for (Integer key : selected.keySet()) {
                    CachedAd ad = selected.get(key);
                    AdLoader loader = null;
                    if (ad != null) {
                        loader = ad.loader;
                    }
                    if (loader != null) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                new byte[]{}), StringDecoder.decode(new byte[]{},
                                new byte[]{}) + key + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getEcpm());
                    }
                }
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return selected;
        }
    }

    /**
     * Same per-set scan as DefaultPoolSelector, but over the keyed loader pool. CompositeSelector
     * runs this one first.
     */
    public static final class PriorityPoolSelector implements CacheSelector {
        private PriorityPoolSelector() {
        }

        @Override
        public HashMap<Integer, CachedAd> select(CacheFilter filter, boolean refresh) {
            // The keyed factory's pools are the only difference from DefaultPoolSelector; the
            // selection rules below are the same.
            java.util.Collection<? extends SortedSet<CachedAd>> ads = LoaderCache.getKeyedFactory().getAllLoaders();

            if (ads.size() == 0) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            HashMap<Integer, CachedAd> selected = new HashMap<>();

            for (SortedSet<CachedAd> sets : ads) {
                for (CachedAd ad : sets) {
                    // Only the first accepted ad of each set is used, with the same
                    // consumed-during-refresh override as the default pool.
                    if (filter.accept(ad)) {
                        AdLoader loader = ad.loader;
                        int positionId = loader.getAdType();

                        if (refresh && ad.getConsumed()) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loader.getEcpm() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            selected.put(positionId, ad);
                            break;
                        } else {
                            if (selected.get(positionId) == null) {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + loader.getEcpm());
                                selected.put(positionId, ad);
                            }
                            break;
                        }
                    }
                }
            }

            if (selected.size() > 0) {
                for (Integer key : selected.keySet()) {
                    CachedAd ad = selected.get(key);
                    AdLoader loader = null;
                    if (ad != null) {
                        loader = ad.loader;
                    }
                    if (loader != null) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                                new byte[]{}), StringDecoder.decode(new byte[]{},
                                new byte[]{}) + key + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getEcpm());
                    }
                }
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return selected;
        }
    }

    /**
     * May be null, in which case refresh still runs selection but reports nothing.
     */
    private final DataCallback listener;
    /**
     * Always the composite of the priority and default pool selectors, built in the constructor.
     */
    private final CacheSelector selector;
    /**
     * Head of the chain built in the constructor: validity, then price floor, then cache age.
     */
    private final CacheFilter filter;

    /**
     * Builds the chain inside out. Each filter wraps the next one, so ExpiryFilter, created first
     * with no successor, is the one actually evaluated first.
     */
    public AdCacheManager3(DataCallback listener) {
        this.listener = listener;
        ExpiryFilter expiryFilter = new ExpiryFilter(null);
        PriceFloorFilter 底价Filter = new PriceFloorFilter(expiryFilter);
        this.filter = new ValidityFilter(底价Filter);

        PriorityPoolSelector priorityPoolSelector = new PriorityPoolSelector();
        DefaultPoolSelector defaultPoolSelector = new DefaultPoolSelector();
        // The argument order makes the priority pool's picks the initial entries that the default
        // pool's picks must beat.
        this.selector = new CompositeSelector(priorityPoolSelector, defaultPoolSelector);
    }

    /**
     * 工作线程调用
     */
    @WorkerThread
    public void refresh() {
        // Selection runs with refresh set to true, so consumed entries are dropped from the map
        // the listener receives.
        HashMap<Integer, CachedAd> cache = selector.select(filter, true);
        if (listener != null) {
            // The listener never receives null; a missing result becomes an empty map.
            if (cache == null) {
                cache = new HashMap<>();
            }
            listener.onDataReady(cache);
        }
    }

    @WorkerThread
    public void loadAd(int positionId, final CacheCallback callback) {
        // A lookup runs a full non-refresh selection each time, so consumed ads are not removed
        // here.
        HashMap<Integer, CachedAd> cache = selector.select(filter, false);
        // The map is keyed by loader.getAdType(), so positionId must be an ad-type value for a
        // match.
        final CachedAd cachedAd = cache.get(positionId);
        if (cachedAd == null) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The callback is always invoked on the main thread, with null when no ad of that type
            // passed the filters.
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null);
                }
            });
        } else {
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The snapshot is built inside the posted runnable, so the loader's eCPM and
                    // the remaining time are read when the main thread runs it.
                    callback.onResult(new StatsSnapshot(cachedAd.loader.getAdType(), cachedAd.loader.getEcpm(), cachedAd.getRemainingTime()));
                }
            });
        }
    }

    //时间基本单位
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Used by ExpiryFilter to turn the configured minutes into milliseconds, for example 10 ×
     * 60000 = 600000.
     */
    public static final int MILLIS_PER_MINUTE = 60000;
    //默认过期时长设定为10分钟
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    /**
     * Accepts a raw map and passes it to the typed logger, so callers must supply Integer keys and
     * CachedAd values.
     */
    public static void logCache(HashMap cache) {
        logEntries(cache);
    }

    /**
     * Logs one line per entry with its format label, key, source id and eCPM; entries with a null
     * ad or loader are skipped.
     */
    private static void logEntries(HashMap<Integer, CachedAd> cache) {
        if (cache.size() > 0) {
            for (Integer key : cache.keySet()) {
                CachedAd ad = cache.get(key);
                AdLoader loader = null;
                if (ad != null) {
                    loader = ad.loader;
                }
                if (loader != null) {
                    // The video check takes precedence over the native check, so a loader
                    // reporting both gets the video label.
                    String adType = loader.isVideoAd() ? StringDecoder.decode(new byte[]{},
                            new byte[]{}) : loader.isNativeAd() ? StringDecoder.decode(new byte[]{},
                            new byte[]{}) : StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}) + adType + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + key + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + loader.getEcpm());
                }
            }
        } else {
            // An empty map is still logged, so a selection that found nothing leaves a trace.
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

}
