/*
 * Wraps an ad loader with the elapsed-realtime moment it was cached. It decides whether that cache
 * entry has outlived its allowed minutes and orders entries for sorted collections. Construction
 * writes the load time back into the loader as its cache time, which lets isLoaderExpired later
 * rebuild an entry from the loader alone. isExpired takes the allowed minutes from the loader or
 * from today's stats, then re-checks against the loader's own minutes when the loader's controller
 * accepts it through its chain. compareTo ranks bidding pairs by eCPM then age, unready pairs by
 * load mode then loaded time, and every other pair by eCPM.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/*
 * 广告缓存项：记录加载时间，判断缓存是否过期，并提供缓存项之间的排序规则。
 */
public class CachedAd implements Comparable<CachedAd> {
    public final AdLoader loader;
    /**
     * Milliseconds from SystemClock.elapsedRealtime(), which wall-clock changes do not affect;
     * every age calculation in this class subtracts it from that same clock.
     */
    private final long loadTime;
    private final String logTag;
    /**
     * Starts false and changes only through setConsumed.
     */
    private boolean consumed;

    /**
     * Returns false for a null loader or a cache time of 0. Otherwise it treats the stored cache
     * time as the load moment and runs the full isExpired check; building the entry also writes
     * the same cache time back into the loader.
     */
    public static boolean isLoaderExpired(AdLoader loader) {
        if (loader != null && loader.getCacheTime() != 0L) {
            final CachedAd ad = CachedAd.create(loader, loader.getCacheTime());
            return ad.isExpired();
        } else return false;
    }

    /**
     * Stamps the loader with the current elapsed-realtime clock.
     */
    public static CachedAd of(AdLoader loader) {
        return create(loader, SystemClock.elapsedRealtime());
    }

    public static CachedAd create(AdLoader loader, long loadTime) {
        return new CachedAd(loader, loadTime);
    }

    private CachedAd(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        // isLoaderExpired reads this written value back later to judge expiry without holding the
        // CachedAd.
        this.loader.setCacheTime(loadTime);
        this.consumed = false;
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loader.getPositionId();
    }

    private boolean isLoaderReady(AdLoader loader) {
        // Load mode 0 counts as ready; any other mode, or a null loader, does not.
        return loader != null && loader.getLoadMode() == 0;
    }

