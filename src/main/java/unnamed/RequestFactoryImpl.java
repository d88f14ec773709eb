package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The local ad cache of positions whose config enables caching (PositionConfigBean.isEnableCache()):
 * {@link LoaderCache} keyed by the position (its virtual id when it has one), as {@link AdLoaderManager} for the high-eCPM pool.
 */
public final class RequestFactoryImpl extends LoaderCache implements AdLoaderCache {

    /** Prefix of this cache's keys. */
    private static final String KEY_PREFIX = "local_";

    /** Whether getCachedLoader takes the loader (marks it used) or only looks at it. */
    private final boolean consume;

    public RequestFactoryImpl() {
        this.consume = false;
    }

    public RequestFactoryImpl(String tag, boolean consume) {
        super(tag);
        this.consume = consume;
    }

    private static String key(String position) {
        return KEY_PREFIX + position;
    }

    @Override
    public AdLoader getCachedLoader(String position) {
        if (position == null) {
            return null;
        }
        return pollLoader(ReportInfo.ReportInfoBuilder.create(key(position))
                .preload(!consume).loader(null).hasCache(false).build());
    }

    @Override
    public AdLoader[] getCachedCandidates(String position, AdLoader worst, boolean preferCache) {
        return pollTwoLoaders(ReportInfo.ReportInfoBuilder.create(key(position))
                .preload(true).loader(worst).hasCache(preferCache).success(true).build());
    }

    @Override
    public AdLoader getBestCachedLoader(String position, AdLoader worst, boolean preferCache, boolean success) {
        return pollLoader(ReportInfo.ReportInfoBuilder.create(key(position))
                .preload(true).loader(worst).hasCache(preferCache).success(success).build());
    }

    @Override
    public boolean hasCachedAd(String position) {
        return position != null && hasReady(key(position));
    }

    @Override
    public int getCount(String position) {
        return position == null ? 0 : countLoaders(key(position), !isTestMode());
    }

    @Override
    public String describeSet(String position) {
        StringBuilder sb = new StringBuilder();
        Set<CachedAd> set = loaderSets.get(key(position));
        if (set != null) {
            sb.append(key(position)).append(':');
            for (CachedAd cachedAd : set) {
                sb.append(' ').append(cachedAd.loader);
            }
        }
        return sb.toString();
    }

    @Override
    public void addChild(String position, AdLoaderCache2 cache) {
        addAllLoaders(key(position), cache.getLoaderSet(position));
    }

    @Override
    public Set<CachedAd> getLoaderSet(String position) {
        return getSet(key(position));
    }

    @Override
    public Set<CachedAd> getLoaders(String position, boolean include) {
        return getLoaders2(key(position), include);
    }

    @Override
    public Collection<? extends SortedSet<CachedAd>> getAllLoaders() {
        return getAllSets();
    }

    @Override
    public void putLoader(String position, AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.markCached();
        addLoader2(key(position), loader);
    }

    @Override
    public AdLoader getLoader(String position, String sourceName, int index) {
        return findLoaderByType(key(position), sourceName, index);
    }
}
