/*
 * Keeps cache time limits per ad type and platform, plus the last load time of each ad position,
 * and answers whether a loader's ad is still fresh enough to reuse. applyConfig rebuilds the limit
 * table from a config. recordLoadTime stamps a position with the boot-relative clock.
 * getCacheValue resolves a loader to its limit in seconds, and isCacheFresh combines that stamp
 * with that limit. Both tables are static and shared by every caller in the process, so
 * isCacheFresh returns false for a position until recordLoadTime has run for it.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 加载完成时间缓存
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * The outer key is the ad position type from the config, matched against
     * String.valueOf(loader.getAdType()); the inner key is the limited platform name, matched
     * against the ad source's name.
     */
    private static final Map<String, Map<String, AdConfig6.PlatformLimit>> cacheMap = new HashMap<>();
    private static boolean isCacheEmpty() {
        return cacheMap.size() == 0;
    }

    public static void recordLoadTime(AdLoader loader) {
        // A later load of the same position replaces the earlier stamp.
        String key = loader.getPositionKey();
        // 使用设备开机时间（毫秒），不受用户手动调整系统时间影响
        loadTimes.put(key, SystemClock.elapsedRealtime());
    }

    /**
     * True whenever a limit resolves, even a limit of zero; a consumed loader without limited
     * bidding counts as having no cache.
     */
    public static boolean hasCache(AdLoader loader) {
        // 有缓存配置返回true 否则 false
        return getCacheValue(loader, false) != null ? true : false;
    }

    public static void applyConfig(AdConfig6 config) {
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cleared before the null checks, so a null config or one without impression limits leaves
        // no limits at all; a repeated position type or platform overwrites the earlier entry.
        cacheMap.clear();
        if (config == null) return;
        List<AdConfig6.ImpressionLimit> impressionLimits = config.impressionLimits;
        if (impressionLimits == null) return;
        for (AdConfig6.ImpressionLimit imp : impressionLimits) {
            Map<String, AdConfig6.PlatformLimit> pMap = new HashMap<>();
            for (AdConfig6.PlatformLimit p : imp.platformLimits) {
                pMap.put(p.limitedPlatform, p);
            }
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + imp.adPositionType);
            cacheMap.put(imp.adPositionType, pMap);
        }
    }

    /**
     * @param isLog  缓存时间刷新流程调用isLog 为true  , 业务方法中调用 isLog false
     */
    public static Integer getCacheValue(AdLoader loader, boolean isLog) {
        // Returns the platform's limit in seconds, or null when no config is applied, when the ad
        // type or platform has no entry, or when the loader is consumed; isLog only switches the
        // debug output.
        if (isCacheEmpty()) {
            if (isLog) {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey());
            }
            return null;
        }

        String ad_type = String.valueOf(loader.getAdType());
        String key = loader.getAdSource().getSourceName();
        // A shown or used loader keeps its limit only when its platform entry allows limited
        // bidding.
        boolean isConsumed = loader.isShown() || loader.isUsed();


        Map<String, AdConfig6.PlatformLimit> inner = cacheMap.get(ad_type);

        if (inner == null || inner.size() == 0) {
            if (isLog) {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad_type + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey());
            }

            return null;
        }
        AdConfig6.PlatformLimit pl = inner.get(key);

        if (pl == null) {
            if (isLog) {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad_type + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey());
            }
            return null;
        }

        if (!pl.limitedBidding && isConsumed) {
            if (isLog) {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad_type + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey());
            }
            return null;
        }
        if (isLog) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad_type + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + pl.limitedTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName());
        }
        return pl.limitedTime;
    }

    public static boolean isCacheFresh(AdLoader loader) {
        Long lastLoadTime = AdCacheManager.loadTimes.get(loader.getPositionKey());
        if (lastLoadTime == null) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        Integer maxTime = AdCacheManager.getCacheValue(loader, true);
        // The Integer is unboxed and multiplied as a long, so large limits cannot overflow int; a
        // missing limit gives 0 ms, which counts as fresh only if no time has passed.
        long cacheTimeMs = maxTime != null ? maxTime * 1000L : 0;

        long elapsedTime = SystemClock.elapsedRealtime() - lastLoadTime;
        // Example: a limit of 30 gives 30000 ms, so a load 12000 ms ago is fresh and one 31000 ms
        // ago is not.
        boolean fresh = elapsedTime <= cacheTimeMs;
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}) + fresh);
        return fresh;


    }

}
