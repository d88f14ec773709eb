/*
 * Implements AdRepository over the loader-set storage inherited from LoaderCache. Each keyed
 * method prepends a fixed StringDecoder prefix to the caller's key, directly or through
 * onLoaderAdded, and then delegates to an inherited add, find, poll, remove or clear primitive, so
 * the stored sets live under prefixed keys. The poll-style lookups pack their arguments into a
 * ReportInfo query. isSameSource scans one key's set for a loader whose controller carries a given
 * display name, leaving out unfilled loaders while ad blocking is on.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdPoolManager extends LoaderCache implements AdRepository {
    /**
     * Extends the inherited log tag, which isSameSource uses for its debug output.
     */
    public AdPoolManager() {
        tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String describeSet(String sourceName) {
        // When no set exists under the prefixed key, only the opening text is returned; otherwise
        // the prefixed key and each loader's toString plus a separator are appended in the set's
        // sorted order.
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sourceName = StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName;
        ConcurrentSkipListSet<CachedAd> set = loaderSets.get(sourceName);
        if (set != null) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            stringBuilder.append(sourceName);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (CachedAd cachedAd : set) {
                stringBuilder.append(cachedAd.loader.toString());
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void addChild(String str, AdLoaderCache2 adLoaderCache) {
        // The child's set is read with the bare key and copied into this pool under the prefixed
        // key.
        addAllLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, adLoaderCache.getLoaderSet(str));
    }

    @Override
    public void onLoaderAdded(String str, AdLoader adLoader) {
        str = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        addLoader2(str, adLoader);
    }

    @Override
    public AdLoader getLoader(String str, String positionId, int adType) {
        str = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        return findLoaderByType(str, positionId, adType);
    }

    @Override
    public Set<CachedAd> getLoaders(String str, boolean z) {
        str = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        return getLoaders2(str, z);
    }

    @Override
    public boolean isAdAvailable(String str, @Nullable String adType, @Nullable String positionType) {
        str = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        return hasAvailable(str, adType, positionType);
    }

    @Override
    public void onLoaderRemoved(String str, AdLoader adLoader) {
        // The loader is destroyed before removal, so it is destroyed even if it was not stored
        // under this key.
        adLoader.destroy();
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, adLoader);
    }

    @Override
    public AdLoader[] findLoaders(String str, @Nullable String platform, @Nullable String positionCode, @Nullable AdLoader excludeLoader, boolean isCache) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        // Requests two loaders at once: platform goes into sourceName, positionCode into eventName
        // and excludeLoader into loader, with success fixed to true, where obtainLoader passes
        // allowNetwork instead.
        return pollTwoLoaders(ReportInfo.ReportInfoBuilder.create(str2).preload(true).sourceName(platform).eventName(positionCode).loader(excludeLoader).hasCache(isCache).success(true).build());
    }

    @Override
    public void putLoader(String str, AdLoader adLoader) {
        // Prefixing happens inside onLoaderAdded, so adding it here as well would apply the prefix
        // twice.
        onLoaderAdded(str, adLoader);
    }

    @Override
    public void removeAll(String str) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    @Override
    public Set<CachedAd> getLoaderSet(String str) {
        return getSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    @Override
    public AdLoader obtainLoader(String str, @Nullable String platform, @Nullable String positionCode, @Nullable AdLoader excludeLoader, boolean isCache, boolean allowNetwork) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        return pollLoader(ReportInfo.ReportInfoBuilder.create(str2).preload(true).sourceName(platform).eventName(positionCode).loader(excludeLoader).hasCache(isCache).success(allowNetwork).build());
    }

    @Override
    public AdLoader findLoader(String str, @Nullable String str2, @Nullable String str3) {
        String str4 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        // Non-preload query that sets only the key, str2 and str3, with no excluded loader and no
        // cache or success flag.
        return pollLoader(ReportInfo.ReportInfoBuilder.create(str4).preload(false).sourceName(str2).eventName(str3).build());
    }

    @Override
    public AdLoader createLoader(String str, @Nullable String str2, @Nullable String str3, boolean z) {
        String str4 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        // Preload query like obtainLoader but with no excluded loader or cache flag; z goes in as
        // the success flag.
        return pollLoader(ReportInfo.ReportInfoBuilder.create(str4).preload(true).sourceName(str2).eventName(str3).success(z).build());
    }

    @Override
    public boolean isSameSource(String str, String str2) {
        // Only the second argument is the key; str is compared against controller display names.
        if (str2 == null) {
            return false;
        }
        str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str2;
        if (loaderSets.containsKey(str2)) {
            ConcurrentSkipListSet<CachedAd> set = loaderSets.get(str2);
            AbstractSet<CachedAd> candidates = set;
            // pruneSet runs on the stored set itself before that set is logged or scanned.
            if (candidates != null && !set.isEmpty()) {
                pruneSet(set);
            }
            if (AppSdk.isDebugMode()) {
                LogUtils.logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + str2
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
            }
            // With ad blocking on, loaders for which isUnfilled is true are dropped from a copied
            // candidate set; otherwise the stored set is scanned directly.
            if (AdConfigManager.getInstance().isAdBlocked()) {
                HashSet<CachedAd> hashSet = new HashSet<>();
                for (CachedAd cachedAd : set) {
                    if (isUnfilled(cachedAd.loader)) {
                        continue;
                    }
                    hashSet.add(cachedAd);
                }
                candidates = hashSet;
            }
            Iterator<CachedAd> iterator = candidates.iterator();
            while (iterator.hasNext()) {
                AdPositionController adPositionController = iterator.next().loader.getController();
                // Example: if the set under the prefixed str2 holds loaders whose controllers are
                // named "A" and "B", str "B" returns true and "C" falls through to false; loaders
                // with no controller are skipped.
                if (adPositionController != null && adPositionController.getDisplayName().equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Collection<? extends SortedSet<CachedAd>> getAllLoaders() {
        // Returns every inherited set with no key filtering.
        return getAllSets();
    }
}
