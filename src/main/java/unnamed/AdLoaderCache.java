package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The local ad cache ({@link LoaderCache#getRequestFactory()}): loaded loaders kept per position for positions
 * whose config enables caching.
 */
public interface AdLoaderCache extends AdLoaderCache2 {

    /**
     * Takes the best ready loader of the position out of the cache (it is marked used), or null.
     */
    AdLoader getCachedLoader(String position);

    /**
     * Whether the cache holds a ready loader for the position.
     */
    boolean hasCachedAd(String position);

    /**
     * Number of ready loaders cached for the position.
     */
    int getCount(String position);

    /**
     * The best cached loader of the position and the next one (as a backup), without taking them;
     * with preferCache a loader still within its cache time is kept for a later request.
     */
    AdLoader[] getCachedCandidates(String position, AdLoader worst, boolean preferCache);

    /**
     * The best cached loader of the position, without taking it, or null.
     */
    AdLoader getBestCachedLoader(String position, AdLoader worst, boolean preferCache, boolean success);
}
