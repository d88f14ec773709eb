/*
 * Declares a cache of ad loaders keyed by position strings. Loaders are stored under a limit key,
 * exposed as CachedAd sets per position or all together, looked up by position, fail position and
 * count, and another cache can be added under a position.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存
 * */
public interface AdLoaderCache2 {

    String describeSet(String position);

    void addChild(String position, AdLoaderCache2 cache) ;


    Set<CachedAd> getLoaderSet(String position);

    Set<CachedAd> getLoaders(String position, boolean include);

    Collection<? extends SortedSet<CachedAd>> getAllLoaders();

    void putLoader(String limitKey, AdLoader loader);

    AdLoader getLoader(String position, String failPosition, int count);
}
