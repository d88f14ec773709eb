/*
 * Holds the ad configuration as a tree of public fields that fastjson fills from a JSON reply.
 * Each @JSONField name is the JSON key read into that field, and fields without the annotation are
 * matched by their own names. Nested static classes model the sub-objects and list elements:
 * request-frequency settings, per-type timing, high and base pool lists, impression limits with
 * per-platform entries, bidding parallelism and a strategy block. Only PositionAdTypeConfig and
 * the deprecated PositionTypeLimit carry logic; the latter parses two JSON-string fields lazily
 * and caches the results on its instance.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 广告配置类
public class AdConfig6 {
    /**
     * Nested object that stays null when the reply has no such key, so readers must check it
     * before reading its fields.
     */
    @JSONField(name = "adReqFreqConfigDto")
    public AdReqFreqConfig adReqFreqConfigDto;

    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * A list element parsed from JSON gets 0 for every missing int key, unlike defaultConfig(),
     * which presets expireTime and overTime.
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> positionAdTypeConfigs;

    @JSONField(name = "ksMediaId")
    public String ksMediaId;

    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;

    @JSONField(name = "bidCacheTime")
    public int bidCacheTime;
    @JSONField(name = "highPoolConfigList")
    public List<PoolConfig> highPoolConfigList;

    @JSONField(name = "basePoolConfigList")
    public List<PoolConfig> basePoolConfigList;
    @JSONField(name = "projectId")
    public String projectId;
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "filterEventList")
    public List<String> filterEventList;

    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    /**
     * Boxed, so an absent key reads as null rather than 0; unboxing it without a null check throws
     * NullPointerException.
     */
    @JSONField(name = "uploadRate")
    public Integer uploadRate;
    /**
     * Unannotated public fields such as this one and bidRateConfig are bound by their Java names,
     * so renaming them changes the JSON key they read.
     */
    public int flagValue;

    public BidRateConfig bidRateConfig;
    @JSONField(name = "wiPrice")
    public String wiPrice;

    @JSONField(name = "faPrice")
    public String faPrice;
    @JSONField(name = "uploadMarkStatus")
    public int uploadMarkStatus;

    @JSONField(name = "uploadMissPosition")
    public List<String> uploadMissPosition;

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    /**
     * Element of highPoolConfigList and basePoolConfigList; positionId is a list of ids despite
     * its singular name.
     */
    public static class PoolConfig {
        @JSONField(name = "poolId")
        public String poolId;

        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "positionId")
        public List<String> positionId;
    }

    /**
     * Element of ImpressionLimit.platformLimits; a missing limitedBidding key reads as false and a
     * missing limitedTime as 0.
     */
    public static final class PlatformLimit {
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;

        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;

        @JSONField(name = "limitedTime")
        public int limitedTime;
    }

    /**
     * Element of AdReqFreqConfig.highPriceUnShowRecycleFields; ecpm is boxed, so an entry without
     * it has null rather than 0.0.
     */
    public static class PositionPrice {
        @JSONField(name = "positionType")
        public int positionType;

        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    public static class PositionAdTypeConfig {
        @JSONField(name = "overTime")
        public int overTime;

        @JSONField(name = "id")
        @Deprecated
        public int id;

        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * Each call returns a new object with expireTime 30 and overTime 5000, while adType and id
         * stay 0.
         */
        public static PositionAdTypeConfig defaultConfig() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5000;
            return config;
        }
    }

    /**
     * Bound from adReqFreqConfigDto; the status fields are ints while clientBid, mergeStatus,
     * shareStatus and bidCacheStatus are booleans, and shareEcpm is boxed and may be null.
     */
    public static class AdReqFreqConfig {
        @JSONField(name = "freqTime")
        public int freqTime;

        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionPrice> highPriceUnShowRecycleFields;
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;
        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "clientBid")
        public boolean clientBid;
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
    }

    /**
     * Two of its fields are JSON text nested inside the JSON: positionTypeLimit holds an
     * int-to-int map and platformLimit a LimitCounts object; each is parsed on first request and
     * reused after that.
     */
    @Deprecated
    public static class PositionTypeLimit {
        @JSONField(name = "positionTypeLimit")
        public String positionTypeLimit;

        @JSONField(name = "platformLimit")
        public String platformLimit;

        @JSONField(name = "positionTypeLimitStatus")
        public int positionTypeLimitStatus;

        /**
         * The caches are filled once and never reset, so assigning a new positionTypeLimit or
         * platformLimit string after the first getter call does not change what the getters
         * return.
         */
        private Map<Integer, Integer> cachedPositionTypeLimit;
        private LimitCounts cachedLimitCounts;

        public static class LimitCounts {
            @JSONField(name = "totalLimit")
            public int totalLimit;
            @JSONField(name = "csjLimit")
            public int csjLimit;
            @JSONField(name = "gdtLimit")
            public int gdtLimit;
            @JSONField(name = "ksLimit")
            public int ksLimit;
            @JSONField(name = "bdLimit")
            public int bdLimit;
        }

        /**
         * Returns null without parsing when platformLimit is null; otherwise the text
         * {"totalLimit":5} yields totalLimit 5 and 0 for the other counts, on this and every later
         * call.
         */
        public LimitCounts getLimitCounts() {
            if (platformLimit == null) return null;
            if (cachedLimitCounts == null) {
                cachedLimitCounts = JSON.parseObject(platformLimit, LimitCounts.class);
            }
            return cachedLimitCounts;
        }

        /**
         * Any non-zero status counts as enabled, so 2 passes as well as 1.
         */
        public boolean isEnabled() {
            return positionTypeLimitStatus != 0;
        }

        /**
         * The TypeReference makes fastjson turn the object's string keys into Integer, so
         * {"1":3,"2":5} yields 1→3 and 2→5; a null string returns null and leaves the cache empty.
         */
        public Map<Integer, Integer> getPositionTypeLimitMap() {
            if (positionTypeLimit == null) return null;
            if (cachedPositionTypeLimit == null) {
                cachedPositionTypeLimit = JSON.parseObject(positionTypeLimit, new TypeReference<Map<Integer, Integer>>() {
                }.getType());
            }
            return cachedPositionTypeLimit;
        }
    }

    /**
     * Five ints bound by field name; a key absent from the reply leaves its field at 0.
     */
    public static class BidRateConfig {
        public int csjParallelNum;
        public int gdtParallelNum;
        public int baiduParallelNum;
        public int ksParallelNum;
        public int elsePlatformParallelNum;
    }

    /**
     * Groups PlatformLimit entries under one position type, held here as a string while
     * PositionPrice uses an int.
     */
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;

        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;
    }

    // Read by AdConfigManager (server) and the waterfall; written by AdConfigMapper from the global-config reply.
    public List<String> whitelist;
    /**
     * Boxed like uploadRate, so it is null when the reply lacks the key.
     */
    public Integer showRatio;
    public String priceRatio;
    public String priceFactor;
    public String sdkId;
    public String configVersion;
    public int retryLimit;
    public String configName;
    public String configTag;
    /** Number of waterfall layers loaded together (AdWaterfallManager; 3 when absent). */
    public int waterfallDropNum;
    /**
     * Null when the reply has no strategy object; bidFloor inside it is boxed and may also be
     * null.
     */
    public Strategy strategy;

    public static class Strategy {
        public boolean switchOn;
        public Double bidFloor;
        public List<String> filterPositions;
        public boolean bidEnabled;
        public int strategyType;
        public int strategyLevel;
        public String strategyValue;
        public String strategyExtra;
        public boolean adBlocked;
        public boolean cacheEnabled;
    }
}
