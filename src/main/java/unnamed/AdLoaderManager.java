package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Ad loader management class that extends LoaderCache to implement AdCache.
 * Every key is given a fixed prefix before it is passed on to the cache.
 */
public final class AdLoaderManager extends LoaderCache implements AdCache {

    /**
     * Constructs an AdLoaderManager whose tag gets a fixed suffix.
     */
    public AdLoaderManager() {
        this.tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Constructs an AdLoaderManager with a specified tag.
     *
     * @param tag The tag for the AdLoaderManager instance.
     */
    public AdLoaderManager(String tag) {
        super(tag);
    }

    /**
     * Returns a string representation of ad loaders for a given set key.
     * This includes details of each loader in the set.
     *
     * @param setKey The key identifying the set of ad loaders.
     * @return A string describing the ad loaders in the specified set.
     */
    @Override
    public String describeSet(String setKey) {
        setKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey;
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<CachedAd> cachedAds = this.loaderSets.get(setKey);

        if (cachedAds != null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(setKey);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            for (CachedAd cachedAd : cachedAds) {
                String adString = cachedAd.loader.toString();
                sb.append(adString);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        return sb.toString();
    }

    /**
     * Retrieves the count of ad loaders for a given set key.
     *
     * @param setKey   The key identifying the set of ad loaders.
     * @param isValid  Flag passed on to the count.
     * @return The count of ad loaders in the specified set.
     */
    @Override
    public int getCount(String setKey, boolean isValid) {
        return countLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey, isValid);
    }

    /**
     * Passes an ad loader under the prefixed key to the cache.
     *
     * @param setKey     The key identifying the set of ad loaders.
     * @param adLoader   The ad loader.
     */
    @Override
    public void addLoader(String setKey, AdLoader adLoader) {
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey, adLoader);
    }

    /**
     * Adds all ad loaders that another cache holds for the key to the specified set.
     *
     * @param setKey         The key identifying the set of ad loaders.
     * @param loaderCache2   The AdLoaderCache2 instance containing the ad loaders to be added.
     */
    @Override
    public void addChild(String setKey, AdLoaderCache2 loaderCache2) {
        addAllLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey, loaderCache2.getLoaderSet(setKey));
    }

    /**
     * Retrieves an ad loader for a given set key.
     *
     * @param setKey The key identifying the set of ad loaders.
     * @return The retrieved ad loader.
     */
    @Override
    public AdLoader getLoader(String setKey) {
        ReportInfo reportInfo = ReportInfo.ReportInfoBuilder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey)
                .preload(false).loader(null).hasCache(false).build();
        return pollLoader(reportInfo);
    }

    /**
     * Checks whether the cache holds a ready ad loader for the specified set.
     *
     * @param setKey The key identifying the set of ad loaders.
     * @return True if a ready ad loader is held; false otherwise.
     */
    @Override
    public boolean hasLoader(String setKey) {
        return hasReady(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey);
    }

    /**
     * Retrieves ad loaders for the specified set key.
     *
     * @param setKey   The key identifying the set of ad loaders.
     * @param loader   An optional ad loader.
     * @param hasCache The cache flag of the request.
     * @return An array of ad loaders.
     */
    @Override
    public AdLoader[] getLoaders(String setKey, @Nullable AdLoader loader, boolean hasCache) {
        ReportInfo reportInfo = ReportInfo.ReportInfoBuilder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey)
                .preload(true).sourceName(null).eventName(null).loader(loader).hasCache(hasCache).success(true).build();
        return pollTwoLoaders(reportInfo);
    }

    /**
     * Retrieves an ad loader based on a specified type and ecpm.
     *
     * @param setKey    The key identifying the set of ad loaders.
     * @param type      The type of ad loader to be retrieved.
     * @param highEcpm  The ecpm to match.
     * @return The retrieved ad loader.
     */
    @Override
    public AdLoader getLoader(String setKey, String type, int highEcpm) {
        return findLoaderByType(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey, type, highEcpm);
    }

    /**
     * Clears the ad loaders of the specified set.
     *
     * @param setKey The key identifying the set of ad loaders.
     */
    @Override
    public void removeLoader(String setKey) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey);
    }

    /**
     * Retrieves the ad loaders of a specified set.
     *
     * @param setKey   The key identifying the set of ad loaders.
     * @param isValid  Flag passed on to the lookup.
     * @return A set of cached ads.
     */
    @Override
    public Set<CachedAd> getLoaders(String setKey, boolean isValid) {
        return getLoaders2(StringDecoder.decode(new byte[]{}, new byte[]{}) + setKey, isValid);
    }

    /**
     * Handles the cache size change event.
     * For a positive size this method logs it and requests high ECPM ad loading based on it.
     *
     * @param size The new size of the cache.
     */
    @Override
    public void onCacheSize(int size) {
        if (size > 0) {
            LogUtils.logDebug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + size + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Request high ECPM ad loading based on the current size.
            HighEcpmPreloader.getInstance().requestLoad(String.valueOf(size), "");
        }
    }

    /**
     * Puts a loader into the cache.
     * This method prepares the loader and adds it to the specified set.
     *
     * @param key    The key of the set the loader belongs to.
     * @param loader The AdLoader to be added to the cache.
     */
    @Override
    public void putLoader2(String key, AdLoader loader) {
        loader.markCached();
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, loader);
    }

    /**
     * Puts a loader into the cache.
     * This method calls the putLoader2 method.
     *
     * @param key    The key of the set the loader belongs to.
     * @param loader The AdLoader to be added to the cache.
     */
    @Override
    public void putLoader(String key, AdLoader loader) {
        putLoader2(key, loader);
    }

    /**
     * Retrieves an ad loader for the key.
     * The method constructs a ReportInfo object and uses it to poll the ad loader.
     *
     * @param key          The key of the set associated with the ad loader.
     * @param adLoader     An optional ad loader.
     * @param hasCache     The cache flag of the request.
     * @param successCallback The success flag of the request.
     * @return The retrieved AdLoader.
     */
    @Override
    public AdLoader getOrCreateLoader(String key, @Nullable AdLoader adLoader, boolean hasCache, boolean successCallback) {
        ReportInfo reportInfo = ReportInfo.ReportInfoBuilder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + key)
                .preload(true).loader(adLoader).hasCache(hasCache).success(successCallback).build();
        return pollLoader(reportInfo);
    }

    /**
     * Retrieves the set of ad loaders associated with the specified key.
     * The key is given a fixed prefix before the lookup.
     *
     * @param key The key associated with the set of ad loaders.
     * @return The set of ad loaders associated with the key.
     */
    @Override
    public Set<CachedAd> getLoaderSet(String key) {
        return getSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
    }

    /**
     * Retrieves all sets of ad loaders.
     *
     * @return A collection of all ad loader sets.
     */
    @Override
    public Collection<? extends SortedSet<CachedAd>> getAllLoaders() {
        return getAllSets();
    }

    /**
     * Retrieves an ad loader for the key without a given loader.
     *
     * @param key             The key associated with the set of ad loaders.
     * @param successCallback The success flag of the request.
     * @return The retrieved ad loader.
     */
    @Override
    public AdLoader peekLoader(String key, boolean successCallback) {
        ReportInfo reportInfo = ReportInfo.ReportInfoBuilder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + key)
                .preload(true).loader(null).hasCache(false).success(successCallback).build();
        return pollLoader(reportInfo);
    }
}