    public boolean isExpired() {
        final boolean ready = isLoaderReady(loader);
        final int expireMinute;
        // 仅在已就绪且已屏蔽时才尝试使用当日统计中的缓存时长
        if (!ready || !AdConfigManager.getInstance().isAdBlocked()) {
            expireMinute = loader.getExpireMinutes();
        } else {
            if (AdCacheStore.getTodayStats() != null) {
                expireMinute = AdCacheStore.getTodayStats().bidCacheTime;
            } else {
                expireMinute = loader.getExpireMinutes();
            }
        }

        // Example: 30 allowed minutes is 1,800,000 ms, so an entry cached 20 minutes ago
        // (1,200,000 ms) is not yet due, while one cached exactly 30 minutes ago is.
        final long duration = SystemClock.elapsedRealtime() - this.loadTime;
        boolean needRefresh = duration >= TimeUnit.MINUTES.toMillis((long) expireMinute);

        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(this.hashCode()) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ready + StringDecoder.decode(new byte[]{}, new byte[]{}) + (duration / 1000L) + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));

        final AdPositionController adService = this.loader.getController();

        // A second pass runs only for an expired, ready loader. If its controller accepts the
        // loader through its chain, expiry is recomputed with the loader's own minutes, which can
        // undo a shorter bidCacheTime; otherwise the first result stands.
        if (needRefresh && ready) {
            boolean refresh;
            // In both branches refresh is true only when a controller exists and isAcceptedByChain
            // returns true; the branches differ in the debug line they log.
            if (adService != null && (!adService.isLoaded() && !adService.isShown() && !adService.isFailed() && !adService.isPending() && !adService.isInterstitial())) {
                final AdPositionController chainAdService = loader.getController() != null?loader.getController():loader.getController();
                refresh = chainAdService != null && chainAdService.isAcceptedByChain(this.loader);
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + refresh);
            } else {
                refresh = (loader.getController() != null && loader.getController().isAcceptedByChain(this.loader));
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + refresh);
            }

            if (refresh) {
                final int minutes = loader.getExpireMinutes();
                needRefresh = duration >= TimeUnit.MINUTES.toMillis((long) minutes);
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes + StringDecoder.decode(new byte[]{}, new byte[]{}) + needRefresh);
            } else {
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (needRefresh) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return needRefresh;
    }

    public boolean getConsumed() {
        return this.consumed;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Counts down from the loader's own expire minutes, never bidCacheTime, and floors at 0.
     * Example: 30 minutes with 25 elapsed gives 1,800,000 − 1,500,000 = 300,000 ms.
     */
    public long getRemainingTime() {
        final long loadExpireTime = SystemClock.elapsedRealtime() - this.loadTime;
        return Math.max(0L, loader.getExpireMinutes() * 60L * 1000L - loadExpireTime);
    }

    /**
     * Returns 0 for the same loader instance. Otherwise a sorted set treats two entries as equal
     * only when every compared value and their loaders' hash codes all match.
     */
    @Override
    public int compareTo(CachedAd other) {
        final AdLoader myLoader = loader;
        final AdLoader oLoader = other.loader;
        if (myLoader == oLoader) return 0;
        // This branch applies only when both loaders share one of the three bidding flags.
        // Example: eCPM 5.0 against 3.0 returns -1, placing the 5.0 entry first.
        if (myLoader.isBiddingAd() && oLoader.isBiddingAd()
                || myLoader.isSdkBidding() && oLoader.isSdkBidding()
                || myLoader.isBiddingLoader() && oLoader.isBiddingLoader()) {
            // 值较大者排在前面
            final double interval = myLoader.getEcpm();
            final double otherInterval = oLoader.getEcpm();
            if (interval > otherInterval) return -1;
            if (interval < otherInterval) return 1;

            // 缓存开始时间较早者排在前面
            if (this.loadTime != other.getLoadTime()) return this.loadTime < other.getLoadTime() ? -1 : 1;
            return Integer.compare(myLoader.hashCode(), oLoader.hashCode());
        } else if (!isLoaderReady(myLoader) && !isLoaderReady(oLoader)) {
            // 状态值较小者排在前面
            final int isLoadFinished = myLoader.getLoadMode();
            final int isLoadFinishedOther = oLoader.getLoadMode();
            if (isLoadFinished < isLoadFinishedOther) return -1;
            if (isLoadFinished > isLoadFinishedOther) return 1;

            // 其次值较小者排在前面
            final long loadTime = myLoader.getLoadedTime();
            final long otherLoadTime = oLoader.getLoadedTime();
            if (loadTime < otherLoadTime) return -1;
            if (loadTime > otherLoadTime) return 1;

            // 最后比较哈希值
            return Integer.compare(myLoader.hashCode(), oLoader.hashCode());
        } else {
            // 值较大者排在前面
            final double interval = myLoader.getEcpm();
            final double otherInterval = oLoader.getEcpm();
            // Reached for mixed pairs, such as one ready and one unready loader; here load times
            // play no part, and only eCPM and then hash codes decide.
            if (interval != otherInterval) return interval > otherInterval ? -1 : 1;
            return Integer.compare(myLoader.hashCode(), oLoader.hashCode());
        }
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @Override
    public String toString() {
        // Joins source name, load mode, loaded time, source id, ad source name, eCPM and
        // controller position id with decoded labels; a missing controller prints an empty
        // position.
        return new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getLoadMode())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getLoadedTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getAdSource().getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getEcpm()).append('}')
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getController() == null ? "" : loader.getController().getPositionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .toString();
    }
}
