/*
 * Keeps a sorted set of cached ad loaders for each key and hands them out to callers. Loaders come
 * in through addLoader2 or replaceLoaders, and both trim each set to the retry limit from
 * AdConfigManager. Readers such as pollLoader, pollTwoLoaders, hasMatching and countLoaders call
 * pruneSet first, so expired and closed entries are reported and dropped before any choice is
 * made. A pick walks a set in its own order; when the request names a source, chooseBest reorders
 * the candidates at the same level toward that source. Expired or trimmed loaders pass through
 * handleLoaderRelease, which can chain them to a replacement loader, and the static accessors
 * expose shared instances held in LoaderFactories.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * All cache state lives in loaderSets and the disabled switch, so each instance, including each
 * one the static helpers below return or create, keeps its own sets; subclasses may override the
 * onCacheSize hook and any public query.
 */
public abstract class LoaderCache {

    /**
     * Log tag for every LogUtils call made with this.tag; the String constructor adds a decoded
     * separator and its argument, so instances built with different suffixes can be told apart in
     * the logs.
     */
    public String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * When true, trimOverflow returns at once and sets may grow past the retry limit; nothing in
     * this class ever sets it.
     */
    public boolean disabled = false;
    /**
     * Maps each position key to a ConcurrentSkipListSet ordered by CachedAd's own comparison, so
     * that order drives picking, indexing and trimming; the set's weakly consistent iterators
     * allow removal during a walk, which pruneSet and the poll methods rely on.
     */
    public final Map<String, ConcurrentSkipListSet<CachedAd>> loaderSets;

    /**
     * Hook that does nothing here; pruneSet and pollLoader call it only after they removed at
     * least one entry and left the set empty, passing getCacheSize() of the last loader they
     * visited.
     */
    public void onCacheSize(final int n) {
    }

    public LoaderCache() {
        this.loaderSets = new ConcurrentHashMap<>();
    }

    /**
     * Same as the default constructor, but makes the tag more specific with a separator and the
     * given suffix.
     */
    public LoaderCache(final String s) {
        this.loaderSets = new ConcurrentHashMap<>();
        this.tag += StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
    }

