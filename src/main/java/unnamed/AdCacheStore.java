/*
 * Persists ad-position configs, show counters, ad-source id configs, a string map, today's stats
 * and an SDK id as JSON strings in MMKV stores opened through MmkvHelper, and keeps a small
 * in-process layer beside them. Readers fetch a string, parse it with fastjson and, on a parse
 * failure, report an AdErrorResult through EventReporter4 instead of throwing. The three
 * show-count readers never return null and repair missing maps, so callers can increment counts
 * straight away. Their writers serialize on TaskExecutor, while most other writers run on the
 * calling thread and drop any exception. Timeline calls are passed straight to AdCacheStore2.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheStore {
    private static final String positionCacheId = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String cacheStoreId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String todayStatsKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String statsTimeKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String stringMapKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String adSourceConfigKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String highEcpmKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String positionShowCountsKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String typeShowCountsKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String sourceShowCountsKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    /**
     * Public, so other classes can build MMKV keys or ids from the same decoded string.
     */
    public static final String positionStgKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Process-lifetime set filled by markPositionShown; it is never persisted, so it is empty
     * again after a restart.
     */
    private static final Set<String> shownPositions = new HashSet<>();
    /**
     * In-memory configs from cachePositionConfig; getPositionConfig reads them only when the MMKV
     * copy for the same id is missing or fails to parse.
     */
    private static final Map<String, PositionConfigBean> positionConfigMemCache = new HashMap<>();

    public static AdGroupConfig getTimeline() {
        return AdCacheStore2.getCachedData();
    }

    public static boolean isTimelineEnabled() {
        return AdCacheStore2.hasCache();
    }

    /**
     * Reads only the persisted config, not the in-memory map. The strategy id is returned only
     * when limitStg is null or empty; a config with any limitStg value yields null, as does a
     * missing config.
     */
    public static String getStgIdForPosition(String adPosId) {
        PositionConfigBean positionConfig = getCachedPositionConfig(adPosId);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            return positionConfig.getStgId();
        }
        return null;
    }

    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        String jsonStr = null;
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        try {
            // All counters, stats, the high-eCPM config and the SDK id share the cacheStoreId
            // store, while position configs live in their own store keyed by position id.
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            jsonStr = positionCacheMMKV.decodeString(highEcpmKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(jsonStr, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        return highEcpmPositionConfigBean;
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfig) {
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            String highEcpmJson = JSON.toJSONString(highEcpmPositionConfig);
            positionCacheMMKV.encode(highEcpmKey, highEcpmJson);
        } catch (Exception e) {
        }
    }

    /**
     * Persisted data wins: for an id present in both MMKV and the memory map, the MMKV copy is
     * returned and marked as coming from cache.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        PositionConfigBean configBean = getCachedPositionConfig(positionId);
        if (configBean != null) {
            return configBean;
        }
        return positionConfigMemCache.get(positionId);
    }

    public static PositionConfigBean getCachedPositionConfig(String adPosId) {
        String jsonStr = null;
        PositionConfigBean positionConfigBean = null;
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(positionCacheId);
            // The position id itself is the MMKV key; an absent entry returns null early, so no
            // error is reported for a position that was never saved.
            jsonStr = positionCacheMMKV.decodeString(adPosId, null);
            if (jsonStr == null) {
                return null;
            }
            positionConfigBean = JSON.parseObject(jsonStr, PositionConfigBean.class);
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.adPosId = adPosId;
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        if (positionConfigBean != null) {
            // Marks every bean that came out of storage, letting callers tell a stored config from
            // a freshly fetched one.
            positionConfigBean.setConfigFromCache(true);
        }
        return positionConfigBean;
    }

    public static void cachePositionConfig(String positionId, PositionConfigBean config) {
        positionConfigMemCache.put(positionId, config);
    }

    public static void markPositionShown(String positionId) {
        shownPositions.add(positionId);
    }

    public static boolean isPositionShown(String positionId) {
        return shownPositions.contains(positionId);
    }

    /**
     * Time of the last saveTodayStats write, in System.currentTimeMillis; MMKV yields 0 when
     * nothing was ever saved.
     */
    public static long getLastStatsTime() {
        MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
        return positionCacheMMKV.decodeLong(statsTimeKey);
    }

    public static void saveTypeShowCounts(TypeShowCounts typeShowCounts) {
        // The lambda captures the object, not a copy, so the JSON reflects its state when the task
        // runs, including changes made after this call returns.
        TaskExecutor.executeTask(() -> {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
                String typeShowCountsJson = JSON.toJSONString(typeShowCounts);
                positionCacheMMKV.encode(typeShowCountsKey, typeShowCountsJson);
            } catch (Exception e) {
            }
        });
    }

    @NonNull
    public static TypeShowCounts getTypeShowCounts() {
        String jsonStr = null;
        TypeShowCounts typeShowCounts = null;
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            jsonStr = positionCacheMMKV.decodeString(typeShowCountsKey);
            typeShowCounts = JSON.parseObject(jsonStr, TypeShowCounts.class);
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        // Repair step: a missing or unparseable record becomes a fresh one stamped with the
        // current time. A stored record lacking a map keeps its creationTime and just gets an
        // empty map, e.g. {"creationTime":5} comes back with three empty maps and creationTime 5.
        if (typeShowCounts == null) {
            typeShowCounts = new TypeShowCounts();
            typeShowCounts.creationTime = System.currentTimeMillis();
            typeShowCounts.todayTypeCountMap = new ConcurrentHashMap<>();
            typeShowCounts.totalTypeCountMap = new ConcurrentHashMap<>();
            typeShowCounts.excludeBingomobiCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeCountMap == null) {
            typeShowCounts.todayTypeCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.totalTypeCountMap == null) {
            typeShowCounts.totalTypeCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.excludeBingomobiCountMap == null) {
            typeShowCounts.excludeBingomobiCountMap = new ConcurrentHashMap<>();
        }
        return typeShowCounts;
    }

    public static void savePositionShowCounts(PositionShowCounts positionShowCounts) {
        TaskExecutor.executeTask(() -> {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
                String positionShowCountsJson = JSON.toJSONString(positionShowCounts);
                positionCacheMMKV.encode(positionShowCountsKey, positionShowCountsJson);
            } catch (Exception e) {
            }
        });
    }

    @NonNull
    public static PositionShowCounts getPositionShowCounts() {
        String jsonStr = null;
        PositionShowCounts positionShowCounts = null;
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            jsonStr = positionCacheMMKV.decodeString(positionShowCountsKey);
            // Unlike the type and source readers, an empty string is skipped before parsing, so it
            // falls through to a fresh record without any report.
            if (!TextUtils.isEmpty(jsonStr)) {
                positionShowCounts = JSON.parseObject(jsonStr, PositionShowCounts.class);
            }
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        if (positionShowCounts == null) {
            positionShowCounts = new PositionShowCounts();
            positionShowCounts.creationTime = System.currentTimeMillis();
            positionShowCounts.positionCountMap = new ConcurrentHashMap<>();
        }
        if (positionShowCounts.positionCountMap == null) {
            positionShowCounts.positionCountMap = new ConcurrentHashMap<>();
        }
        return positionShowCounts;
    }

    public static void saveSourceShowCounts(SourceShowCounts sourcesShowCounts) {
        TaskExecutor.executeTask(() -> {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
                String sourceShowCountsJson = JSON.toJSONString(sourcesShowCounts);
                positionCacheMMKV.encode(sourceShowCountsKey, sourceShowCountsJson);
            } catch (Exception e) {
            }
        });
    }

    public static SourceShowCounts getSourceShowCounts() {
        String jsonStr = null;
        SourceShowCounts sourceShowCounts = null;
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            jsonStr = positionCacheMMKV.decodeString(sourceShowCountsKey);
            sourceShowCounts = JSON.parseObject(jsonStr, SourceShowCounts.class);
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        if (sourceShowCounts == null) {
            sourceShowCounts = new SourceShowCounts();
            sourceShowCounts.creationTime = System.currentTimeMillis();
            sourceShowCounts.sourceCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCounts.sourceCountMap == null) {
            sourceShowCounts.sourceCountMap = new ConcurrentHashMap<>();
        }
        return sourceShowCounts;
    }

    public static void saveAdSourceIds(String body) {
        // An empty body leaves the stored value untouched. The decrypted text, not the raw body,
        // is stored, and getAdSourceIdConfigs parses it as a JSON array.
        if (!TextUtils.isEmpty(body)) {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
                String adSourceStr = RemoteConfigHelper.decrypt(body);
                positionCacheMMKV.encode(adSourceConfigKey, adSourceStr);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keys are upper-cased platform names, so "abc" and "ABC" share the key "ABC" and the later
     * list entry replaces the earlier one. Entries with a null platform are dropped. On an
     * exception the map holds whatever was added before it, and it is empty if parsing failed.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> adSourceIDConfigMap = new HashMap<>();
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            String adSourceIDConfigsStr = positionCacheMMKV.decodeString(adSourceConfigKey);
            List<AdSourceIDConfig> list = JSON.parseArray(adSourceIDConfigsStr, AdSourceIDConfig.class);
            if (list != null) {
                for (AdSourceIDConfig config : list) {
                    String platform = config.platform;
                    if (platform != null) {
                        adSourceIDConfigMap.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }
        return adSourceIDConfigMap;
    }

    public static Map<String, String> getStringMap() {
        String jsonStr = null;
        HashMap<String, String> stringStringHashMap = null;
        try {
            // The same decoded string serves as both the MMKV store id and the key inside it. The
            // result may be null when nothing was saved or parsing failed.
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(stringMapKey);
            jsonStr = positionCacheMMKV.decodeString(stringMapKey, null);
            stringStringHashMap = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter4.reportCustomBean(adErrorVo);
        }
        return stringStringHashMap;
    }

    public static void saveStringMap(Map<String, String> map) {
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(stringMapKey);
            String stringMapJson = JSON.toJSONString(map);
            positionCacheMMKV.encode(stringMapKey, stringMapJson);
        } catch (Exception e) {
        }
    }

    public static void saveTodayStats(AdConfig6 adStats) {
        // Stats with no position ad-type configs are not written, so the previous stats and their
        // timestamp survive a call with null or empty data.
        if (adStats != null && adStats.positionAdTypeConfigs != null && !adStats.positionAdTypeConfigs.isEmpty()) {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
                String statsJson = JSON.toJSONString(adStats);
                positionCacheMMKV.encode(todayStatsKey, statsJson);
                // Written together with the stats, so getLastStatsTime tells when the stats now in
                // storage were saved.
                positionCacheMMKV.encode(statsTimeKey, System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
    }

    /** Key of the SDK id the global config hands out (AdConfigManager.applyConfig). */
    private static final String sdkIdKey = "sdk_id";

    public static void saveSdkId(String sdkId) {
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            positionCacheMMKV.encode(sdkIdKey, sdkId);
        } catch (Exception e) {
        }
    }

    public static String getSdkId() {
        try {
            return MmkvHelper.getMmkv(cacheStoreId).decodeString(sdkIdKey, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static AdConfig6 getTodayStats() {
        String jsonStr = null;
        AdConfig6 companyBeyondConfigBean = null;
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(cacheStoreId);
            jsonStr = positionCacheMMKV.decodeString(todayStatsKey, null);
            companyBeyondConfigBean = JSON.parseObject(jsonStr, AdConfig6.class);
        } catch (Exception e) {
            AdErrorResult adErrorVo = new AdErrorResult();
            adErrorVo.resultInfo = jsonStr;
            adErrorVo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The flag is cleared in finally, so a report that throws does not leave later
            // failures unreported.
            if (!reportingTodayStats) { // the report's own event filter reads today's stats again
                reportingTodayStats = true;
                try {
                    EventReporter4.reportCustomBean(adErrorVo);
                } finally {
                    reportingTodayStats = false;
                }
            }
        }
        return companyBeyondConfigBean;
    }

    /**
     * True only while getTodayStats is inside its own failure report; it limits that report to one
     * level of nesting.
     */
    private static boolean reportingTodayStats;

    /**
     * Synchronous write on the caller's thread that also logs the JSON; savePositionConfigAsync
     * writes the same entry without logging.
     */
    public static void savePositionConfig(String adPosId, PositionConfigBean response) {
        try {
            MMKV positionCacheMMKV = MmkvHelper.getMmkv(positionCacheId);
            String value = JSON.toJSONString(response);
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
            positionCacheMMKV.encode(adPosId, value);
        } catch (Exception e) {
        }
    }

    /**
     * Hands the config to AdCacheStore2.setCache, and getTimeline reads back whatever that cache
     * holds.
     */
    public static void stopTimeline(AdGroupConfig adGroupConfig) {
        AdCacheStore2.setCache(adGroupConfig);
    }

    public static void addTimelineListener(final AdGroupConfig.AdStrategy timelineListener) {
        AdCacheStore2.updateItem(timelineListener);
    }

    public static void removeTimelineListener(final AdGroupConfig.AdStrategy timelineListener) {
        AdCacheStore2.addItem(timelineListener);
    }

    public static void savePositionConfigAsync(String adPosId, PositionConfigBean response, Runnable callback) {
        ThreadUtils3.removeFromQueue(() -> {
            try {
                MMKV positionCacheMMKV = MmkvHelper.getMmkv(positionCacheId);
                String value = JSON.toJSONString(response);
                positionCacheMMKV.encode(adPosId, value);
            } catch (Exception e) {
            } finally {
                // In finally, so the callback is posted to the main thread even when serialization
                // or the write fails; callers cannot tell success from failure through it.
                ThreadUtils3.postToMainThread(callback);
            }
        });
    }

    /**
     * The JSON names differ from the Java field names and are what is stored in MMKV; changing a
     * name stops existing saved counts from being read back.
     */
    public static class TypeShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> excludeBingomobiCountMap;
    }

    /**
     * Show counts per position id, stored under positionShowCountsKey.
     */
    public static class PositionShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionCountMap;
    }

    /**
     * Show counts per source name, stored under sourceShowCountsKey.
     */
    public static class SourceShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceCountMap;
    }
}
