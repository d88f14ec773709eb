package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/*
 * 广告缓存项：记录加载时间，判断缓存是否过期，并提供缓存项之间的排序规则。
 */
public class CachedAd implements Comparable<CachedAd> {
    public final AdLoader loader;
    private final long loadTime;
    private final String logTag;
    private boolean consumed;

    public static boolean isLoaderExpired(AdLoader loader) {
        if (loader != null && loader.l1liI1() != 0L) {
            final CachedAd ad = CachedAd.create(loader, loader.l1liI1());
            return ad.isExpired();
        } else return false;
    }

    public static CachedAd of(AdLoader loader) {
        return create(loader, SystemClock.elapsedRealtime());
    }

    public static CachedAd create(AdLoader loader, long loadTime) {
        return new CachedAd(loader, loadTime);
    }

    private CachedAd(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        this.loader.Ii11iill(loadTime);
        this.consumed = false;
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loader.Iiii1II1();
    }

    private boolean isLoaderReady(AdLoader loader) {
        return loader != null && loader.il1Illi1II() == 0;
    }

    public boolean isExpired() {
        final boolean ready = isLoaderReady(loader);
        final int expireMinute;
        // 仅在已就绪且已屏蔽时才尝试使用当日统计中的缓存时长
        if (!ready || !AdConfigManager.getInstance().isAdBlocked()) {
            expireMinute = loader.Ii1i1l1();
        } else {
            if (AdCacheStore.getTodayStats() != null) {
                expireMinute = AdCacheStore.getTodayStats().cacheMinutes;
            } else {
                expireMinute = loader.Ii1i1l1();
            }
        }

        final long duration = SystemClock.elapsedRealtime() - this.loadTime;
        boolean needRefresh = duration >= TimeUnit.MINUTES.toMillis((long) expireMinute);

        LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.iilIl1i() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(this.hashCode()) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ready + StringDecoder.decode(new byte[]{}, new byte[]{}) + (duration / 1000L) + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));

        final AdPositionController adService = this.loader.Ilii();

        if (needRefresh && ready) {
            boolean refresh;
            if (adService != null && (!adService.isLoaded() && !adService.isShown() && !adService.isFailed() && !adService.isPending() && !adService.isInterstitial())) {
                final AdPositionController chainAdService = loader.Il1IilII() != null?loader.Il1IilII():loader.Ilii();
                refresh = chainAdService != null && chainAdService.isAcceptedByChain(this.loader);
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + refresh);
            } else {
                refresh = (loader.Il1IilII() != null && loader.Il1IilII().isAcceptedByChain(this.loader));
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + refresh);
            }

            if (refresh) {
                final int minutes = loader.Ii1i1l1();
                needRefresh = duration >= TimeUnit.MINUTES.toMillis((long) minutes);
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.iilIl1i() + StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes + StringDecoder.decode(new byte[]{}, new byte[]{}) + needRefresh);
            } else {
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.iilIl1i() + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (needRefresh) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.iilIl1i() + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinute + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return needRefresh;
    }

    public boolean getConsumed() {
        return this.consumed;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public long getRemainingTime() {
        final long loadExpireTime = SystemClock.elapsedRealtime() - this.loadTime;
        return Math.max(0L, loader.Ii1i1l1() * 60L * 1000L - loadExpireTime);
    }

    @Override
    public int compareTo(CachedAd other) {
        final AdLoader myLoader = loader;
        final AdLoader oLoader = other.loader;
        if (myLoader == oLoader) return 0;
        if (myLoader.l11ii1() && oLoader.l11ii1()
                || myLoader.l111IIi() && oLoader.l111IIi()
                || myLoader.IIIIii1l11() && oLoader.IIIIii1l11()) {
            // 值较大者排在前面
            final long interval = myLoader.iIllilll();
            final long otherInterval = oLoader.iIllilll();
            if (interval > otherInterval) return -1;
            if (interval < otherInterval) return 1;

            // 缓存开始时间较早者排在前面
            return this.loadTime <= other.getLoadTime() ? -1 : 1;
        } else if (!isLoaderReady(myLoader) && !isLoaderReady(oLoader)) {
            // 状态值较小者排在前面
            final int isLoadFinished = myLoader.il1Illi1II();
            final int isLoadFinishedOther = oLoader.il1Illi1II();
            if (isLoadFinished < isLoadFinishedOther) return -1;
            if (isLoadFinished > isLoadFinishedOther) return 1;

            // 其次值较小者排在前面
            final long loadTime = myLoader.II1lIi();
            final long otherLoadTime = oLoader.II1lIi();
            if (loadTime < otherLoadTime) return -1;
            if (loadTime > otherLoadTime) return 1;

            // 最后比较哈希值
            return Integer.compare(myLoader.hashCode(), oLoader.hashCode());
        } else {
            // 值较大者排在前面
            final long interval = myLoader.iIllilll();
            final long otherInterval = oLoader.iIllilll();
            return interval >= otherInterval ? -1 : 1;
        }
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.Iii1iIIii())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.il1Illi1II())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.II1lIi())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.iilIl1i())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.iIiIi().Illi1ili())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.iIllilll()).append('}')
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.Ilii() == null ? "" : loader.Ilii().getPositionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .toString();
    }
}
