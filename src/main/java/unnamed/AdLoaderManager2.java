package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderManager2 extends LoaderCache implements AdLoaderManager3 {
    public AdLoaderManager2() {
        this.tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdLoaderManager2(String tag) {
        super(tag);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String describeSet(String uid) {
        String sb = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uid;
        StringBuilder sb2 = new StringBuilder(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<CachedAd> concurrentSkipListSet = this.loaderSets.get(sb);
        if (concurrentSkipListSet != null) {
            sb2.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            sb2.append(sb);
            sb2.append(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Iterator<CachedAd> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
                CachedAd next = it.next();
                sb2.append(next.loader.toString());
                sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return sb2.toString();
    }

    @Override
    public int getIntValue(String uid, boolean b) {
        return countLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uid, b);
    }

    @Override
    public void addChild(String uid, AdLoaderCache2 loaderCache) {
        String fullUid = StringDecoder.decode(new byte[]{}, new byte[]{}) + uid;
        addAllLoaders(fullUid, loaderCache.getLoaderSet(uid));
    }

    @Override
    public AdLoader obtainLoader(String uid, @Nullable AdLoader loader, boolean isTimeout) {
        return pollLoader(
                ReportInfo.ReportInfoBuilder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid)
                        .preload(true)
                        .loader(loader)
                        .hasCache(isTimeout)
                        .build());
    }

    @Override
    public AdLoader getLoader(String uid, String sourceName, int index) {
        return findLoaderByType(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uid, sourceName, index);
    }

    @Override
    public void putLoader3(String uid, AdLoader loader) {
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid, loader);
    }

    @Override
    public AdLoader getLoader(String uid) {
        return obtainLoader(uid, null, false);
    }

    @Override
    public Set<CachedAd> getLoaders(String uid, boolean b) {
        return getLoaders2(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        uid, b);
    }

    @Override
    public void onCacheSize(int size) {
        LogUtils.logDebug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]
                {}));
        BottomAdPoolManager.getInstance().refresh();
    }

    @Override
    public void removeLoader(String uid) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid);
    }

    @Override
    public void putLoader(String uid, AdLoader loader) {
        appendLoader(uid, loader);
    }

    @Override
    public Set<CachedAd> getLoaderSet(String uid) {
        return getSet(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uid);
    }

    @Override
    public boolean isEnabled(String uid, boolean b) {
        return hasLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid, b);
    }

    @Override
    public Collection<? extends SortedSet<CachedAd>> getAllLoaders() {
        return getAllSets();
    }

    @Override
    public AdLoader findLoader(String uid) {
        return pollLoader(ReportInfo.ReportInfoBuilder.create(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + uid)
                .preload(false)
                .build());
    }

    @Override
    public void appendLoader(String uid, AdLoader loader) {
        loader.markCached();
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uid, loader);
    }

    @Override
    public AdLoader[] getLoaders(String uid, @Nullable AdLoader loader, boolean hasCache) {
        return pollTwoLoaders(ReportInfo.ReportInfoBuilder.create(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + uid)
                .preload(true)
                .sourceName(null)
                .eventName(null)
                .loader(loader)
                .hasCache(hasCache)
                .success(true)
                .build());
    }
}
