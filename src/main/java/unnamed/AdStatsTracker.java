/*
 * Keeps daily ad display counters by ad type, by ad source and by string position, plus a running
 * per-type total, in holders loaded from AdCacheStore and saved back after each update. Each
 * holder is loaded lazily by a private accessor. That accessor also replaces its daily maps and
 * stamps the current time when the holder's creationTime falls on a different day than now
 * according to ServerClock2. Every public read and write goes through these accessors.
 * recordAdLoad and recordEvent are the only writers, and the get methods return 0 for absent or
 * null entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public class AdStatsTracker {

    /**
     * Each holder stays null until its accessor first loads it from AdCacheStore, and it is then
     * reused for the life of the instance.
     */
    private AdCacheStore.SourceShowCounts adCountsHolder;
    private AdCacheStore.TypeShowCounts eventCountsHolder;
    private AdCacheStore.PositionShowCounts stringCountsHolder = null;

    /**
     * Loads the position holder once. When the stored day differs from today it swaps in an empty
     * map and restamps the time. It also replaces a null map, so callers never receive null.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        if (stringCountsHolder == null) {
            stringCountsHolder = AdCacheStore.getPositionShowCounts();
        }
        long create = stringCountsHolder.creationTime;
        if (!ServerClock2.isSameDay(System.currentTimeMillis(), create)) {
            stringCountsHolder.creationTime = System.currentTimeMillis();
            stringCountsHolder.positionCountMap = new ConcurrentHashMap<>();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (stringCountsHolder.positionCountMap == null) {
            stringCountsHolder.positionCountMap = new ConcurrentHashMap<>();
        }
        return stringCountsHolder.positionCountMap;
    }

    /**
     * Returns the one shared instance created by InstanceHolder.
     */
    public static AdStatsTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Uses the same daily rollover as getStringCounts, but only todayTypeCountMap and
     * excludeBingomobiCountMap are replaced. totalTypeCountMap is left as it is, so it keeps
     * counting across days.
     */
    private AdCacheStore.TypeShowCounts getEventHolder() {
        if (eventCountsHolder == null) {
            eventCountsHolder = AdCacheStore.getTypeShowCounts();
        }
        long create = eventCountsHolder.creationTime;
        if (!ServerClock2.isSameDay(System.currentTimeMillis(), create)) {
            eventCountsHolder.creationTime = System.currentTimeMillis();
            eventCountsHolder.todayTypeCountMap = new ConcurrentHashMap<>();
            eventCountsHolder.excludeBingomobiCountMap = new ConcurrentHashMap<>();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return eventCountsHolder;
    }

    /**
     * Reads the type count from the map that recordAdLoad skips for one fixed source name. An
     * absent or null entry gives 0.
     */
    public int getAdCount(int type) {
        ConcurrentHashMap<Integer, Integer> costMap = getEventHolder().excludeBingomobiCountMap;
        Integer count = 0;
        if (!costMap.isEmpty() && costMap.containsKey(type)) {
            count = costMap.get(type);
        }
        return count == null ? 0 : count;
    }

    /**
     * Returns today's load count for the type across all sources, or 0 if none is recorded.
     */
    public int getImpressionCount(int typeId) {
        ConcurrentHashMap<Integer, Integer> costMap = getEventHolder().todayTypeCountMap;
        Integer count = 0;
        if (!costMap.isEmpty() && costMap.containsKey(typeId)) {
            count = costMap.get(typeId);
        }
        return count == null ? 0 : count;
    }

    public int getStringCount(String position) {
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        if (!counts.isEmpty() && counts.containsKey(position)) {
            Integer integer = counts.get(position);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }

    /**
     * Returns the sourceCountMap value stored under a fixed decoded key, or 0 if it is absent.
     */
    public int getTotalCount() {
        return getSourceCount(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Always increments todayTypeCountMap and totalTypeCountMap for the loader's type. It
     * increments excludeBingomobiCountMap only when the loader has no source or the source name
     * differs from a fixed decoded name, then saves the type holder. For example,
     * todayTypeCountMap {5=2} plus a load of type 5 becomes {5=3}.
     */
    public void recordAdLoad(AdLoader loader) {
        int typeId = loader.getAdType();
        AdCacheStore.TypeShowCounts eventCounts = getEventHolder();
        int count;
        ConcurrentHashMap<Integer, Integer> counts = eventCounts.todayTypeCountMap;
        ConcurrentHashMap<Integer, Integer> costCounts = eventCounts.excludeBingomobiCountMap;
        // A missing key or null value starts the count at 1. Otherwise the stored value plus one
        // is written back.
        if (counts.isEmpty() || !counts.containsKey(typeId) || counts.get(typeId) == null) {
            count = 1;
        } else {
            count = counts.get(typeId) + 1;
        }
        counts.put(typeId, count);

        // A null source also counts here, because the first condition short-circuits before the
        // name is read.
        if (loader.getAdSource() == null || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(loader.getAdSource().getSourceName())) {
            int count2;
            if (costCounts.isEmpty() || !costCounts.containsKey(typeId) || costCounts.get(typeId) == null) {
                count2 = 1;
            } else {
                count2 = costCounts.get(typeId) + 1;
            }
            costCounts.put(typeId, count2);
        }

        ConcurrentHashMap<Integer, Integer> totalCounts = eventCounts.totalTypeCountMap;
        int count3;
        if (totalCounts.isEmpty() || !totalCounts.containsKey(typeId) || totalCounts.get(typeId) == null) {
            count3 = 1;
        } else {
            count3 = totalCounts.get(typeId) + 1;
        }
        totalCounts.put(typeId, count3);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}) + typeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),   StringDecoder.decode(new byte[]{}, new byte[]{}) + typeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + count3);
        AdCacheStore.saveTypeShowCounts(eventCounts);

        // Source counters change only when the loader has a source, and they are saved in their
        // own holder separately from the type counts.
        BaseAdProvider adProvider = loader.getAdSource();
        if (adProvider != null) {
            String adName = adProvider.getSourceName();
            AdCacheStore.SourceShowCounts adCountHolder = getAdHolder();
            ConcurrentHashMap<String, Integer> adCounts = adCountHolder.sourceCountMap;
            int adCount = 1;
            int globalCount = 1;
            // On an empty map both the per-source count and the count under the decoded key start
            // at 1. Otherwise each one is its stored value plus one, or 1 when missing.
            if (adCounts.isEmpty()) {
                globalCount = 1;
            } else {
                if (adCounts.containsKey(adName) && adCounts.get(adName) != null) {
                    adCount = adCounts.get(adName) + 1;
                }
                if (adCounts.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && adCounts.get(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
                    globalCount = 1 + adCounts.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            adCounts.put(StringDecoder.decode(new byte[]{}, new byte[]{}), globalCount);
            adCounts.put(adName, adCount);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}) + globalCount);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCount);
            AdCacheStore.saveSourceShowCounts(adCountHolder);
        }
    }

    /**
     * Returns the cumulative count from totalTypeCountMap, which the daily reset does not clear,
     * or 0 if none is recorded.
     */
    public int getEventCount(int type) {
        ConcurrentHashMap<Integer, Integer> counts = getEventHolder().totalTypeCountMap;
        Integer count = 0;
        if (!counts.isEmpty() && counts.containsKey(type)) {
            Integer integer = counts.get(type);
            if (integer != null) {
                count = integer;
            }
        }
        return count;
    }

    /**
     * Writes one entry per position as key, a fixed decoded separator and the count, each followed
     * by two newlines, and skips null counts. The order follows ConcurrentHashMap key iteration,
     * which is unspecified.
     */
    public String dumpCounts() {
        StringBuilder builder = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        for (String key : counts.keySet()) {
            Integer count = counts.get(key);
            if (count != null) {
                builder.append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(count).append("\n").append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Returns today's count for a source name or key from sourceCountMap, or 0 if it is absent or
     * null.
     */
    public int getSourceCount(String position) {
        ConcurrentHashMap<String, Integer> counts = getAdHolder().sourceCountMap;
        Integer count = 0;
        if (!counts.isEmpty()) {
            if (counts.containsKey(position)) {
                Integer integer = counts.get(position);
                if (integer != null) {
                    count = integer;
                }
            }
        }
        return count;
    }

    /**
     * Ignores null positions. Otherwise it bumps the position's daily count and saves the whole
     * position holder.
     */
    public void recordEvent(String position) {
        if (position == null) {
            return;
        }
        int count;
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        if (counts.isEmpty() || !counts.containsKey(position) || counts.get(position) == null) {
            count = 1;
        } else {
            count = counts.get(position) + 1;
        }
        counts.put(position, count);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),   position + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
        // stringCountsHolder is non-null here because getStringCounts above has already loaded it.
        AdCacheStore.savePositionShowCounts(stringCountsHolder);
    }

    /**
     * Returns the source holder and replaces only sourceCountMap when the day has changed.
     */
    private AdCacheStore.SourceShowCounts getAdHolder() {
        if (adCountsHolder == null) {
            adCountsHolder = AdCacheStore.getSourceShowCounts();
        }
        long create = adCountsHolder.creationTime;
        if (!ServerClock2.isSameDay(System.currentTimeMillis(), create)) {
            adCountsHolder.creationTime = System.currentTimeMillis();
            adCountsHolder.sourceCountMap = new ConcurrentHashMap<>();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adCountsHolder;
    }

    /**
     * The private constructor limits creation to InstanceHolder.
     */
    private AdStatsTracker() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when this class is first loaded, which
     * the JVM does once and in a thread-safe way on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final AdStatsTracker INSTANCE = new AdStatsTracker();

        public static AdStatsTracker getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }
}