    /**
     * Builds one info line with the key and the requested source id and source name, then one row
     * per candidate (source id, source name, ad id, eCPM, load time) in the order chooseBest
     * sorted them; it only logs and changes no state.
     */
    private void logSortedList(final List<CachedAd> list, final String s, final String s2, final String s3) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(s);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(s2);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(s3);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA);
        for (final CachedAd cachedAd : list) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.loader.getSourceId());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.loader.getSourceName());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.loader.getSourceId());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.loader.getPositionConfigItem().getAdId());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.loader.getEcpm());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(cachedAd.getLoadTime());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.logInfo(this.tag, sb.toString());
    }

    // Among loaders of the same level, prefers one matching the requested source id, then the source name.
    private CachedAd chooseBest(final ReportInfo reportInfo, final CachedAd cachedAd, final ConcurrentSkipListSet<CachedAd> set) {
        final String posId = reportInfo.getPosId();
        final String sourceName = reportInfo.getSourceName();
        final String eventName = reportInfo.getEventName();
        final boolean success = reportInfo.isSuccess();
        final boolean hasCache = reportInfo.hasCache();
        CachedAd cachedAd2 = cachedAd;
        // With neither a requested source id nor a source name there is nothing to prefer, so the
        // pivot entry passed in comes back unchanged.
        if (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(eventName)) {
            final ArrayList<CachedAd> list = new ArrayList<CachedAd>();
            // Only entries at the pivot's level compete; the scan stops at the first usable entry
            // whose level differs. Example: levels 1, 1, 2 in set order and a pivot at level 2:
            // the first entry's level 1 differs, the loop breaks with an empty list, and the pivot
            // is returned.
            final double level = cachedAd.loader.getLevel();
            for (final CachedAd cachedAd3 : set) {
                final AdLoader loader = cachedAd3.loader;
                // Entries with no loader, or whose entry expired or loader closed, are passed over
                // without ending the scan.
                if (loader != null && !cachedAd3.isExpired() && !loader.isClosed()) {
                    // The pivot is skipped here because it is put into the list once, at the head,
                    // when the first peer is found.
                    if (cachedAd3 == cachedAd) {
                        continue;
                    }
                    // With the request not successful and test mode on, loaders that have not
                    // filled are only logged and never become candidates.
                    if (!success && this.isTestMode() && this.isUnfilled(loader)) {
                        LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader.getController() == null) ? "" : loader.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    }
                    else {
                        // When the caller reports a cache, a loader whose cache AdCacheManager
                        // still sees as fresh is passed over without ending the scan.
                        if (hasCache && AdCacheManager.isCacheFresh(loader)) {
                            continue;
                        }
                        if (level != loader.getLevel()) {
                            break;
                        }
                        // The pivot goes in just before the first peer, so the list holds the
                        // pivot plus every same-level peer in set order.
                        if (list.size() == 0) {
                            list.add(cachedAd);
                        }
                        list.add(cachedAd3);
                    }
                }
            }
            if (list.size() > 0) {
                // Orders candidates by source id equal to the requested source id first, then
                // source name equal to the requested source name; inside a group the smaller load
                // time comes first. Example: X matches the id, Y only the name, Z neither: X, Y,
                // Z.
                Collections.sort(list, (cachedAd4, cachedAd5) -> {
                    final boolean equals = cachedAd4.loader.getSourceId().equals(sourceName);
                    final boolean equals2 = cachedAd5.loader.getSourceId().equals(sourceName);
                    final String sourceName2 = cachedAd4.loader.getSourceName();
                    int n = 0;
                    final int n2 = (sourceName2 != null && cachedAd4.loader.getSourceName().equals(eventName)) ? 1 : 0;
                    if (cachedAd5.loader.getSourceName() != null && cachedAd5.loader.getSourceName().equals(eventName)) {
                        n = 1;
                    }
                    // Both candidates match the requested source id, so the one loaded earlier
                    // wins.
                    if (equals && equals2) {
                        int n3;
                        if (cachedAd4.getLoadTime() < cachedAd5.getLoadTime()) {
                            n3 = -1;
                        }
                        else {
                            n3 = 1;
                        }
                        return n3;
                    }
                    if (equals) {
                        return -1;
                    }
                    if (equals2) {
                        return 1;
                    }
                    // Neither matches the id but both match the source name, so again the earlier
                    // load time leads.
                    if (n2 != 0 && n != 0) {
                        int n4;
                        if (cachedAd4.getLoadTime() < cachedAd5.getLoadTime()) {
                            n4 = -1;
                        }
                        else {
                            n4 = 1;
                        }
                        return n4;
                    }
                    if (n2 != 0) {
                        return -1;
                    }
                    if (n != 0) {
                        return 1;
                    }
                    // No match on either side; plain load-time order decides.
                    int n5;
                    if (cachedAd4.getLoadTime() < cachedAd5.getLoadTime()) {
                        n5 = -1;
                    }
                    else {
                        n5 = 1;
                    }
                    return n5;
                });
                // The sorted list is logged, then its head becomes the result, which may be the
                // pivot itself when it ranks first.
                this.logSortedList(list, posId, sourceName, eventName);
                cachedAd2 = list.get(0);
                LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd2.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd2.loader.getSourceId());
                return cachedAd2;
            }
            // No same-level peer qualified, so the pivot is kept and the choice is logged.
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.loader.getSourceId());
        }
        return cachedAd2;
    }

    /**
     * Ignores a null loader. Callers pass 1 for entries that expired and 2 for closed loaders.
     * When the controller has a non-empty ad key, the position config's description is replaced by
     * describeSet for that key, so the report carries the source ids cached under it.
     */
    private void reportLoaderState(final AdLoader requester, final int n) {
        if (requester == null) {
            return;
        }
        final AdPositionConfig positionConfig = requester.getAdInfo();
        String placementId = null;
        if (requester.getController() != null) {
            placementId = requester.getController().getAdKey();
        }
        if (!TextUtils.isEmpty(placementId)) {
            positionConfig.setDescription(this.describeSet(placementId));
        }
        EventReporter4.reportLoadError(positionConfig, placementId, n, requester.getSourceId());
    }

    /**
     * Merges every entry of the given set with no exclusion set, closed loaders included, then
     * replaceLoaders empties the caller's set.
     */
    public void addAllLoaders(final String s, final Set<CachedAd> set) {
        this.replaceLoaders(s, set, null);
    }

    /**
     * Adds one loader under a key, trims the set unless the controller is interstitial or
     * streaming, then renumbers every entry. Loaders that are not ready or are already closed are
     * rejected, with only a debug log in debug mode.
     */
    public void addLoader2(final String key, final AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        if (!adLoader.isReady()) {
            if (AppSdk.isDebugMode()) {
                final String tag = this.tag;
                final StringBuilder append = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String displayName;
                if (adLoader.getController() != null) {
                    displayName = adLoader.getController().getDisplayName();
                }
                else {
                    displayName = "";
                }
                LogUtils.logInfo(tag, append.append(displayName).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }
        if (adLoader.isClosed()) {
            if (AppSdk.isDebugMode()) {
                final String tag2 = this.tag;
                final StringBuilder append2 = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String displayName2;
                if (adLoader.getController() != null) {
                    displayName2 = adLoader.getController().getDisplayName();
                }
                else {
                    displayName2 = "";
                }
                LogUtils.logInfo(tag2, append2.append(displayName2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }
        // Interstitial and streaming positions skip the overflow trimming.
        boolean b2 = true;
        // A released or paused controller also marks the loader cached but leaves trimming on; a
        // loader with no controller, or one in none of these states, is added without markCached.
        final AdPositionController controller = adLoader.getController();
        if (controller != null) {
            if (controller.isReleased() || controller.isPaused()) {
                adLoader.markCached();
            }
            else if (controller.isInterstitial()) {
                b2 = false;
                adLoader.markCached();
            }
            else if (controller.isStreaming()) {
                b2 = false;
                adLoader.markCached();
            }
        }
        final AdLoader adLoader2 = adLoader;
        ConcurrentSkipListSet<CachedAd> concurrentSkipListSet;
        // A key mapped to null gets a fresh set here, which only the put further down stores in
        // the map.
        if (this.loaderSets.containsKey(key)) {
            concurrentSkipListSet = this.loaderSets.get(key);
            if (concurrentSkipListSet == null) {
                concurrentSkipListSet = new ConcurrentSkipListSet<CachedAd>();
            }
        }
        else {
            concurrentSkipListSet = new ConcurrentSkipListSet<CachedAd>();
            this.loaderSets.put(key, concurrentSkipListSet);
        }
        // CachedAd.of wraps the loader; an entry that compares equal to one already present is not
        // added a second time.
        concurrentSkipListSet.add(CachedAd.of(adLoader2));
        if (AppSdk.isDebugMode()) {
            final String tag3 = this.tag;
            final StringBuilder append3 = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader2.getLevel()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String displayName3;
            if (adLoader2.getController() != null) {
                displayName3 = adLoader2.getController().getDisplayName();
            }
            else {
                displayName3 = "";
            }
            LogUtils.logInfo(tag3, append3.append(displayName3).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }
        if (b2) {
            // The new loader is the reference trimOverflow uses when it asks controllers whether a
            // surplus loader is accepted by the chain.
            this.trimOverflow(concurrentSkipListSet, adLoader);
        }
        // Indices run in set order from this start. Example: three entries get 1, 2, 3 when the
        // controller's fallback is active and a position config exists, otherwise 0, 1, 2.
        int startPosition = 0;
        if (controller != null && controller.isFallbackActive() && adLoader.getPositionConfig() != null) {
            startPosition = 1;
        }
        this.updatePositions(concurrentSkipListSet, startPosition);
        // Stores a newly created set; for a set already in the map this puts back the same object.
        this.loaderSets.put(key, concurrentSkipListSet);
        if (AppSdk.isDebugMode()) {
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + concurrentSkipListSet.toString());
        }
    }

    /**
     * Empties the set in place and keeps the key mapped, so containsKey stays true, lookups find
     * an empty set instead of null, and anyone holding the set sees it emptied. A null key is
     * ignored; an unknown key is only logged.
     */
    public void clearKey(final String s) {
        if (s == null) {
            return;
        }
        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.loaderSets.containsKey(s)) {
            final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
            if (set != null) {
                set.clear();
                if (AppSdk.isDebugMode()) {
                    LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                }
            }
        }
    }

    /**
     * Starts with a decoded header, then appends the key and each entry's source id in set order,
     * each followed by a separator; a key with no set yields only the header. reportLoaderState
     * uses it as a position description.
     */
    public String describeSet(final String s) {
        final StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
        if (set != null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(s);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (final CachedAd cachedAd : set) {
                sb.append(cachedAd.loader.getSourceId());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return sb.toString();
    }

    /**
     * Lists every key that does not start with a decoded prefix, with its set's toString and a
     * blank line; dumpPrefixed lists the rest, so between them every key with a non-null set
     * appears once. Keys added while the walk runs may or may not show up.
     */
    public String dumpAll() {
        final StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (final String s : this.loaderSets.keySet()) {
            if (!s.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
                if (set == null) {
                    continue;
                }
                sb.append(s);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(set.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The complement of dumpAll: only keys starting with the same decoded prefix, in the same
     * format.
     */
    public String dumpPrefixed() {
        final StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (final String s : this.loaderSets.keySet()) {
            if (s.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
                if (set == null) {
                    continue;
                }
                sb.append(s);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(set.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Writes consecutive indices onto the loaders in set order from n upward. Example: n = 0 with
     * entries A, B, C sets indices 0, 1, 2. A null set does nothing.
     */
    private void updatePositions(final ConcurrentSkipListSet<CachedAd> set, int n) {
        if (set == null) {
            return;
        }
        for (final CachedAd cachedAd : set) {
            cachedAd.loader.setIndex(n);
            ++n;
        }
    }

    /**
     * Merges the entries of set into the key's set, leaving out any in set2, trims the result,
     * then clears set. Null or empty input only logs. When set2 is non-null, closed loaders from
     * the input are first added to it, so they are excluded along with whatever the caller put in
     * set2.
     */
    public void replaceLoaders(final String s, final Set<CachedAd> set, final Set<CachedAd> set2) {
        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (set != null && !set.isEmpty()) {
            for (final CachedAd o : set) {
                if (set2 != null && o != null && o.loader.isClosed()) {
                    set2.add(o);
                }
            }
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
            // A missing or null-mapped key gets a new set, stored before entries are added.
            ConcurrentSkipListSet<CachedAd> concurrentSkipListSet = this.loaderSets.get(s);
            if (concurrentSkipListSet == null) {
                concurrentSkipListSet = new ConcurrentSkipListSet<CachedAd>();
                this.loaderSets.put(s, concurrentSkipListSet);
            }
            // Entries found in set2 are skipped with a warning; with set2 null or empty every
            // input entry is merged, closed ones included.
            if (set2 != null && set2.size() != 0) {
                for (final CachedAd cachedAd : set) {
                    if (!set2.contains(cachedAd)) {
                        concurrentSkipListSet.add(cachedAd);
                    }
                    else {
                        LogUtils.logWarn(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            else {
                concurrentSkipListSet.addAll(set);
            }
            // The input is known to be non-empty here, so next() has an element; its loader is the
            // chain reference for trimming.
            this.trimOverflow(concurrentSkipListSet, set.iterator().next().loader);
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + concurrentSkipListSet.toString());
            // The caller's set is emptied after the merge, so the caller must not expect its
            // contents back.
            set.clear();
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
        }
        else {
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Type 1 wants video or native loaders, any other type wants neither.
    private boolean matchesType(final AdLoader adLoader, final int n) {
        boolean b = false;
        boolean b2 = false;
        // Example: a native loader matches n == 1 and fails n == 0; a loader that is neither video
        // nor native fails n == 1 and matches any other n.
        if (n == 1) {
            if (adLoader.isVideoAd() || adLoader.isNativeAd()) {
                b2 = true;
            }
            b = b2;
        }
        else {
            if (!adLoader.isVideoAd()) {
                if (!adLoader.isNativeAd()) {
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * Returns the first loader in set order whose entry has not expired, which is not closed,
     * whose position key equals s2 and whose kind fits type n. It neither prunes nor removes. A
     * null s2, an unknown key or a null set yields null.
     */
    public AdLoader findLoaderByType(final String s, final String s2, final int n) {
        if (s2 == null) {
            return null;
        }
        if (!this.loaderSets.containsKey(s)) {
            return null;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
        if (set == null) {
            return null;
        }
        for (final CachedAd cachedAd : set) {
            if (!cachedAd.isExpired()) {
                final AdLoader loader = cachedAd.loader;
                if (loader != null && !loader.isClosed() && s2.equals(loader.getPositionKey()) && this.matchesType(loader, n)) {
                    return loader;
                }
            }
        }
        return null;
    }

    // Returns the highest priced head entry among the sets keyed by the controller's position key, type or name.
    private CachedAd findFallback(final CachedAd cachedAd) {
        final AdPositionController controller = cachedAd.loader.getController();
        String displayName = "";
        // Three candidate keys: a decoded prefix plus the controller's position key, a decoded
        // prefix plus its position type string, and the bare display name.
        final String string = (controller != null)
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.loader.getController().getPositionKey()
                : "";
        final String string2 = (cachedAd.loader.getController() != null)
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.loader.getController().getPositionTypeString()
                : "";
        if (cachedAd.loader.getController() != null) {
            displayName = cachedAd.loader.getController().getDisplayName();
        }
        CachedAd cachedAd2 = null;
        // set.first() throws NoSuchElementException if another thread empties a set after the size
        // check; the catch ends the search and returns the best head found so far.
        try {
            for (final String key2 : this.loaderSets.keySet()) {
                if (!key2.equals(string) && !key2.equals(string2) && !key2.equals(displayName)) {
                    continue;
                }
                final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(key2);
                if (set == null || set.size() == 0) {
                    continue;
                }
                // A head replaces the current best only when its eCPM is strictly higher, so on a
                // tie the earlier key in map order wins. Example: heads with eCPM 5 then 8 return
                // the 8 one.
                if (cachedAd2 == null) {
                    cachedAd2 = set.first();
                }
                else if (cachedAd2.loader.getEcpm() < set.first().loader.getEcpm()) {
                    cachedAd2 = set.first();
                }
            }
        }
        catch (NoSuchElementException ex) {}
        return cachedAd2;
    }

    /**
     * Returns the live set for the key, not a copy, so changes by the caller reach the cache. A
     * null key, an unknown key or a key mapped to null yields null; with b true a non-empty set is
     * pruned first.
     */
    public Set<CachedAd> getLoaders2(final String key, final boolean b) {
        if (key == null) {
            return null;
        }
        if (!this.loaderSets.containsKey(key)) {
            return null;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(key);
        if (b && set != null && set.size() > 0) {
            this.pruneSet(set);
        }
        return set;
    }

    /**
     * Same lookup as getLoaders2 without pruning, so expired or closed entries may still be
     * present.
     */
    public Set<CachedAd> getSet(final String s) {
        return this.getLoaders2(s, false);
    }

    /**
     * Returns the map's live values view, which follows later puts and removals in loaderSets.
     */
    public Collection<? extends SortedSet<CachedAd>> getAllSets() {
        return this.loaderSets.values();
    }

    // Drops expired and closed entries, reporting each removal.
    public void pruneSet(final ConcurrentSkipListSet<CachedAd> set) {
        if (set == null) {
            return;
        }
        boolean removed = false;
        // n ends as getCacheSize() of the last loader visited; it stays -1 only when the loop
        // never runs, and then removed is false, so no callback is made.
        int n = -1;
        for (final CachedAd cachedAd : set) {
            final AdLoader loader = cachedAd.loader;
            n = loader.getCacheSize();
            // Expired: report code 1, look up a fallback entry while this one is still in the set,
            // remove it, then release it with the fallback's loader as the replacement.
            if (cachedAd.isExpired()) {
                this.reportLoaderState(loader, 1);
                final CachedAd fallback = this.findFallback(cachedAd);
                final boolean remove = set.remove(cachedAd);
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + remove);
                final AdLoader fallbackLoader = (fallback != null) ? fallback.loader : null;
                this.handleLoaderRelease(cachedAd.loader, fallbackLoader);
            }
            else {
                // Entries that are neither expired nor closed stay; closed ones are reported with
                // code 2 and removed without a release.
                if (!loader.isClosed()) {
                    continue;
                }
                this.reportLoaderState(loader, 2);
                set.remove(cachedAd);
            }
            removed = true;
        }
        // The hook fires only when this pass removed something and the set is now empty.
        if (removed && set.size() == 0) {
            this.onCacheSize(n);
        }
    }

    private boolean hasFilledLoaders(final String s) {
        if (s == null) {
            return false;
        }
        if (!this.loaderSets.containsKey(s)) {
            return false;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
        if (set != null && !set.isEmpty()) {
            this.pruneSet(set);
        }
        final ArrayList<CachedAd> list = new ArrayList<CachedAd>();
        if (set != null) {
            for (final CachedAd cachedAd : set) {
                final AdLoader loader = cachedAd.loader;
                if (loader == null || loader.getStatus() <= 0) {
                    continue;
                }
                list.add(cachedAd);
            }
        }
        return !list.isEmpty();
    }

    /**
     * Tells whether the key has a loader for source id s2 or source name s3 when filtering
     * applies; outside test mode loaders that have not filled still count, in test mode they do
     * not.
     */
    public boolean hasAvailable(final String s, final String s2, final String s3) {
        return this.hasMatching(s, s2, s3, !this.isTestMode());
    }

    /**
     * Matching with no source filter; b decides whether loaders that have not filled count.
     */
    public boolean hasLoaders(final String s, final boolean b) {
        return this.hasMatching(s, null, null, b);
    }

    /**
     * Prunes the set, then counts the loaders left. Example: three loaders, one with status 0 and
     * not loaded: b true gives 3, b false gives 2. A null or unknown key gives 0.
     */
    public int countLoaders(final String s, final boolean b) {
        if (s == null) {
            return 0;
        }
        if (!this.loaderSets.containsKey(s)) {
            return 0;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
        if (set != null && !set.isEmpty()) {
            this.pruneSet(set);
        }
        final ArrayList<CachedAd> list = new ArrayList<CachedAd>();
        if (set != null) {
            for (final CachedAd cachedAd : set) {
                final AdLoader loader = cachedAd.loader;
                if (loader != null) {
                    if (b) {
                        list.add(cachedAd);
                        continue;
                    }
                    if (this.isUnfilled(loader)) {
                        continue;
                    }
                    list.add(cachedAd);
                }
            }
        }
        return list.size();
    }

    /**
     * Like hasAvailable with no source filter.
     */
    public boolean hasReady(final String s) {
        return this.hasMatching(s, null, null, !this.isTestMode());
    }

    /**
     * Reads AdConfigManager's isAdBlocked flag; the same flag picks the path taken in
     * handleLoaderRelease.
     */
    public boolean isTestMode() {
        return AdConfigManager.getInstance().isAdBlocked();
    }

    /**
     * A null loader counts as filled here; otherwise it must have status 0 and not be loaded to
     * count as unfilled.
     */
    public boolean isUnfilled(final AdLoader adLoader) {
        return adLoader != null && adLoader.getStatus() == 0 && !adLoader.isLoaded();
    }

    /**
     * Prunes first, then answers on what remains. A null or unknown key, or a set that is empty
     * after pruning, gives false.
     */
    public boolean hasMatching(final String s, final String s2, final String s3, final boolean b) {
        if (s == null) {
            return false;
        }
        if (!this.loaderSets.containsKey(s)) {
            return false;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
        if (set != null && !set.isEmpty()) {
            this.pruneSet(set);
        }
        if (set != null && !set.isEmpty()) {
            boolean b2 = false;
            // Filter mode applies only to keys with the decoded prefix whose s2 is in
            // AdConfigManager's filter list.
            if (s.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && AdConfigManager.getInstance().isInFilterList(s2)) {
                b2 = true;
            }
            if (b2) {
                for (final CachedAd cachedAd : set) {
                    final AdLoader loader = cachedAd.loader;
                    // In filter mode a loader that has not filled is skipped unless b is true; one
                    // that remains matches on source id equal to s2 or source name equal to s3.
                    if (b || !this.isUnfilled(loader)) {
                        boolean b3;
                        if (!TextUtils.isEmpty(loader.getSourceId()) && loader.getSourceId().equals(s2)) {
                            b3 = true;
                        }
                        else if (!TextUtils.isEmpty(loader.getSourceName()) && loader.getSourceName().equals(s3)) {
                            b3 = true;
                        }
                        else {
                            b3 = false;
                        }
                        if (b3) {
                            return true;
                        }
                    }
                }
            }
            else {
                // Outside filter mode, b true accepts any non-empty pruned set; otherwise some
                // loader must have a status above 0. Example: statuses 0, 0, 2 give true; statuses
                // 0, 0 give false.
                if (b) {
                    return true;
                }
                final Iterator<CachedAd> iterator2 = set.iterator();
                while (iterator2.hasNext()) {
                    if (iterator2.next().loader.getStatus() <= 0) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private AdLoader higherPriority(final AdLoader adLoader, final AdLoader adLoader2) {
        AdLoader adLoader3 = adLoader;
        if (adLoader == null) {
            return adLoader2;
        }
        if (adLoader2 == null) {
            adLoader3 = adLoader;
        }
        else if (!(adLoader.getEcpm() >= adLoader2.getEcpm())) {
            adLoader3 = adLoader2;
        }
        return adLoader3;
    }

    // Keeps at most the configured number of unfilled loaders, dropping expired ones and the cheapest extras.
    private void trimOverflow(final ConcurrentSkipListSet<CachedAd> set, AdLoader adLoader) {
        if (this.disabled) {
            return;
        }
        // A null or empty set is left alone.
        if (set == null || set.size() < 1) {
            return;
        }
        AdLoader loader = adLoader;
        // Without a given loader the set's head supplies the controller for the chain checks
        // below.
        if (adLoader == null) {
            loader = set.first().loader;
        }
        final int retryLimit = AdConfigManager.getInstance().getRetryLimit();
        // Example: with a limit of 3, a set of 3 is untouched and a set of 4 is trimmed.
        if (set.size() <= retryLimit) {
            return;
        }
        // Entries to keep are gathered in a separate set and copied back at the end, so the map
        // keeps the same set object.
        final ConcurrentSkipListSet<CachedAd> concurrentSkipListSet = new ConcurrentSkipListSet<CachedAd>();
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + retryLimit + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.size());
        final CachedAd first = set.first();
        final ArrayList<CachedAd> list = new ArrayList<CachedAd>();
        for (final CachedAd cachedAd : set) {
            final AdLoader loader2 = cachedAd.loader;
            // A loader whose own isExpired() is false is kept whatever its status.
            if (!loader2.isExpired()) {
                concurrentSkipListSet.add(cachedAd);
            }
            else {
                // If the loader reports expiry and its entry has expired too, the entry is removed
                // now and released with the set's head as the replacement.
                if (cachedAd.isExpired()) {
                    final boolean remove = set.remove(cachedAd);
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + remove + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(cachedAd.hashCode()));
                    this.handleLoaderRelease(loader2, first.loader);
                }
                else if (loader2.getStatus() == 0 && !loader2.isClosed()) {
                    list.add(cachedAd);
                }
                else {
                    concurrentSkipListSet.add(cachedAd);
                }
            }
        }
        // Candidates go in order of higher eCPM first and, at equal eCPM, larger load time first.
        // Example: eCPM 4 loaded at 10, eCPM 4 loaded at 20, eCPM 9: the order is 9, then 4 at 20,
        // then 4 at 10.
        Collections.sort(list, (cachedAd2, cachedAd3) -> {
            int n = -1;
            int n2;
            if (cachedAd2.loader.getEcpm() > cachedAd3.loader.getEcpm()) {
                n2 = -1;
            }
            else if (cachedAd2.loader.getEcpm() < cachedAd3.loader.getEcpm()) {
                n2 = 1;
            }
            else if (cachedAd2.getLoadTime() > cachedAd3.getLoadTime()) {
                n2 = n;
            }
            else {
                n2 = 1;
            }
            return n2;
        });
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + list.size());
        // The first limit candidates are kept. Each one after that is removed and released unless
        // the reference controller or the loader's own controller accepts it by chain, or its load
        // mode is above 0. Example: limit 2 and eCPMs 9, 7, 4: the 4 is dropped unless one of
        // those holds.
        if (list.size() > retryLimit) {
            int n = 0;
            final Iterator<CachedAd> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                final CachedAd e = iterator2.next();
                ++n;
                if (n <= retryLimit) {
                    concurrentSkipListSet.add(e);
                }
                else {
                    final AdLoader loader3 = e.loader;
                    final boolean b = loader.getController() != null && loader.getController().isAcceptedByChain(loader3);
                    final boolean b2 = loader3.getController() != null && loader3.getController().isAcceptedByChain(loader3);
                    if (!b && !b2 && loader3.getLoadMode() <= 0) {
                        final boolean remove2 = set.remove(e);
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + remove2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(e.hashCode()));
                        this.handleLoaderRelease(loader3, first.loader);
                    }
                    else {
                        concurrentSkipListSet.add(e);
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(e.hashCode()));
                    }
                }
            }
        }
        else {
            // Candidates within the limit are all kept.
            concurrentSkipListSet.addAll(list);
        }
        // The set is refilled only when something was kept and the kept count differs from the
        // current size.
        if (concurrentSkipListSet.size() > 0 && concurrentSkipListSet.size() != set.size()) {
            set.clear();
            set.addAll(concurrentSkipListSet);
        }
        // Debug dump of what remains: source id, entry hash, status-0 flag, age in seconds
        // (elapsedRealtime minus load time, divided by 1000) and eCPM.
        if (AppSdk.isDebugMode()) {
            for (final CachedAd o : set) {
                final AdLoader loader4 = o.loader;
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader4.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader4.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Integer.toHexString(o.hashCode())).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader4.getStatus() == 0).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((SystemClock.elapsedRealtime() - o.getLoadTime()) / 1000L).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader4.getEcpm()).toString());
            }
        }
    }

    /**
     * When isAdBlocked is false this only logs. When it is true, a loader with status 0 and a
     * controller is chained to adLoader2 through AdLoaderChain.chainLoader; adLoader2 may be null,
     * as it is from both poll methods. Any other status is just logged.
     */
    private void handleLoaderRelease(final AdLoader adLoader, final AdLoader adLoader2) {
        if (!AdConfigManager.getInstance().isAdBlocked()) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionConfigItem().getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + " " + adLoader.getSourceId() + " " + adLoader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + " " + adLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLoader != null && adLoader.getStatus() == 0) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionConfigItem().getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + " " + adLoader.getSourceId() + " " + adLoader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (adLoader.getController() != null) {
                AdLoaderChain.chainLoader(adLoader, adLoader2);
            }
            else {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionConfigItem().getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + " " + adLoader.getSourceId() + " " + adLoader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionConfigItem().getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId() + " " + adLoader.getSourceId() + " " + adLoader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Picks up to two usable loaders; the best match for the requested source may be moved to the front.
    public AdLoader[] pollTwoLoaders(final ReportInfo reportInfo) {
        final String posId = reportInfo.getPosId();
        final boolean preload = reportInfo.isPreload();
        final String sourceName = reportInfo.getSourceName();
        final String eventName = reportInfo.getEventName();
        final AdLoader loader = reportInfo.getLoader();
        final boolean hasCache = reportInfo.hasCache();
        // The array always has two slots; unused slots stay null, and an unknown key returns both
        // null.
        final AdLoader[] array = new AdLoader[2];
        if (!this.loaderSets.containsKey(posId)) {
            return array;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(posId);
        CachedAd cachedAd;
        int picked;
        if (set != null && !set.isEmpty()) {
            // Pruning may empty the set, and then the empty array comes back at once.
            this.pruneSet(set);
            if (set.isEmpty()) {
                return array;
            }
            final Iterator<CachedAd> iterator = set.iterator();
            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Filter mode: only loaders whose source id equals the requested source id, or whose
            // source name equals the requested source name, may be picked.
            final boolean filtered = posId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && AdConfigManager.getInstance().isInFilterList(sourceName);
            int n = 0;
            picked = 0;
            cachedAd = null;
            // n counts picks only, so skipped or removed entries use no slot, and the walk stops
            // after two picks.
            while (iterator.hasNext() && n < 2) {
                LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + n);
                final CachedAd cachedAd2 = iterator.next();
                final AdLoader loader2 = cachedAd2.loader;
                if (filtered && !(!TextUtils.isEmpty(loader2.getSourceId()) && loader2.getSourceId().equals(sourceName)
                        || !TextUtils.isEmpty(loader2.getSourceName()) && loader2.getSourceName().equals(eventName))) {
                    continue;
                }
                // Expired entries found here are removed through the iterator and released with no
                // replacement, without the state report pruneSet makes.
                if (cachedAd2.isExpired()) {
                    if (AppSdk.isDebugMode()) {
                        if (preload) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        else {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                    }
                    iterator.remove();
                    this.handleLoaderRelease(loader2, null);
                }
                else if (loader2.isClosed()) {
                    if (AppSdk.isDebugMode()) {
                        if (preload) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        else {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                    }
                    iterator.remove();
                }
                else if (hasCache && AdCacheManager.isCacheFresh(loader2)) {
                    LogUtils.logDebug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getCacheSize() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (loader != null && loader2 == loader) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    else {
                        EventReporter4.reportAdStatus(loader2.getAdInfo(), 1);
                    }
                }
                else {
                    if (AppSdk.isDebugMode()) {
                        if (preload) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        else {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                    }
                    if (AppSdk.isDebugMode()) {
                        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                    }
                    // Each picked loader's ad info gets an eCPM price of -1 before it is handed
                    // out.
                    loader2.getAdInfo().setEcpmPrice(-1.0);
                    picked = n + 1;
                    array[n] = loader2;
                    cachedAd = cachedAd2;
                    n = picked;
                }
            }
        }
        else {
            picked = 0;
            cachedAd = null;
        }
        // Example: picks A and B at the same level, and chooseBest on the last pick returns C,
        // which was not picked: the array becomes C, A. At different levels it becomes A, C. If B
        // is returned and the levels match, the slots swap to B, A.
        if (picked > 0 && (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(eventName))) {
            final AdLoader loader3 = this.chooseBest(reportInfo, cachedAd, set).loader;
            if (picked == 2) {
                final AdLoader loader4 = array[0];
                final AdLoader loader5 = array[1];
                if (loader3 != loader4 && loader3 != loader5) {
                    if (loader4.getLevel() == loader5.getLevel()) {
                        array[0] = loader3;
                        array[1] = loader4;
                    }
                    else {
                        array[1] = loader3;
                    }
                }
                else if (loader4.getLevel() == loader5.getLevel() && loader5 == loader3) {
                    final AdLoader adLoader2 = array[0];
                    array[0] = array[1];
                    array[1] = adLoader2;
                }
            }
            else {
                // With a single pick, chooseBest's result simply takes the first slot.
                array[0] = loader3;
            }
        }
        // Unless preloading, both handed-out loaders are released before return.
        if (!preload) {
            for (int i = 0; i < 2; ++i) {
                final AdLoader loader6 = array[i];
                if (loader6 != null) {
                    loader6.release();
                }
            }
        }
        return array;
    }

    /**
     * Walks the set in order and returns one loader: the first open entry, after chooseBest may
     * swap it for a better same-level peer. Expired entries are reported and removed on the way,
     * and closed ones are reported and removed. Null means no key, an empty set after pruning, or
     * no usable entry.
     */
    public AdLoader pollLoader(final ReportInfo reportInfo) {
        final String posId = reportInfo.getPosId();
        final boolean preload = reportInfo.isPreload();
        final String sourceName = reportInfo.getSourceName();
        final String eventName = reportInfo.getEventName();
        final AdLoader loader = reportInfo.getLoader();
        final boolean hasCache = reportInfo.hasCache();
        final boolean success = reportInfo.isSuccess();
        if (!this.loaderSets.containsKey(posId)) {
            return null;
        }
        final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(posId);
        if (set != null && !set.isEmpty()) {
            this.pruneSet(set);
            if (set.isEmpty()) {
                return null;
            }
            final boolean filtered = posId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && AdConfigManager.getInstance().isInFilterList(sourceName);
            final Iterator<CachedAd> iterator = set.iterator();
            // n ends as the cache size of the last loader visited, for the onCacheSize call when
            // the walk empties the set.
            int n = -1;
            boolean removed = false;
            // Set when the caller's own loader was skipped because its cache is still fresh.
            boolean b2 = false;
            while (iterator.hasNext()) {
                final CachedAd cachedAd = iterator.next();
                final AdLoader loader2 = cachedAd.loader;
                n = loader2.getCacheSize();
                // Same source filter as in pollTwoLoaders.
                if (filtered && !(!TextUtils.isEmpty(loader2.getSourceId()) && loader2.getSourceId().equals(sourceName)
                        || !TextUtils.isEmpty(loader2.getSourceName()) && loader2.getSourceName().equals(eventName))) {
                    continue;
                }
                // Expired: report code 1, remove through the iterator and release with no
                // replacement.
                if (cachedAd.isExpired()) {
                    if (AppSdk.isDebugMode()) {
                        if (preload) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        else {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                    }
                    this.reportLoaderState(loader2, 1);
                    iterator.remove();
                    this.handleLoaderRelease(loader2, null);
                }
                else {
                    if (!loader2.isClosed()) {
                        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName);
                        // In test mode, after an unsuccessful request, a loader that has not
                        // filled is skipped without being removed or marked as removed.
                        if (!success && this.isTestMode() && this.isUnfilled(loader2)) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getLevel()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            continue;
                        }
                        // This entry is the pivot; chooseBest may return a same-level peer that
                        // ranks higher for the requested source.
                        final AdLoader loader3 = this.chooseBest(reportInfo, cachedAd, set).loader;
                        // A chosen loader with a fresh cache is not handed out and the walk moves
                        // on; the caller's own loader is only remembered, any other is reported
                        // with status 1.
                        if (hasCache && AdCacheManager.isCacheFresh(loader3)) {
                            LogUtils.logDebug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getCacheSize() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader3.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (loader != null && loader3 == loader) {
                                b2 = true;
                                continue;
                            }
                            EventReporter4.reportAdStatus(loader3.getAdInfo(), 1);
                            continue;
                        }
                        // If the caller's own loader was passed over earlier and a different one
                        // is now returned, the caller's loader gets the status-1 report.
                        if (b2 && loader3 != loader) {
                            EventReporter4.reportAdStatus(loader.getAdInfo(), 1);
                        }
                        if (AppSdk.isDebugMode()) {
                            if (preload) {
                                LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader3.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader3.getController() == null) ? "" : loader3.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                            else {
                                LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader3.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader3.getController() == null) ? "" : loader3.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }
                        if (AppSdk.isDebugMode()) {
                            LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                        }
                        // Preload calls keep the loader unreleased; both paths set the eCPM price
                        // to -1 before returning it.
                        if (!preload) {
                            loader3.release();
                        }
                        loader3.getAdInfo().setEcpmPrice(-1.0);
                        return loader3;
                    }
                    if (AppSdk.isDebugMode()) {
                        if (preload) {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        else {
                            LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader2.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((loader2.getController() == null) ? "" : loader2.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                    }
                    // Closed: report code 2 and remove.
                    this.reportLoaderState(loader2, 2);
                    iterator.remove();
                }
                // Reached only after an expired or closed removal, since every other path
                // continues or returns.
                removed = true;
            }
            if (removed && set.size() == 0) {
                this.onCacheSize(n);
            }
        }
        return null;
    }

    /**
     * A null key returns right after the log line. remove() finds entries by the set's comparison,
     * so it works only if a fresh CachedAd wrapper of the loader compares equal to the stored one;
     * otherwise replaceWithout falls back to matching the loader instance.
     */
    public void removeLoader(final String s, final AdLoader adLoader) {
        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
        if (s == null) {
            return;
        }
        if (this.loaderSets.containsKey(s)) {
            final ConcurrentSkipListSet<CachedAd> set = this.loaderSets.get(s);
            if (AppSdk.isDebugMode()) {
                LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
            }
            if (!set.isEmpty()) {
                final CachedAd cachedAd = CachedAd.of(adLoader);
                final boolean remove = set.remove(cachedAd);
                LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + remove);
                if (remove) {
                    LogUtils.logInfo(this.tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((adLoader.getController() == null) ? "" : adLoader.getController().getDisplayName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    if (AppSdk.isDebugMode()) {
                        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                    }
                }
                else {
                    this.replaceWithout(s, set, cachedAd);
                    if (AppSdk.isDebugMode()) {
                        LogUtils.logInfo(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loaderSets.get(s).toString());
                    }
                }
            }
        }
    }

    // Rebuilds the set without the entry holding the same loader instance.
    private void replaceWithout(final String s, final ConcurrentSkipListSet<CachedAd> set, final CachedAd cachedAd) {
        if (cachedAd == null) {
            return;
        }
        LogUtils.logWarn(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedAd.loader.getSourceId());
        // Works on a copy, so the old set is never changed.
        final ArrayList<CachedAd> c = new ArrayList<CachedAd>(set);
        CachedAd o = null;
        for (final CachedAd cachedAd2 : c) {
            // Matching is by loader identity, and only the first such entry is dropped.
            if (cachedAd2.loader == cachedAd.loader) {
                o = cachedAd2;
                break;
            }
        }
        if (o != null) {
            c.remove(o);
        }
        // The map now holds a new set; anyone still holding the old one, for example from
        // getLoaders2, sees the removed entry there.
        this.loaderSets.put(s, new ConcurrentSkipListSet<CachedAd>(c));
    }

    /**
     * Returns the shared instance built once in LoaderFactories' static initializer; every call
     * returns the same object.
     */
    public static AdCache getKeyedFactory() {
        return LoaderFactories.getKeyedFactoryDefault();
    }

    /**
     * Shared instance from LoaderFactories, like getKeyedFactory.
     */
    public static AdLoaderCache getRequestFactory() {
        return LoaderFactories.getKeyedFactoryImpl();
    }

    /**
     * Shared instance from LoaderFactories.
     */
    public static AdRepository getStatsFactory() {
        return LoaderFactories.getStatsFactoryImpl();
    }

    /**
     * Shared instance from LoaderFactories.
     */
    public static AdLoaderManager3 getConfigFactory() {
        return LoaderFactories.getConfigFactoryImpl();
    }

    /**
     * Builds a new, unshared instance whose name is a decoded prefix plus s.
     */
    public static AdCache createKeyedFactory(final String s) {
        return new AdLoaderManager(StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    /**
     * Builds a new, unshared instance from s and a true flag.
     */
    public static AdLoaderCache createRequestFactory(final String s) {
        return new RequestFactoryImpl(s, true);
    }

    /**
     * Builds a new, unshared instance whose name is a decoded prefix plus s.
     */
    public static AdLoaderManager3 createConfigFactory(final String s) {
        return new AdLoaderManager2(StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    /**
     * Holds the four shared instances. The static block runs once, when the JVM first initializes
     * this nested class, so each getter returns the same object for the life of the process.
     */
    public static class LoaderFactories
    {
        private static final AdLoaderManager3 configFactoryImpl;
        private static final AdCache keyedFactoryDefault;
        private static final AdLoaderCache keyedFactoryImpl;
        private static final AdRepository statsFactoryImpl;
        
        static {
            keyedFactoryDefault = new AdLoaderManager();
            keyedFactoryImpl = new RequestFactoryImpl();
            statsFactoryImpl = new AdPoolManager();
            configFactoryImpl = new AdLoaderManager2();
        }

        /**
         * A private constructor, so the holder itself is never instantiated.
         */
        private LoaderFactories() {
        }
        
        public static AdLoaderManager3 getConfigFactoryImpl() {
            return LoaderFactories.configFactoryImpl;
        }
        
        public static AdCache getKeyedFactoryDefault() {
            return LoaderFactories.keyedFactoryDefault;
        }
        
        public static AdLoaderCache getKeyedFactoryImpl() {
            return LoaderFactories.keyedFactoryImpl;
        }
        
        public static AdRepository getStatsFactoryImpl() {
            return LoaderFactories.statsFactoryImpl;
        }
    }
}
