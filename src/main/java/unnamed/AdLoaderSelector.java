/*
 * Chooses which ad loader should replace the current worst loader of an ad position, drawing
 * candidates from up to four pools: the keyed pool gated by HighEcpmPreloader, the shared stats
 * pool gated by the today-stats switch, the local request cache gated by the position config, and
 * the config pool gated by BottomAdPoolManager. selectLoaders gathers every candidate the pools
 * offer into a sorted set and returns a replacement plus a fallback, while selectBestLoader takes
 * one candidate per pool and keeps the highest eCPM. Both then weigh the winner against the worst
 * loader by eCPM, use a state rank when prices are equal, and mark the accepted loader used unless
 * asked to keep it loaded. listCachedLoaders reports what the same pools hold, sorted by price.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no fields; every member is static and reads pool state through LoaderCache and the
 * singletons it queries.
 */
public class AdLoaderSelector {

    /**
     * Wraps each non-null loader in AdLoaderPriority and adds it, and a null array adds nothing.
     * When the collection is the TreeSet from selectLoaders, a wrapper that compares equal to one
     * already present is not added, so the source added first wins such ties.
     */
    private static void addWrappedLoaders(Collection<AdLoaderPriority> collection, AdLoader... adLoaderArr) {
        if (adLoaderArr != null) {
            for (AdLoader adLoader : adLoaderArr) {
                if (adLoader != null) {
                    collection.add(new AdLoaderPriority(adLoader));
                }
            }
        }
    }

    /**
     * 根据当前最坏广告,从几处拉取备选广告并排序,再根据价格取舍
     *
     * @param positionId  当前广告位id
     * @param controller  广告位控制器
     * @param worst       最坏广告
     * @param preferCache 是否取缓存
     * @param keepLoaded  是否保持加载状态
     * @return first: 替换worst的广告, second: 备选广告
     */
    public static AdLoader[] selectLoaders(String positionId, AdPositionController controller, AdLoader worst,
                                           boolean preferCache, boolean keepLoaded) {
        NavigableSet<AdLoaderPriority> filledAdLoaders;
        // With no worst loader the baseline is -1, so any candidate with a non-negative eCPM
        // clears the price checks below.
        double worstPrice = (worst != null ? worst.getEcpm() : -1.0f);
        PositionConfigBean adPositionData = AdCacheStore.getPositionConfig(positionId);
        // The local cache is keyed by the controller's display name, while the other three pools
        // all use the position type string as their key.
        String cachePositionId = controller.getDisplayName();
        String baseKey = controller.getPositionTypeString();
        String logicKey = controller.getPositionTypeString();
        String baseBiddingKey = controller.getPositionTypeString();
        String logTag = controller.getInstanceLogTag();
        // Result slots: index 0 is the loader that should replace worst, or null to keep worst;
        // index 1 is a fallback candidate, which may also be null.
        AdLoader[] adLoaders = new AdLoader[2];

        AdLoader[] bottomLoaders = null;
        AdLoader[] bigModelLoaders = null;
        AdLoader[] localCacheLoaders = null;
        AdLoader[] remoteLoaders = null;
        //优先判断保底广告
        if (HighEcpmPreloader.getInstance().isPositionAllowed(positionId, adPositionData)) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLoaders = LoaderCache.getKeyedFactory().getLoaders(baseKey, worst, preferCache);
            // Only the first entry is logged, but the whole array still goes into the sort below.
            if (bottomLoaders != null && bottomLoaders[0] != null) {
                AdLoader bottomLoader = bottomLoaders[0];
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //再判断大模型广告
        if (isSharedPoolEnabled()) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The shared pool also receives the position id and the controller alias, which the
            // other pools do not.
            bigModelLoaders = LoaderCache.getStatsFactory().findLoaders(logicKey, positionId, controller.getAlias(), worst, preferCache);
            if (bigModelLoaders != null && bigModelLoaders[0] != null) {
                AdLoader bigModelLoader = bigModelLoaders[0];
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigModelLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigModelLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //本地缓存广告
        if (adPositionData != null && adPositionData.isEnableCache()) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            localCacheLoaders = LoaderCache.getRequestFactory().getCachedCandidates(cachePositionId, worst, preferCache);
            if (localCacheLoaders != null && localCacheLoaders[0] != null) {
                AdLoader localCacheLoader = localCacheLoaders[0];
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + localCacheLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + localCacheLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //最后判断竞价广告
        if (BottomAdPoolManager.getInstance().isPlacementAllowed(positionId, adPositionData)) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteLoaders = LoaderCache.getConfigFactory().getLoaders(baseBiddingKey, worst, preferCache);
            if (remoteLoaders != null && remoteLoaders[0] != null) {
                AdLoader remoteLoader = remoteLoaders[0];
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + remoteLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + remoteLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        //进入排序逻辑
        filledAdLoaders = new TreeSet<>();

        addWrappedLoaders(filledAdLoaders, localCacheLoaders);
        addWrappedLoaders(filledAdLoaders, bottomLoaders);
        addWrappedLoaders(filledAdLoaders, remoteLoaders);
        addWrappedLoaders(filledAdLoaders, bigModelLoaders);

        AdLoaderPriority bestLoader = null;
        if (!filledAdLoaders.isEmpty()) {
            bestLoader = filledAdLoaders.first();
        }

        AdLoader returnBestLoader = null;
        if (bestLoader != null) {
            returnBestLoader = bestLoader.loader;
        }
        //备选广告
        AdLoader filler = null;
        // worst joins the set only after the best is chosen, so this step cannot make it the
        // replacement. It can become the fallback, because higher() returns the element right
        // after bestLoader in the ordering, and that may be worst. A null worst adds nothing.
        addWrappedLoaders(filledAdLoaders, worst);
        if (bestLoader != null) {
            //有可用广告
            if (!filledAdLoaders.isEmpty()) {
                AdLoaderPriority adLposFiller = filledAdLoaders.higher(bestLoader);
                if (adLposFiller != null) {
                    filler = adLposFiller.loader;
                }
            }
        }
        // Start from keeping worst: slot 0 stays null unless a branch below accepts the best
        // candidate.
        adLoaders[0] = null;
        adLoaders[1] = filler;

        if (returnBestLoader != null) {
            // A pool can hand back worst itself, and replacing a loader with itself changes
            // nothing, so only the fallback is returned.
            if (returnBestLoader == worst) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return adLoaders;
            }
            double bestPrice = returnBestLoader.getEcpm();
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + returnBestLoader.getAdSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + returnBestLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice);
            // When cache is preferred and worst is still fresh, the price comparison is skipped
            // and the best candidate is accepted whatever its eCPM.
            if (preferCache && worst != null && AdCacheManager.isCacheFresh(worst)) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice);
            } else {
                // Example: best 4.0 against worst 5.0 returns [null, best], so the cheaper
                // candidate is offered only as the fallback and overwrites the filler chosen
                // above.
                if (bestPrice < worstPrice) {
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + worstPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 价格更低的广告只作为备选
                    adLoaders[1] = returnBestLoader;
                    return adLoaders;
                }
                // On an exact price tie the state rank decides, and worst is kept when its rank is
                // at least the candidate's. Example: both ready and unused rank 9, so worst stays;
                // a candidate that is not ready ranks 10 and replaces a ready worst.
                if (bestPrice == worstPrice) {
                    int adLposPriorityInt = getLoaderPriority(returnBestLoader);
                    int worstPriorityInt = getLoaderPriority(worst);
                    if (worstPriorityInt >= adLposPriorityInt) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + returnBestLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + worst.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return adLoaders;
                    }
                }
            }
            // Unless keepLoaded is set, the accepted replacement is marked used before it is
            // returned. The fallback in slot 1 is not marked.
            if (!keepLoaded) {
                returnBestLoader.markUsed();
            }
            adLoaders[0] = returnBestLoader;
        }
        return adLoaders;
    }


    /**
     * 查询广告缓存列表
     *
     * @param positionId 当前广告位id
     * @param type       广告类型
     * @return 广告缓存列表
     */
    public static List<AdStatus> listCachedLoaders(@NonNull String positionId, final int type) {
        PositionConfigBean config = AdCacheStore.getPositionConfig(positionId);
        // The cache pool key is the config's VAdPosId, falling back to positionId when the config
        // is missing or that id is null or empty. The other pools are keyed by the type number as
        // a string.
        String cachePositionId = config != null ? config.getVAdPosId() : null;
        if (TextUtils.isEmpty(cachePositionId)) {
            cachePositionId = positionId;
        }
        String baseKey = String.valueOf(type);
        String logicKey = String.valueOf(type);
        String baseBiddingKey = String.valueOf(type);
        List<AdStatus> result = new ArrayList<>();

        boolean enableBottomAd = HighEcpmPreloader.getInstance().isPositionAllowed(positionId, config);

        boolean enableBigModelAd = isSharedPoolEnabled();
        // True only when a config exists and enables caching.
        boolean enableLocalCacheAd = !(config == null || !config.isEnableCache());
        boolean enableBatchBidding = BottomAdPoolManager.getInstance().isPlacementAllowed(positionId, config);
        // Pools are appended in a fixed order: local cache, keyed, config, shared. A loader held
        // by two pools appears twice, since nothing is merged.
        if (enableLocalCacheAd) {
            addCachedLoaders(result, LoaderCache.getRequestFactory().getLoaders(cachePositionId, true));
        }
        if (enableBottomAd) {
            addCachedLoaders(result, LoaderCache.getKeyedFactory().getLoaders(baseKey, true));
        }
        if (enableBatchBidding) {
            addCachedLoaders(result, LoaderCache.getConfigFactory().getLoaders(baseBiddingKey, true));
        }
        if (enableBigModelAd) {
            addCachedLoaders(result, LoaderCache.getStatsFactory().getLoaders(logicKey, true));
        }
        // Collections.sort is stable, so loaders of equal price keep the pool order above.
        Collections.sort(result, new LoaderComparator());
        return result;
    }

    /**
     * A null or empty set adds nothing, and each cached entry's loader is wrapped in a new
     * AdStatus.
     */
    private static void addCachedLoaders(List<AdStatus> result, Set<CachedAd> cachedAdSet) {
        if (cachedAdSet == null || cachedAdSet.size() == 0) {
            return;
        }
        for (CachedAd cachedLoader : cachedAdSet) {
            result.add(new AdStatus(cachedLoader.loader));
        }
    }

    /**
     * Ranks a loader's state to break price ties; a candidate replaces worst only with a strictly
     * higher rank. Null ranks -1, below every real loader. The checks run in order, so a loader
     * that is not ready ranks 10 whatever its other flags. A ready loader ranks 9 when unused and
     * unexpired, 8 when used, and 7 when unused but expired.
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {
        if (loader == null) {
            return -1;
        }
        int priorityInt = 0;
        boolean isUsed = loader.isUsed();
        boolean isExpired = loader.isExpired();
        boolean isDisabled = loader.isUsed();
        boolean isReady = loader.isReady();

        boolean isNormal = isReady
                && !isUsed
                && !isExpired
                && !isDisabled;

        if (!loader.isReady()) {
            priorityInt = 10;
        } else if (isNormal) {
            priorityInt = 9;
        } else if (isUsed) {
            priorityInt = 8;
        } else if (isExpired) {
            priorityInt = 7;
        } else if (isDisabled) {
            priorityInt = 6;
        }
        return priorityInt;
    }

    /**
     * @param worst       当前最坏广告
     * @param preferCache 是否取缓存
     * @return 用于替换当前广告的广告, 没有则为null
     */
    public static AdLoader pickLoader(String positionId, AdPositionController controller, AdLoader worst, boolean preferCache) {
        // keepLoaded is false here, so a returned loader is already marked used.
        return selectBestLoader(positionId, controller, worst, preferCache, false);
    }

    /**
     * Returns the loader with the higher eCPM and keeps first on a tie. A null side loses to a
     * non-null one, and two nulls give null.
     */
    private static AdLoader pickHigherPriceLoader(AdLoader first, AdLoader second) {
        if (second != null) {
            if (first != null && first.getEcpm() >= second.getEcpm()) {
                return first;
            } else {
                return second;
            }
        } else {
            return first;
        }
    }

    /**
     * @param worst       当前最坏广告
     * @param preferCache 是否取缓存
     * @param keepLoaded  是否保持加载状态
     * @return 用于替换当前广告的广告, 没有则为null
     */
    public static AdLoader selectBestLoader(String positionId, AdPositionController controller, AdLoader worst, boolean preferCache, boolean keepLoaded) {
        // As in selectLoaders, a missing worst sets the baseline to -1.
        double worstPrice = (worst != null ? worst.getEcpm() : -1.0f);
        PositionConfigBean adPositionData = AdCacheStore.getPositionConfig(positionId);
        String cachePositionId = controller.getDisplayName();
        String baseKey = controller.getPositionTypeString();
        String logicKey = controller.getPositionTypeString();
        String baseBiddingKey = controller.getPositionTypeString();
        String logTag = controller.getInstanceLogTag();

        AdLoader bottomLoader = null;
        AdLoader bigModelLoader = null;
        AdLoader localCacheLoader = null;
        AdLoader remoteLoader = null;
        // Unlike selectLoaders, each pool here yields at most one loader rather than an array.
        if (HighEcpmPreloader.getInstance().isPositionAllowed(positionId, adPositionData)) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLoader = LoaderCache.getKeyedFactory().getOrCreateLoader(baseKey, worst, preferCache, true);
            if (bottomLoader != null) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (isSharedPoolEnabled()) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bigModelLoader = LoaderCache.getStatsFactory().obtainLoader(logicKey, positionId, controller.getAlias(), worst, preferCache, true);
            if (bigModelLoader != null) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigModelLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigModelLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //local cache ad
        if (adPositionData != null && adPositionData.isEnableCache()) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            localCacheLoader = LoaderCache.getRequestFactory().getBestCachedLoader(cachePositionId, worst, preferCache, true);
            if (localCacheLoader != null) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + localCacheLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + localCacheLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (BottomAdPoolManager.getInstance().isPlacementAllowed(positionId, adPositionData)) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteLoader = LoaderCache.getConfigFactory().obtainLoader(baseBiddingKey, worst, preferCache);
            if (remoteLoader != null) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + remoteLoader.getSourceId());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + remoteLoader.getEcpm());
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The nesting fixes precedence on ties: local cache beats keyed, keyed beats config,
        // config beats shared. Example: local 5.0, keyed 5.0, config 6.0 and shared null give
        // config 6.0; with config at 5.0 instead, local wins.
        AdLoader result = pickHigherPriceLoader(localCacheLoader, pickHigherPriceLoader(bottomLoader
                , pickHigherPriceLoader(remoteLoader, bigModelLoader)));

        AdLoader bestLoader = null;
        if (result == null) {
            bestLoader = null;
        } else if (result == worst) {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bestLoader = null;
        } else {
            double bestPrice = result.getEcpm();
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getAdSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice);
            // A fresh worst with cache preferred accepts the candidate without comparing prices.
            if (preferCache && worst != null && AdCacheManager.isCacheFresh(worst)) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice);
                bestLoader = result;
            } else {
                // A candidate cheaper than worst gives no replacement. Unlike selectLoaders, there
                // is no fallback slot to hold it.
                if (bestPrice < worstPrice) {
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + worstPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bestLoader = null;
                } else if (bestPrice == worstPrice) {
                    int adLposPriorityInt = getLoaderPriority(result);
                    int worstPriorityInt = getLoaderPriority(worst);
                    if (worstPriorityInt >= adLposPriorityInt) {
                        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + worst.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        bestLoader = null;
                    } else {
                        bestLoader = result;
                    }
                } else {
                    bestLoader = result;
                }
            }
        }

        // Only an accepted loader is marked, and only when keepLoaded is false.
        if (!keepLoaded && bestLoader != null) {
            bestLoader.markUsed();
        }
        return bestLoader;
    }

    /** The shared pool (LoaderCache.getStatsFactory()) takes part unless the global config switches sharing off. */
    private static boolean isSharedPoolEnabled() {
        AdConfig6 config = AdCacheStore.getTodayStats();
        // Missing stats or a missing frequency config count as enabled, and only an explicit false
        // shareStatus turns the pool off.
        return config == null || config.adReqFreqConfigDto == null || config.adReqFreqConfigDto.shareStatus;
    }

    /** Cached ads, the best price first. */
    private static final class LoaderComparator implements java.util.Comparator<AdStatus> {
        @Override
        public int compare(AdStatus first, AdStatus second) {
            // The arguments are swapped to sort in descending order. For example, prices 3.0 and
            // 7.5 put 7.5 first, and equal prices compare as 0.
            return Double.compare(second.price, first.price);
        }
    }
}
