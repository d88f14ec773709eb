/*
 * Holds the placement configuration and the running record of one ad attempt in a single mutable
 * object. fromBean seeds strategy, module, limit and prediction values from a PositionConfigBean,
 * and the remaining prices, identifiers, timestamps and flags are filled in through setters. The
 * cost getters turn pairs of those timestamps into non-negative durations. Four show-based getters
 * measure against SystemClock.uptimeMillis, so showTime must be stamped on that clock, while each
 * other pair only has to share one clock. equals, hashCode and toString cover the superclass plus
 * every field declared before toString, and all three read the global AdConfigManager switch
 * through isSwitchActive; nothing here locks, so threads sharing an instance must coordinate their
 * writes.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every setter that fromBean calls but this class does not declare (setButtonText, setIconUrl,
 * setImageUrl, setAppVersion, setAdType, setSourceName) is inherited from AdInfo4 or above. Those
 * values therefore live in superclass state, and they take part in equality and hashing only
 * through super.equals and super.hashCode.
 */
public class AdPositionConfig extends AdInfo4 {
    /**
     * This is the same -1 that appears as the literal "not set" default for cacheTime, bidFloor,
     * targetPrice, winPrice, lossPrice, cacheIndex and strategyMode below. Those initialisers
     * write the literal rather than this constant, so changing INVALID_VALUE would leave their
     * defaults at -1.
     */
    public static final int INVALID_VALUE = -1;
    /**
     * The load, show, bid and request state families share one numbering. 0 is none (the request
     * family has no 0 constant), 1 is in progress (loading, showing, bidding, sent), 2 is success
     * or win, 3 is failed or lose, and 4 is timeout, except that show uses 4 for closed. Codes
     * from different families are numerically identical, so a stored int alone does not reveal
     * which family it came from.
     */
    public static final int LOAD_STATE_SUCCESS = 2;
    public static final int SHOW_STATE_SUCCESS = 2;
    public static final int LOAD_STATE_NONE = 0;
    public static final int LOAD_STATE_LOADING = 1;
    public static final int SHOW_STATE_NONE = 0;
    public static final int LOAD_STATE_TIMEOUT = 4;
    public static final int SHOW_STATE_CLOSED = 4;
    public static final int SHOW_STATE_SHOWING = 1;
    public static final int BID_STATE_WIN = 2;
    public static final int BID_STATE_BIDDING = 1;
    public static final int SHOW_STATE_FAILED = 3;
    public static final int BID_STATE_TIMEOUT = 4;
    public static final int REQUEST_STATE_SENT = 1;
    public static final int BID_STATE_LOSE = 3;
    public static final int BID_STATE_NONE = 0;
    /**
     * Cache location codes form their own pair, 1 for memory and 2 for disk. They reuse the values
     * 1 and 2 that the other families give to in progress and success.
     */
    public static final int CACHE_STATE_MEMORY = 1;
    public static final int REQUEST_STATE_TIMEOUT = 4;
    public static final int REQUEST_STATE_SUCCESS = 2;
    public static final int REQUEST_STATE_FAILED = 3;
    public static final int LOAD_STATE_FAILED = 3;
    public static final int CACHE_STATE_DISK = 2;
    /**
     * Fourteen key strings are computed once, during class initialisation, by StringDecoder.decode
     * from the byte arrays written here. Because they are not compile-time constants, other
     * classes read them at run time instead of inlining them. An exception thrown inside decode
     * would surface as an initialisation error for this whole class.
     */
    public static final String KEY_FIRST = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_SECOND = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_THIRD = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_FOURTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_FIFTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_SIXTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_SEVENTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_EIGHTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_NINTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_TENTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_ELEVENTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_TWELFTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_THIRTEENTH = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_FOURTEENTH = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private String sourceId;

    private String sdkVersion;

    private boolean algStrategy;

    private int adStyle;

    private String sceneName;

    private int loadMode;

    private int bidType;

    /**
     * Boxed Boolean so it can hold three states: null before any result is recorded, then true or
     * false. equals and hashCode treat null as a value of its own (hash 43), and unboxing it while
     * it is still null throws NullPointerException.
     */
    private Boolean bidSuccess;

    private int adSourceType;

    private String sessionId;

    private boolean fromPreload;

    private String adSourceId;

    private String adSourceName;

    private String adAppId;

    private String sourceAdId;

    /**
     * Follows the same three-state rule as bidSuccess: null until setCacheHit is called, then true
     * or false.
     */
    private Boolean cacheHit;

    private String requestId;

    private String groupId;

    private String groupName;

    private String errorMsg;

    private String adSize;

    private String adTitle;

    private String adDesc;

    /**
     * Boxed Double, null until setBidEcpm is called. It is compared with Double.equals, which,
     * like Double.compare on the primitive prices, treats NaN as equal to NaN and 0.0 as different
     * from -0.0.
     */
    private Double bidEcpm;

    private int priority;

    private int weight;

    private int layer;

    private int requestCount;

    private double floorPrice;

    private long expireTime;

    private String traceId;

    private String sourcePositionId;

    private int ecpmLevel;

    /**
     * Holds the text built by setPredictEcpmMap, not a map. equals compares this text, so two
     * configs whose maps hold the same entries but iterate in a different order compare unequal.
     */
    private String predictEcpmMap;

    /**
     * Long rather than long, so that "never called" (null) stays distinct from any time.
     * setShowCallTime takes a primitive and autoboxes it, so once set through that setter the
     * field cannot return to null. getShowCallCost treats null and any value up to 0 alike as
     * unset.
     */
    private Long showCallTime;

    private boolean configFromCache;

    private int errorCode;

    private boolean reused;

    private long responseTime;

    private boolean timeout;

    private int materialType;

    private Double ecpmPrice;

    /**
     * Holds the very list passed to setAdTags. Later changes made by whoever else holds that list
     * therefore show through getAdTags, equals and hashCode.
     */
    private List<String> adTags;

    /**
     * getEffectiveEcpm reads a zero here as "no eCPM" and falls back to bidPrice instead.
     */
    private double ecpm;

    private String adUnitId;

    private String packageName;

    private String landingUrl;

    private String cacheKey;

    private int retryCount;

    private String strategyGroup;

    private String positionTag;

    private String crowdId;

    private String videoUrl;

    private String deepLink;

    private int autoStrategyType;

    private String channel;

    private String extraData;

    private String abTestId;

    private String moduleId;

    private String styleId;

    private String useLocalStgReason;

    private String templateId;

    private String stgName;

    private String failReason;

    private String bidToken;

    private double bidPrice;

    private int showCount;

    /**
     * Deprecated, yet still compared in equals, hashed in hashCode and printed by toString, so
     * setting it still changes equality.
     */
    @Deprecated
    private String legacyId;

    private String moduleName;

    private String placementName;

    /**
     * Start of the span that getBidCost measures. Any value up to 0 makes that cost 0, whatever
     * bidEndTime holds.
     */
    private long bidStartTime;

    private String networkName;

    /**
     * Compared with SystemClock.uptimeMillis by getElapsedSinceShow, getShowDuration,
     * getShowStayTime and getExposureDuration. It is also compared with loadedTime in
     * getShowWaitTime and with showCallTime in getShowCallCost, so those two must be taken from
     * the uptime clock as well for all the results to agree.
     */
    private long showTime;

    private String networkPositionId;

    private String networkAppId;

    private int networkType;

    private String predictId;

    private String networkAppKey;

    private String viewSize;

    private String sdkName;

    private String materialId;

    private int rankIndex;

    private String stgId;

    private String bidId;

    /**
     * Stores the caller's list object as given by setTrackUrls, so changes to that list later
     * alter equals, hashCode and toString.
     */
    private List<String> trackUrls;

    private long bidEndTime;

    private String winUrl;

    /**
     * org.json.JSONObject does not override equals or hashCode, so equals and hashCode here
     * compare this field by identity. Two configs holding separate JSONObjects with identical
     * content compare unequal.
     */
    private JSONObject extraJson;

    private String bidResponse;

    private String pageName;

    private String sceneId;

    /**
     * Shared starting point of getResponseCost and getLoadCost. While it is 0 or negative, both of
     * those getters return 0.
     */
    private long requestTime;

    private Boolean bidWin;

    private int loadIndex;

    /**
     * End of the span in getLoadCost and start of the span in getShowWaitTime. A value up to 0
     * makes getShowWaitTime return 0.
     */
    private long loadedTime;

    private double secondPrice;

    private boolean clicked;

    /**
     * Defaults to -1. In hashCode the fold of -1L is 0xFFFFFFFF00000000, whose low 32 bits are all
     * 0, so an unset cacheTime adds 0 at its hashing step.
     */
    private long cacheTime = -1L;

    /**
     * The price fields defaulting to -1.0 keep that value until set. This lets a real price of 0
     * be told apart from a price that was never recorded.
     */
    private double bidFloor = -1.0;

    private double targetPrice = -1.0;

    private double winPrice = -1.0;

    private double lossPrice = -1.0;

    /**
     * showLimit and ecpmLimit start at 0 and Integer.MAX_VALUE, but fromBean overwrites both with
     * the bean's values. These defaults therefore survive only in instances created directly with
     * new.
     */
    private int showLimit = 0;

    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * Starts at -1. setCacheIndex accepts any int without a range check.
     */
    private int cacheIndex = -1;

    /**
     * Starts at -1. fromBean writes the bean's auto strategy type here as well as into
     * autoStrategyType.
     */
    private int strategyMode = -1;

    /**
     * The explicit null initialiser equals the default. Null stays a distinct state that equals
     * compares and hashCode hashes as 43.
     */
    private Boolean rewardVerified = null;

    /**
     * Copied from AdConfigManager.isSwitchOn() at construction, so it records the global switch at
     * that moment. isSwitchActive still rechecks the global switch on every call, and
     * setSwitchEnabled can change this copy later.
     */
    private boolean switchEnabled = AdConfigManager.isSwitchOn();

    /**
     * Builds a new config from a PositionConfigBean by copying values one setter at a time; the
     * bean is read but never stored. A null bean throws NullPointerException at the first getter
     * call. Fields the bean does not supply keep their initial values, including the -1 defaults
     * and switchEnabled, which reflects the global switch at the moment of construction.
     */
    public static AdPositionConfig fromBean(PositionConfigBean bean) {
        AdPositionConfig cfg = new AdPositionConfig();
        // These six values go to setters inherited from the superclass, not to fields declared
        // here. Each bean getter is paired with a setter of a different name, exactly as written.
        cfg.setButtonText(bean.getCpAdPosId());
        cfg.setIconUrl(bean.getVAdPosId());
        cfg.setImageUrl(bean.getVadPosName());
        cfg.setAppVersion(bean.getAdPosName());
        cfg.setAdType(bean.getAdPositionType());
        cfg.setSourceName(bean.getAdPositionTypeName());
        cfg.setStgId(bean.getStgId());
        cfg.setStgName(bean.getStgName());
        cfg.setCrowdId(bean.getCrowdId());
        cfg.setModuleId(bean.getModuleId());
        cfg.setModuleName(bean.getModuleName());
        // Both limits overwrite their field defaults (Integer.MAX_VALUE and 0) with whatever the
        // bean returns.
        cfg.setEcpmLimit(bean.getEcpmLimit());
        cfg.setShowLimit(bean.getShowLimit());
        cfg.setConfigFromCache(bean.isConfigFromCache());
        cfg.setUseLocalStgReason(bean.getUseLocalStgReason());
        cfg.setAlgStrategy(bean.isAlgStrategy());
        // The bean's prediction goes through setPredictEcpmMap, which flattens a map into text. A
        // null map is stored as an empty string, not as null.
        cfg.setPredictEcpmMap(bean.getPredictEcpmMap());
        cfg.setPredictId(bean.getPredictId());
        cfg.setAutoStrategyType(bean.getAutoStrategyType());
        // strategyMode receives the same bean value as autoStrategyType on the line above, which
        // replaces its -1 default.
        cfg.setStrategyMode(bean.getAutoStrategyType());
        return cfg;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setEcpmLevel(int ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPositionTag() {
        return positionTag;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getLoadIndex() {
        return loadIndex;
    }

    /**
     * Returns -1.0 until setBidFloor is called, so callers can test for a recorded floor by
     * checking for a non-negative value.
     */
    public double getBidFloor() {
        return bidFloor;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getNetworkAppKey() {
        return networkAppKey;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getStgId() {
        return stgId;
    }

    public Double getBidEcpm() {
        return bidEcpm;
    }

    /**
     * 请求到响应的耗时，未记录请求时间时返回 0
     */
    public long getResponseCost() {
        long requestTime = this.requestTime;
        if (requestTime <= 0L) {
            return 0L;
        }
        // Clamped at 0 so that an unset or earlier responseTime never yields a negative cost. For
        // requestTime 1000 and responseTime 1250 the result is 250. A responseTime of 0 gives
        // -1000, which clamps to 0.
        return Math.max(0L, responseTime - requestTime);
    }

    @Deprecated
    public String getLegacyId() {
        return legacyId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setTrackUrls(List<String> trackUrls) {
        this.trackUrls = trackUrls;
    }

    public String getStgName() {
        return stgName;
    }

    /**
     * Time since the ad was shown, measured against SystemClock.uptimeMillis, which counts
     * milliseconds since boot and pauses during deep sleep. Returns 0 while showTime is 0 or
     * negative.
     */
    public long getElapsedSinceShow() {
        if (showTime <= 0L) {
            return 0L;
        }
        // For showTime 10000 and an uptime of 13500 the result is 3500. A showTime taken from the
        // wall clock would be far larger than uptime and would clamp to 0.
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Autoboxes into the Long field, so after this call getShowCallTime no longer returns null.
     */
    public void setShowCallTime(long showCallTime) {
        this.showCallTime = showCallTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Same computation as getElapsedSinceShow: uptime minus showTime, floored at 0, and 0 while
     * showTime is unset.
     */
    public long getShowDuration() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setNetworkPositionId(String networkPositionId) {
        this.networkPositionId = networkPositionId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    /**
     * Milliseconds from requestTime to loadedTime, with the same guard and clamp as
     * getResponseCost. requestTime 2000 and loadedTime 2600 give 600; a loadedTime still at 0
     * gives 0.
     */
    public long getLoadCost() {
        long requestTime = this.requestTime;
        if (requestTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, loadedTime - requestTime);
    }

    public String getSourceId() {
        return sourceId;
    }

    public Double getEcpmPrice() {
        return ecpmPrice;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getViewSize() {
        return viewSize;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    /**
     * Returns the stored list itself, so whoever modifies it changes this config's equality and
     * hash.
     */
    public List<String> getAdTags() {
        return adTags;
    }

    /**
     * Time between load and show, guarded on loadedTime rather than showTime. loadedTime 5000 and
     * showTime 5800 give 800. With showTime still 0 the difference is -5000, which clamps to 0.
     */
    public long getShowWaitTime() {
        long loadedTime = this.loadedTime;
        if (loadedTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, showTime - loadedTime);
    }

    public void setBidSuccess(Boolean bidSuccess) {
        this.bidSuccess = bidSuccess;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    /**
     * Null means no bid outcome has been recorded. Unboxing the result directly throws
     * NullPointerException in that state.
     */
    public Boolean getBidWin() {
        return bidWin;
    }

    public double getLossPrice() {
        return lossPrice;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * A value of 0 or below counts as not recorded in getResponseCost and getLoadCost, which then
     * return 0.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getPredictId() {
        return predictId;
    }

    public long getBidStartTime() {
        return bidStartTime;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Stored as given, with no clock check. The show-based getters compare it with
     * SystemClock.uptimeMillis, so pass a value from that clock.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getNetworkPositionId() {
        return networkPositionId;
    }

    public boolean isClicked() {
        return clicked;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Compares the superclass state and then every field declared before toString, returning false
     * at the first difference. Primitive ints, longs and booleans compare with !=, primitive
     * doubles with Double.compare, and reference fields with null-aware equals. The fields
     * declared after toString are never consulted, so two configs that differ only there are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdPositionConfig)) {
            return false;
        }
        AdPositionConfig that = (AdPositionConfig) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // reject a plain AdPositionConfig makes a.equals(b) and b.equals(a) both false, so the
        // relation stays symmetric.
        if (!that.canEqual(this)) {
            return false;
        }
        // The superclass state is checked before any field here. If it differs, none of the fields
        // below are read.
        if (!super.equals(o)) {
            return false;
        }
        if (getAdSourceType() != that.getAdSourceType()) {
            return false;
        }
        if (getCacheTime() != that.getCacheTime()) {
            return false;
        }
        if (getErrorCode() != that.getErrorCode()) {
            return false;
        }
        if (getWeight() != that.getWeight()) {
            return false;
        }
        if (getMaterialType() != that.getMaterialType()) {
            return false;
        }
        if (getLoadMode() != that.getLoadMode()) {
            return false;
        }
        if (getNetworkType() != that.getNetworkType()) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching the
        // doubleToLongBits hashing in hashCode. A plain == would behave the other way on both
        // counts.
        if (Double.compare(getEcpm(), that.getEcpm()) != 0) {
            return false;
        }
        if (Double.compare(getBidPrice(), that.getBidPrice()) != 0) {
            return false;
        }
        if (getRequestTime() != that.getRequestTime()) {
            return false;
        }
        if (getLoadedTime() != that.getLoadedTime()) {
            return false;
        }
        if (getResponseTime() != that.getResponseTime()) {
            return false;
        }
        if (getBidStartTime() != that.getBidStartTime()) {
            return false;
        }
        if (getBidEndTime() != that.getBidEndTime()) {
            return false;
        }
        if (getShowTime() != that.getShowTime()) {
            return false;
        }
        if (Double.compare(getBidFloor(), that.getBidFloor()) != 0) {
            return false;
        }
        if (Double.compare(getTargetPrice(), that.getTargetPrice()) != 0) {
            return false;
        }
        if (getBidType() != that.getBidType()) {
            return false;
        }
        if (getLayer() != that.getLayer()) {
            return false;
        }
        if (getRetryCount() != that.getRetryCount()) {
            return false;
        }
        if (getExpireTime() != that.getExpireTime()) {
            return false;
        }
        if (Double.compare(getWinPrice(), that.getWinPrice()) != 0) {
            return false;
        }
        if (Double.compare(getLossPrice(), that.getLossPrice()) != 0) {
            return false;
        }
        if (getShowLimit() != that.getShowLimit()) {
            return false;
        }
        if (getEcpmLimit() != that.getEcpmLimit()) {
            return false;
        }
        if (isFromPreload() != that.isFromPreload()) {
            return false;
        }
        if (isTimeout() != that.isTimeout()) {
            return false;
        }
        if (isClicked() != that.isClicked()) {
            return false;
        }
        if (getCacheIndex() != that.getCacheIndex()) {
            return false;
        }
        if (getLoadIndex() != that.getLoadIndex()) {
            return false;
        }
        if (getAdStyle() != that.getAdStyle()) {
            return false;
        }
        if (isConfigFromCache() != that.isConfigFromCache()) {
            return false;
        }
        if (getPriority() != that.getPriority()) {
            return false;
        }
        // isSwitchActive reads the global AdConfigManager switch. While that switch is off, two
        // configs with different switchEnabled values compare equal; once it turns on, they no
        // longer do.
        if (isSwitchActive() != that.isSwitchActive()) {
            return false;
        }
        if (isAlgStrategy() != that.isAlgStrategy()) {
            return false;
        }
        if (isReused() != that.isReused()) {
            return false;
        }
        if (getRequestCount() != that.getRequestCount()) {
            return false;
        }
        if (Double.compare(getSecondPrice(), that.getSecondPrice()) != 0) {
            return false;
        }
        if (Double.compare(getFloorPrice(), that.getFloorPrice()) != 0) {
            return false;
        }
        if (getShowCount() != that.getShowCount()) {
            return false;
        }
        if (getEcpmLevel() != that.getEcpmLevel()) {
            return false;
        }
        if (getAutoStrategyType() != that.getAutoStrategyType()) {
            return false;
        }
        if (getStrategyMode() != that.getStrategyMode()) {
            return false;
        }
        if (getRankIndex() != that.getRankIndex()) {
            return false;
        }
        // Each nullable field follows the same pattern. Two nulls match, a single null differs,
        // and otherwise the field's own equals decides.
        Long this$showCallTime = this.getShowCallTime();
        Long that$showCallTime = that.getShowCallTime();
        if (this$showCallTime == null) {
            if (that$showCallTime != null) {
                return false;
            }
        } else if (!this$showCallTime.equals(that$showCallTime)) {
            return false;
        }
        Double this$bidEcpm = this.getBidEcpm();
        Double that$bidEcpm = that.getBidEcpm();
        if (this$bidEcpm == null) {
            if (that$bidEcpm != null) {
                return false;
            }
        } else if (!this$bidEcpm.equals(that$bidEcpm)) {
            return false;
        }
        Boolean this$bidWin = this.getBidWin();
        Boolean that$bidWin = that.getBidWin();
        if (this$bidWin == null) {
            if (that$bidWin != null) {
                return false;
            }
        } else if (!this$bidWin.equals(that$bidWin)) {
            return false;
        }
        Boolean this$cacheHit = this.getCacheHit();
        Boolean that$cacheHit = that.getCacheHit();
        if (this$cacheHit == null) {
            if (that$cacheHit != null) {
                return false;
            }
        } else if (!this$cacheHit.equals(that$cacheHit)) {
            return false;
        }
        Boolean this$bidSuccess = this.getBidSuccess();
        Boolean that$bidSuccess = that.getBidSuccess();
        if (this$bidSuccess == null) {
            if (that$bidSuccess != null) {
                return false;
            }
        } else if (!this$bidSuccess.equals(that$bidSuccess)) {
            return false;
        }
        Double this$ecpmPrice = this.getEcpmPrice();
        Double that$ecpmPrice = that.getEcpmPrice();
        if (this$ecpmPrice == null) {
            if (that$ecpmPrice != null) {
                return false;
            }
        } else if (!this$ecpmPrice.equals(that$ecpmPrice)) {
            return false;
        }
        Boolean this$rewardVerified = this.getRewardVerified();
        Boolean that$rewardVerified = that.getRewardVerified();
        if (this$rewardVerified == null) {
            if (that$rewardVerified != null) {
                return false;
            }
        } else if (!this$rewardVerified.equals(that$rewardVerified)) {
            return false;
        }
        String this$materialId = this.getMaterialId();
        String that$materialId = that.getMaterialId();
        if (this$materialId == null) {
            if (that$materialId != null) {
                return false;
            }
        } else if (!this$materialId.equals(that$materialId)) {
            return false;
        }
        String this$stgId = this.getStgId();
        String that$stgId = that.getStgId();
        if (this$stgId == null) {
            if (that$stgId != null) {
                return false;
            }
        } else if (!this$stgId.equals(that$stgId)) {
            return false;
        }
        String this$stgName = this.getStgName();
        String that$stgName = that.getStgName();
        if (this$stgName == null) {
            if (that$stgName != null) {
                return false;
            }
        } else if (!this$stgName.equals(that$stgName)) {
            return false;
        }
        String this$crowdId = this.getCrowdId();
        String that$crowdId = that.getCrowdId();
        if (this$crowdId == null) {
            if (that$crowdId != null) {
                return false;
            }
        } else if (!this$crowdId.equals(that$crowdId)) {
            return false;
        }
        String this$moduleId = this.getModuleId();
        String that$moduleId = that.getModuleId();
        if (this$moduleId == null) {
            if (that$moduleId != null) {
                return false;
            }
        } else if (!this$moduleId.equals(that$moduleId)) {
            return false;
        }
        String this$moduleName = this.getModuleName();
        String that$moduleName = that.getModuleName();
        if (this$moduleName == null) {
            if (that$moduleName != null) {
                return false;
            }
        } else if (!this$moduleName.equals(that$moduleName)) {
            return false;
        }
        String this$networkName = this.getNetworkName();
        String that$networkName = that.getNetworkName();
        if (this$networkName == null) {
            if (that$networkName != null) {
                return false;
            }
        } else if (!this$networkName.equals(that$networkName)) {
            return false;
        }
        String this$networkAppId = this.getNetworkAppId();
        String that$networkAppId = that.getNetworkAppId();
        if (this$networkAppId == null) {
            if (that$networkAppId != null) {
                return false;
            }
        } else if (!this$networkAppId.equals(that$networkAppId)) {
            return false;
        }
        String this$landingUrl = this.getLandingUrl();
        String that$landingUrl = that.getLandingUrl();
        if (this$landingUrl == null) {
            if (that$landingUrl != null) {
                return false;
            }
        } else if (!this$landingUrl.equals(that$landingUrl)) {
            return false;
        }
        String this$packageName = this.getPackageName();
        String that$packageName = that.getPackageName();
        if (this$packageName == null) {
            if (that$packageName != null) {
                return false;
            }
        } else if (!this$packageName.equals(that$packageName)) {
            return false;
        }
        String this$errorMsg = this.getErrorMsg();
        String that$errorMsg = that.getErrorMsg();
        if (this$errorMsg == null) {
            if (that$errorMsg != null) {
                return false;
            }
        } else if (!this$errorMsg.equals(that$errorMsg)) {
            return false;
        }
        String this$sdkVersion = this.getSdkVersion();
        String that$sdkVersion = that.getSdkVersion();
        if (this$sdkVersion == null) {
            if (that$sdkVersion != null) {
                return false;
            }
        } else if (!this$sdkVersion.equals(that$sdkVersion)) {
            return false;
        }
        String this$sourceAdId = this.getSourceAdId();
        String that$sourceAdId = that.getSourceAdId();
        if (this$sourceAdId == null) {
            if (that$sourceAdId != null) {
                return false;
            }
        } else if (!this$sourceAdId.equals(that$sourceAdId)) {
            return false;
        }
        String this$sceneId = this.getSceneId();
        String that$sceneId = that.getSceneId();
        if (this$sceneId == null) {
            if (that$sceneId != null) {
                return false;
            }
        } else if (!this$sceneId.equals(that$sceneId)) {
            return false;
        }
        String this$sourcePositionId = this.getSourcePositionId();
        String that$sourcePositionId = that.getSourcePositionId();
        if (this$sourcePositionId == null) {
            if (that$sourcePositionId != null) {
                return false;
            }
        } else if (!this$sourcePositionId.equals(that$sourcePositionId)) {
            return false;
        }
        String this$bidId = this.getBidId();
        String that$bidId = that.getBidId();
        if (this$bidId == null) {
            if (that$bidId != null) {
                return false;
            }
        } else if (!this$bidId.equals(that$bidId)) {
            return false;
        }
        String this$groupId = this.getGroupId();
        String that$groupId = that.getGroupId();
        if (this$groupId == null) {
            if (that$groupId != null) {
                return false;
            }
        } else if (!this$groupId.equals(that$groupId)) {
            return false;
        }
        String this$groupName = this.getGroupName();
        String that$groupName = that.getGroupName();
        if (this$groupName == null) {
            if (that$groupName != null) {
                return false;
            }
        } else if (!this$groupName.equals(that$groupName)) {
            return false;
        }
        String this$networkAppKey = this.getNetworkAppKey();
        String that$networkAppKey = that.getNetworkAppKey();
        if (this$networkAppKey == null) {
            if (that$networkAppKey != null) {
                return false;
            }
        } else if (!this$networkAppKey.equals(that$networkAppKey)) {
            return false;
        }
        String this$videoUrl = this.getVideoUrl();
        String that$videoUrl = that.getVideoUrl();
        if (this$videoUrl == null) {
            if (that$videoUrl != null) {
                return false;
            }
        } else if (!this$videoUrl.equals(that$videoUrl)) {
            return false;
        }
        String this$positionTag = this.getPositionTag();
        String that$positionTag = that.getPositionTag();
        if (this$positionTag == null) {
            if (that$positionTag != null) {
                return false;
            }
        } else if (!this$positionTag.equals(that$positionTag)) {
            return false;
        }
        String this$adSourceId = this.getAdSourceId();
        String that$adSourceId = that.getAdSourceId();
        if (this$adSourceId == null) {
            if (that$adSourceId != null) {
                return false;
            }
        } else if (!this$adSourceId.equals(that$adSourceId)) {
            return false;
        }
        String this$failReason = this.getFailReason();
        String that$failReason = that.getFailReason();
        if (this$failReason == null) {
            if (that$failReason != null) {
                return false;
            }
        } else if (!this$failReason.equals(that$failReason)) {
            return false;
        }
        String this$adAppId = this.getAdAppId();
        String that$adAppId = that.getAdAppId();
        if (this$adAppId == null) {
            if (that$adAppId != null) {
                return false;
            }
        } else if (!this$adAppId.equals(that$adAppId)) {
            return false;
        }
        String this$sceneName = this.getSceneName();
        String that$sceneName = that.getSceneName();
        if (this$sceneName == null) {
            if (that$sceneName != null) {
                return false;
            }
        } else if (!this$sceneName.equals(that$sceneName)) {
            return false;
        }
        String this$bidResponse = this.getBidResponse();
        String that$bidResponse = that.getBidResponse();
        if (this$bidResponse == null) {
            if (that$bidResponse != null) {
                return false;
            }
        } else if (!this$bidResponse.equals(that$bidResponse)) {
            return false;
        }
        String this$deepLink = this.getDeepLink();
        String that$deepLink = that.getDeepLink();
        if (this$deepLink == null) {
            if (that$deepLink != null) {
                return false;
            }
        } else if (!this$deepLink.equals(that$deepLink)) {
            return false;
        }
        String this$adTitle = this.getAdTitle();
        String that$adTitle = that.getAdTitle();
        if (this$adTitle == null) {
            if (that$adTitle != null) {
                return false;
            }
        } else if (!this$adTitle.equals(that$adTitle)) {
            return false;
        }
        String this$extraData = this.getExtraData();
        String that$extraData = that.getExtraData();
        if (this$extraData == null) {
            if (that$extraData != null) {
                return false;
            }
        } else if (!this$extraData.equals(that$extraData)) {
            return false;
        }
        String this$adDesc = this.getAdDesc();
        String that$adDesc = that.getAdDesc();
        if (this$adDesc == null) {
            if (that$adDesc != null) {
                return false;
            }
        } else if (!this$adDesc.equals(that$adDesc)) {
            return false;
        }
        String this$styleId = this.getStyleId();
        String that$styleId = that.getStyleId();
        if (this$styleId == null) {
            if (that$styleId != null) {
                return false;
            }
        } else if (!this$styleId.equals(that$styleId)) {
            return false;
        }
        String this$templateId = this.getTemplateId();
        String that$templateId = that.getTemplateId();
        if (this$templateId == null) {
            if (that$templateId != null) {
                return false;
            }
        } else if (!this$templateId.equals(that$templateId)) {
            return false;
        }
        String this$strategyGroup = this.getStrategyGroup();
        String that$strategyGroup = that.getStrategyGroup();
        if (this$strategyGroup == null) {
            if (that$strategyGroup != null) {
                return false;
            }
        } else if (!this$strategyGroup.equals(that$strategyGroup)) {
            return false;
        }
        String this$winUrl = this.getWinUrl();
        String that$winUrl = that.getWinUrl();
        if (this$winUrl == null) {
            if (that$winUrl != null) {
                return false;
            }
        } else if (!this$winUrl.equals(that$winUrl)) {
            return false;
        }
        String this$sdkName = this.getSdkName();
        String that$sdkName = that.getSdkName();
        if (this$sdkName == null) {
            if (that$sdkName != null) {
                return false;
            }
        } else if (!this$sdkName.equals(that$sdkName)) {
            return false;
        }
        String this$channel = this.getChannel();
        String that$channel = that.getChannel();
        if (this$channel == null) {
            if (that$channel != null) {
                return false;
            }
        } else if (!this$channel.equals(that$channel)) {
            return false;
        }
        String this$networkPositionId = this.getNetworkPositionId();
        String that$networkPositionId = that.getNetworkPositionId();
        if (this$networkPositionId == null) {
            if (that$networkPositionId != null) {
                return false;
            }
        } else if (!this$networkPositionId.equals(that$networkPositionId)) {
            return false;
        }
        String this$adUnitId = this.getAdUnitId();
        String that$adUnitId = that.getAdUnitId();
        if (this$adUnitId == null) {
            if (that$adUnitId != null) {
                return false;
            }
        } else if (!this$adUnitId.equals(that$adUnitId)) {
            return false;
        }
        String this$legacyId = this.getLegacyId();
        String that$legacyId = that.getLegacyId();
        if (this$legacyId == null) {
            if (that$legacyId != null) {
                return false;
            }
        } else if (!this$legacyId.equals(that$legacyId)) {
            return false;
        }
        String this$traceId = this.getTraceId();
        String that$traceId = that.getTraceId();
        if (this$traceId == null) {
            if (that$traceId != null) {
                return false;
            }
        } else if (!this$traceId.equals(that$traceId)) {
            return false;
        }
        JSONObject this$extraJson = this.getExtraJson();
        JSONObject that$extraJson = that.getExtraJson();
        if (this$extraJson == null) {
            if (that$extraJson != null) {
                return false;
            }
        } else if (!this$extraJson.equals(that$extraJson)) {
            return false;
        }
        String this$sourceId = this.getSourceId();
        String that$sourceId = that.getSourceId();
        if (this$sourceId == null) {
            if (that$sourceId != null) {
                return false;
            }
        } else if (!this$sourceId.equals(that$sourceId)) {
            return false;
        }
        String this$sessionId = this.getSessionId();
        String that$sessionId = that.getSessionId();
        if (this$sessionId == null) {
            if (that$sessionId != null) {
                return false;
            }
        } else if (!this$sessionId.equals(that$sessionId)) {
            return false;
        }
        String this$adSourceName = this.getAdSourceName();
        String that$adSourceName = that.getAdSourceName();
        if (this$adSourceName == null) {
            if (that$adSourceName != null) {
                return false;
            }
        } else if (!this$adSourceName.equals(that$adSourceName)) {
            return false;
        }
        String this$cacheKey = this.getCacheKey();
        String that$cacheKey = that.getCacheKey();
        if (this$cacheKey == null) {
            if (that$cacheKey != null) {
                return false;
            }
        } else if (!this$cacheKey.equals(that$cacheKey)) {
            return false;
        }
        // List.equals compares size and then elements in order, so the same URLs or tags in a
        // different order make the configs unequal.
        List<String> this$trackUrls = this.getTrackUrls();
        List<String> that$trackUrls = that.getTrackUrls();
        if (this$trackUrls == null) {
            if (that$trackUrls != null) {
                return false;
            }
        } else if (!this$trackUrls.equals(that$trackUrls)) {
            return false;
        }
        List<String> this$adTags = this.getAdTags();
        List<String> that$adTags = that.getAdTags();
        if (this$adTags == null) {
            if (that$adTags != null) {
                return false;
            }
        } else if (!this$adTags.equals(that$adTags)) {
            return false;
        }
        String this$bidToken = this.getBidToken();
        String that$bidToken = that.getBidToken();
        if (this$bidToken == null) {
            if (that$bidToken != null) {
                return false;
            }
        } else if (!this$bidToken.equals(that$bidToken)) {
            return false;
        }
        String this$predictEcpmMap = this.getPredictEcpmMap();
        String that$predictEcpmMap = that.getPredictEcpmMap();
        if (this$predictEcpmMap == null) {
            if (that$predictEcpmMap != null) {
                return false;
            }
        } else if (!this$predictEcpmMap.equals(that$predictEcpmMap)) {
            return false;
        }
        String this$predictId = this.getPredictId();
        String that$predictId = that.getPredictId();
        if (this$predictId == null) {
            if (that$predictId != null) {
                return false;
            }
        } else if (!this$predictId.equals(that$predictId)) {
            return false;
        }
        String this$placementName = this.getPlacementName();
        String that$placementName = that.getPlacementName();
        if (this$placementName == null) {
            if (that$placementName != null) {
                return false;
            }
        } else if (!this$placementName.equals(that$placementName)) {
            return false;
        }
        String this$pageName = this.getPageName();
        String that$pageName = that.getPageName();
        if (this$pageName == null) {
            if (that$pageName != null) {
                return false;
            }
        } else if (!this$pageName.equals(that$pageName)) {
            return false;
        }
        String this$requestId = this.getRequestId();
        String that$requestId = that.getRequestId();
        if (this$requestId == null) {
            if (that$requestId != null) {
                return false;
            }
        } else if (!this$requestId.equals(that$requestId)) {
            return false;
        }
        String this$viewSize = this.getViewSize();
        String that$viewSize = that.getViewSize();
        if (this$viewSize == null) {
            if (that$viewSize != null) {
                return false;
            }
        } else if (!this$viewSize.equals(that$viewSize)) {
            return false;
        }
        String this$adSize = this.getAdSize();
        String that$adSize = that.getAdSize();
        if (this$adSize == null) {
            if (that$adSize != null) {
                return false;
            }
        } else if (!this$adSize.equals(that$adSize)) {
            return false;
        }
        String this$abTestId = this.getAbTestId();
        String that$abTestId = that.getAbTestId();
        if (this$abTestId == null) {
            if (that$abTestId != null) {
                return false;
            }
        } else if (!this$abTestId.equals(that$abTestId)) {
            return false;
        }
        String this$useLocalStgReason = this.getUseLocalStgReason();
        String that$useLocalStgReason = that.getUseLocalStgReason();
        if (this$useLocalStgReason == null) {
            if (that$useLocalStgReason != null) {
                return false;
            }
        } else if (!this$useLocalStgReason.equals(that$useLocalStgReason)) {
            return false;
        }
        // Reached only when the superclass and every compared field match.
        return true;
    }

    /**
     * Mixes the same fields, in the same order as equals, so that equal configs hash alike. It
     * starts from super.hashCode, then for each field multiplies the running result by 59 and adds
     * that field's contribution, letting int overflow wrap. Because it reads mutable fields and
     * the global switch, the hash changes whenever any of them changes, so a config stored in a
     * hash-based collection must stay unchanged while it is there.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 59 + this.getAdSourceType();
        long $cacheTime = this.getCacheTime();
        // A long is folded to an int by xoring its high half into its low half; the shift binds
        // tighter than the xor. For cacheTime 5 the fold is 5. For the default -1 the two halves
        // cancel and the fold is 0.
        result = result * 59 + (int) ($cacheTime ^ $cacheTime >>> 32);
        result = result * 59 + this.getErrorCode();
        result = result * 59 + this.getWeight();
        result = result * 59 + this.getMaterialType();
        result = result * 59 + this.getLoadMode();
        result = result * 59 + this.getNetworkType();
        // Doubles are hashed through their bit pattern, so NaN hashes consistently and 0.0 and
        // -0.0 hash differently, in line with Double.compare in equals.
        long $ecpm = Double.doubleToLongBits(getEcpm());
        result = result * 59 + (int) ($ecpm ^ $ecpm >>> 32);
        long $bidPrice = Double.doubleToLongBits(getBidPrice());
        result = result * 59 + (int) ($bidPrice ^ $bidPrice >>> 32);
        long $requestTime = this.getRequestTime();
        result = result * 59 + (int) ($requestTime ^ $requestTime >>> 32);
        long $loadedTime = this.getLoadedTime();
        result = result * 59 + (int) ($loadedTime ^ $loadedTime >>> 32);
        long $responseTime = this.getResponseTime();
        result = result * 59 + (int) ($responseTime ^ $responseTime >>> 32);
        long $bidStartTime = this.getBidStartTime();
        result = result * 59 + (int) ($bidStartTime ^ $bidStartTime >>> 32);
        long $bidEndTime = this.getBidEndTime();
        result = result * 59 + (int) ($bidEndTime ^ $bidEndTime >>> 32);
        long $showTime = this.getShowTime();
        result = result * 59 + (int) ($showTime ^ $showTime >>> 32);
        long $bidFloor = Double.doubleToLongBits(getBidFloor());
        result = result * 59 + (int) ($bidFloor ^ $bidFloor >>> 32);
        long $targetPrice = Double.doubleToLongBits(getTargetPrice());
        result = result * 59 + (int) ($targetPrice ^ $targetPrice >>> 32);
        result = result * 59 + this.getBidType();
        result = result * 59 + this.getLayer();
        result = result * 59 + this.getRetryCount();
        long $expireTime = this.getExpireTime();
        result = result * 59 + (int) ($expireTime ^ $expireTime >>> 32);
        long $winPrice = Double.doubleToLongBits(getWinPrice());
        result = result * 59 + (int) ($winPrice ^ $winPrice >>> 32);
        long $lossPrice = Double.doubleToLongBits(getLossPrice());
        result = result * 59 + (int) ($lossPrice ^ $lossPrice >>> 32);
        result = result * 59 + this.getShowLimit();
        result = result * 59 + this.getEcpmLimit();
        // Booleans add 79 when true and 97 when false, so every flag moves the hash even though it
        // carries no number of its own.
        result = result * 59 + (this.isFromPreload() ? 79 : 97);
        result = result * 59 + (this.isTimeout() ? 79 : 97);
        result = result * 59 + (this.isClicked() ? 79 : 97);
        result = result * 59 + this.getCacheIndex();
        result = result * 59 + this.getLoadIndex();
        result = result * 59 + this.getAdStyle();
        result = result * 59 + (this.isConfigFromCache() ? 79 : 97);
        result = result * 59 + this.getPriority();
        result = result * 59 + (this.isSwitchActive() ? 79 : 97);
        result = result * 59 + (this.isAlgStrategy() ? 79 : 97);
        result = result * 59 + (this.isReused() ? 79 : 97);
        result = result * 59 + this.getRequestCount();
        long $secondPrice = Double.doubleToLongBits(getSecondPrice());
        result = result * 59 + (int) ($secondPrice ^ $secondPrice >>> 32);
        long $floorPrice = Double.doubleToLongBits(getFloorPrice());
        result = result * 59 + (int) ($floorPrice ^ $floorPrice >>> 32);
        result = result * 59 + this.getShowCount();
        result = result * 59 + this.getEcpmLevel();
        result = result * 59 + this.getAutoStrategyType();
        result = result * 59 + this.getStrategyMode();
        result = result * 59 + this.getRankIndex();
        Long $showCallTime = this.getShowCallTime();
        // A null reference adds 43, and a present value adds its own hashCode. A null and an
        // object whose hashCode happens to be 43 therefore contribute the same amount at this
        // step.
        result = result * 59 + ($showCallTime == null ? 43 : $showCallTime.hashCode());
        Double $bidEcpm = this.getBidEcpm();
        result = result * 59 + ($bidEcpm == null ? 43 : $bidEcpm.hashCode());
        Boolean $bidWin = this.getBidWin();
        result = result * 59 + ($bidWin == null ? 43 : $bidWin.hashCode());
        Boolean $cacheHit = this.getCacheHit();
        result = result * 59 + ($cacheHit == null ? 43 : $cacheHit.hashCode());
        Boolean $bidSuccess = this.getBidSuccess();
        result = result * 59 + ($bidSuccess == null ? 43 : $bidSuccess.hashCode());
        Double $ecpmPrice = this.getEcpmPrice();
        result = result * 59 + ($ecpmPrice == null ? 43 : $ecpmPrice.hashCode());
        Boolean $rewardVerified = this.getRewardVerified();
        result = result * 59 + ($rewardVerified == null ? 43 : $rewardVerified.hashCode());
        String $materialId = this.getMaterialId();
        result = result * 59 + ($materialId == null ? 43 : $materialId.hashCode());
        String $stgId = this.getStgId();
        result = result * 59 + ($stgId == null ? 43 : $stgId.hashCode());
        String $stgName = this.getStgName();
        result = result * 59 + ($stgName == null ? 43 : $stgName.hashCode());
        String $crowdId = this.getCrowdId();
        result = result * 59 + ($crowdId == null ? 43 : $crowdId.hashCode());
        String $moduleId = this.getModuleId();
        result = result * 59 + ($moduleId == null ? 43 : $moduleId.hashCode());
        String $moduleName = this.getModuleName();
        result = result * 59 + ($moduleName == null ? 43 : $moduleName.hashCode());
        String $networkName = this.getNetworkName();
        result = result * 59 + ($networkName == null ? 43 : $networkName.hashCode());
        String $networkAppId = this.getNetworkAppId();
        result = result * 59 + ($networkAppId == null ? 43 : $networkAppId.hashCode());
        String $landingUrl = this.getLandingUrl();
        result = result * 59 + ($landingUrl == null ? 43 : $landingUrl.hashCode());
        String $packageName = this.getPackageName();
        result = result * 59 + ($packageName == null ? 43 : $packageName.hashCode());
        String $errorMsg = this.getErrorMsg();
        result = result * 59 + ($errorMsg == null ? 43 : $errorMsg.hashCode());
        String $sdkVersion = this.getSdkVersion();
        result = result * 59 + ($sdkVersion == null ? 43 : $sdkVersion.hashCode());
        String $sourceAdId = this.getSourceAdId();
        result = result * 59 + ($sourceAdId == null ? 43 : $sourceAdId.hashCode());
        String $sceneId = this.getSceneId();
        result = result * 59 + ($sceneId == null ? 43 : $sceneId.hashCode());
        String $sourcePositionId = this.getSourcePositionId();
        result = result * 59 + ($sourcePositionId == null ? 43 : $sourcePositionId.hashCode());
        String $bidId = this.getBidId();
        result = result * 59 + ($bidId == null ? 43 : $bidId.hashCode());
        String $groupId = this.getGroupId();
        result = result * 59 + ($groupId == null ? 43 : $groupId.hashCode());
        String $groupName = this.getGroupName();
        result = result * 59 + ($groupName == null ? 43 : $groupName.hashCode());
        String $networkAppKey = this.getNetworkAppKey();
        result = result * 59 + ($networkAppKey == null ? 43 : $networkAppKey.hashCode());
        String $videoUrl = this.getVideoUrl();
        result = result * 59 + ($videoUrl == null ? 43 : $videoUrl.hashCode());
        String $positionTag = this.getPositionTag();
        result = result * 59 + ($positionTag == null ? 43 : $positionTag.hashCode());
        String $adSourceId = this.getAdSourceId();
        result = result * 59 + ($adSourceId == null ? 43 : $adSourceId.hashCode());
        String $failReason = this.getFailReason();
        result = result * 59 + ($failReason == null ? 43 : $failReason.hashCode());
        String $adAppId = this.getAdAppId();
        result = result * 59 + ($adAppId == null ? 43 : $adAppId.hashCode());
        String $sceneName = this.getSceneName();
        result = result * 59 + ($sceneName == null ? 43 : $sceneName.hashCode());
        String $bidResponse = this.getBidResponse();
        result = result * 59 + ($bidResponse == null ? 43 : $bidResponse.hashCode());
        String $deepLink = this.getDeepLink();
        result = result * 59 + ($deepLink == null ? 43 : $deepLink.hashCode());
        String $adTitle = this.getAdTitle();
        result = result * 59 + ($adTitle == null ? 43 : $adTitle.hashCode());
        String $extraData = this.getExtraData();
        result = result * 59 + ($extraData == null ? 43 : $extraData.hashCode());
        String $adDesc = this.getAdDesc();
        result = result * 59 + ($adDesc == null ? 43 : $adDesc.hashCode());
        String $styleId = this.getStyleId();
        result = result * 59 + ($styleId == null ? 43 : $styleId.hashCode());
        String $templateId = this.getTemplateId();
        result = result * 59 + ($templateId == null ? 43 : $templateId.hashCode());
        String $strategyGroup = this.getStrategyGroup();
        result = result * 59 + ($strategyGroup == null ? 43 : $strategyGroup.hashCode());
        String $winUrl = this.getWinUrl();
        result = result * 59 + ($winUrl == null ? 43 : $winUrl.hashCode());
        String $sdkName = this.getSdkName();
        result = result * 59 + ($sdkName == null ? 43 : $sdkName.hashCode());
        String $channel = this.getChannel();
        result = result * 59 + ($channel == null ? 43 : $channel.hashCode());
        String $networkPositionId = this.getNetworkPositionId();
        result = result * 59 + ($networkPositionId == null ? 43 : $networkPositionId.hashCode());
        String $adUnitId = this.getAdUnitId();
        result = result * 59 + ($adUnitId == null ? 43 : $adUnitId.hashCode());
        String $legacyId = this.getLegacyId();
        result = result * 59 + ($legacyId == null ? 43 : $legacyId.hashCode());
        String $traceId = this.getTraceId();
        result = result * 59 + ($traceId == null ? 43 : $traceId.hashCode());
        JSONObject $extraJson = this.getExtraJson();
        // JSONObject contributes its identity hash here, consistent with the identity comparison
        // that equals applies to the same field.
        result = result * 59 + ($extraJson == null ? 43 : $extraJson.hashCode());
        String $sourceId = this.getSourceId();
        result = result * 59 + ($sourceId == null ? 43 : $sourceId.hashCode());
        String $sessionId = this.getSessionId();
        result = result * 59 + ($sessionId == null ? 43 : $sessionId.hashCode());
        String $adSourceName = this.getAdSourceName();
        result = result * 59 + ($adSourceName == null ? 43 : $adSourceName.hashCode());
        String $cacheKey = this.getCacheKey();
        result = result * 59 + ($cacheKey == null ? 43 : $cacheKey.hashCode());
        List<String> $trackUrls = this.getTrackUrls();
        result = result * 59 + ($trackUrls == null ? 43 : $trackUrls.hashCode());
        List<String> $adTags = this.getAdTags();
        result = result * 59 + ($adTags == null ? 43 : $adTags.hashCode());
        String $bidToken = this.getBidToken();
        result = result * 59 + ($bidToken == null ? 43 : $bidToken.hashCode());
        String $predictEcpmMap = this.getPredictEcpmMap();
        result = result * 59 + ($predictEcpmMap == null ? 43 : $predictEcpmMap.hashCode());
        String $predictId = this.getPredictId();
        result = result * 59 + ($predictId == null ? 43 : $predictId.hashCode());
        String $placementName = this.getPlacementName();
        result = result * 59 + ($placementName == null ? 43 : $placementName.hashCode());
        String $pageName = this.getPageName();
        result = result * 59 + ($pageName == null ? 43 : $pageName.hashCode());
        String $requestId = this.getRequestId();
        result = result * 59 + ($requestId == null ? 43 : $requestId.hashCode());
        String $viewSize = this.getViewSize();
        result = result * 59 + ($viewSize == null ? 43 : $viewSize.hashCode());
        String $adSize = this.getAdSize();
        result = result * 59 + ($adSize == null ? 43 : $adSize.hashCode());
        String $abTestId = this.getAbTestId();
        result = result * 59 + ($abTestId == null ? 43 : $abTestId.hashCode());
        String $useLocalStgReason = this.getUseLocalStgReason();
        result = result * 59 + ($useLocalStgReason == null ? 43 : $useLocalStgReason.hashCode());
        return result;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * May return null before setShowCallTime is first called; getShowCallCost already checks for
     * that case.
     */
    public Long getShowCallTime() {
        return showCallTime;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setLossPrice(double lossPrice) {
        this.lossPrice = lossPrice;
    }

    public boolean isReused() {
        return reused;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * Stores the two ints as text: start, then the separator returned by StringDecoder.decode,
     * then end. Because the int on the left is followed by a String, Java concatenates rather than
     * adds, so 640 and 360 become "640", the separator and "360", never 1000. Neither value is
     * range-checked, and the order start then end is kept as given.
     */
    public void setAdSize(int start, int end) {
        adSize = start + StringDecoder.decode(new byte[]{}, new byte[]{}) + end;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public int getLayer() {
        return layer;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getStyleId() {
        return styleId;
    }

    /**
     * 将预估 eCPM 表按键值依次拼接为文本保存
     */
    public void setPredictEcpmMap(Map<String, Double> map) {
        StringBuilder sb = new StringBuilder();
        // A null map leaves the builder empty, so the field becomes an empty string rather than
        // null.
        if (map != null) {
            // Entries come out in the map's own iteration order. Configs built from equal maps of
            // different kinds can therefore hold different text and compare unequal.
            for (Map.Entry<String, Double> e : map.entrySet()) {
                // Each entry writes its key, a separator and its value, and a second decoded
                // string follows every value. An n-entry map therefore yields n such groups.
                sb.append(e.getKey());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null key or value is written as the word null, because StringBuilder.append of
                // a null object appends that text. A Double such as 1.5 is written as "1.5".
                sb.append(e.getValue());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        predictEcpmMap = sb.toString();
    }

    /**
     * Milliseconds from bidStartTime to bidEndTime: a start of 3000 and an end of 3420 give 420.
     * An end before the start, or an end still at 0, clamps to 0. A start of 0 or below returns 0
     * without reading the end.
     */
    public long getBidCost() {
        long bidStartTime = this.bidStartTime;
        if (bidStartTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, bidEndTime - bidStartTime);
    }

    public double getSecondPrice() {
        return secondPrice;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    public void setFromPreload(boolean fromPreload) {
        this.fromPreload = fromPreload;
    }

    /**
     * Returns -1 for a config not built by fromBean and never given a mode through
     * setStrategyMode.
     */
    public int getStrategyMode() {
        return strategyMode;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns -1 until setCacheTime is called, which is the unset default.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setBidResponse(String bidResponse) {
        this.bidResponse = bidResponse;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public void setSourceAdId(String sourceAdId) {
        this.sourceAdId = sourceAdId;
    }

    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    /**
     * Computes the same value as the other three show-based getters, clamped at 0 and 0 while
     * showTime is unset, so all four return the same number at the same instant.
     */
    public long getShowStayTime() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public void setTargetPrice(double targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Deprecated
    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public void setCacheHit(Boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public void setNetworkAppKey(String networkAppKey) {
        this.networkAppKey = networkAppKey;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setNetworkAppId(String networkAppId) {
        this.networkAppId = networkAppId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public Boolean getBidSuccess() {
        return bidSuccess;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public void setSecondPrice(double secondPrice) {
        this.secondPrice = secondPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setSourcePositionId(String sourcePositionId) {
        this.sourcePositionId = sourcePositionId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this config's
     * equality and hash.
     */
    public List<String> getTrackUrls() {
        return trackUrls;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setBidStartTime(long bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getSourceAdId() {
        return sourceAdId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setRewardVerified(Boolean rewardVerified) {
        this.rewardVerified = rewardVerified;
    }

    public double getTargetPrice() {
        return targetPrice;
    }

    public String getAbTestId() {
        return abTestId;
    }

    /**
     * ecpm 为 0 时改用竞价价格
     */
    public double getEffectiveEcpm() {
        double ecpm = getEcpm();
        // Uses an exact comparison with 0.0, which also matches -0.0. ecpm 0 with bidPrice 12.5
        // gives 12.5; ecpm 3.2 gives 3.2 whatever bidPrice holds. A negative ecpm, or a NaN (which
        // never equals 0.0), is returned as it stands.
        return ecpm == 0.0 ? getBidPrice() : ecpm;
    }

    public int getAdSourceType() {
        return adSourceType;
    }

    public void setWinUrl(String winUrl) {
        this.winUrl = winUrl;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Changes only the per-config value. While the global switch is off, isSwitchActive still
     * returns false, and equals and hashCode see this change only while the global switch is on.
     */
    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * Returns the flattened text written by setPredictEcpmMap, or null if that setter was never
     * called.
     */
    public String getPredictEcpmMap() {
        return predictEcpmMap;
    }

    public void setStrategyGroup(String strategyGroup) {
        this.strategyGroup = strategyGroup;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getStrategyGroup() {
        return strategyGroup;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 总开关关闭时恒为 false
     */
    public boolean isSwitchActive() {
        // The global switch is read anew on every call and never cached, so the answer can change
        // between calls without any setter here being used. switchEnabled is consulted only while
        // the global switch is on.
        if (AdConfigManager.isSwitchOn()) {
            return switchEnabled;
        }
        return false;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setBidWin(Boolean bidWin) {
        this.bidWin = bidWin;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getSourcePositionId() {
        return sourcePositionId;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Boolean getCacheHit() {
        return cacheHit;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getBidId() {
        return bidId;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    public void setStrategyMode(int strategyMode) {
        this.strategyMode = strategyMode;
    }

    /**
     * Returns the stored JSONObject itself, so edits through the result are visible to anyone else
     * holding this config.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Returns the raw per-config value and ignores the global switch. isSwitchActive gives the
     * combined answer that equals, hashCode and toString use.
     */
    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setLoadIndex(int loadIndex) {
        this.loadIndex = loadIndex;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * Milliseconds from showCallTime to showTime, logged at debug level each time it is computed.
     * It returns 0 unless showCallTime is non-null and positive and showTime is positive. A call
     * at 5000 and a show at 5320 log and return 320; a showTime earlier than the call clamps to 0.
     */
    public long getShowCallCost() {
        Long callTime = showCallTime;
        // The null check must come first, because it guards the unboxing both in the comparison
        // with 0L and in longValue below.
        if (callTime != null && callTime > 0L) {
            long showTime = this.showTime;
            if (showTime > 0L) {
                long cost = Math.max(0L, showTime - showCallTime.longValue());
                // The message string is assembled from decoded labels, both timestamps and the
                // cost before logDebug is entered, so it is built on every computed call, whatever
                // LogUtils then does with it.
                LogUtils.logDebug(null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + showCallTime
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.showTime
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + cost
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return cost;
            }
        }
        return 0L;
    }

    public Boolean getRewardVerified() {
        return rewardVerified;
    }

    public boolean isFromPreload() {
        return fromPreload;
    }

    /**
     * Returns true for any AdPositionConfig, including subclasses. A subclass that adds its own
     * fields to equals should override this to accept only its own type; otherwise comparisons
     * with plain instances lose symmetry.
     */
    public boolean canEqual(Object other) {
        return other instanceof AdPositionConfig;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setBidEcpm(Double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getWeight() {
        return weight;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    /**
     * Keeps the given list itself with no copy, so the caller and this config share it, and
     * changing it afterwards changes equality and the hash.
     */
    public void setAdTags(List<String> adTags) {
        this.adTags = adTags;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public int getBidType() {
        return bidType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setEcpmPrice(Double ecpmPrice) {
        this.ecpmPrice = ecpmPrice;
    }

    /**
     * Uses the same layout as setAdSize: start, a separator from StringDecoder.decode, then end,
     * concatenated as text. The two fields are independent and are compared and hashed separately.
     */
    public void setViewSize(int start, int end) {
        viewSize = start + StringDecoder.decode(new byte[]{}, new byte[]{}) + end;
    }

    /**
     * Passing -1 restores the unset default; no other value is treated specially in this class.
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Uptime minus showTime once more, floored at 0. Like the other three show-based getters, it
     * returns 0 when showTime is 0 or below.
     */
    public long getExposureDuration() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public String getWinUrl() {
        return winUrl;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getShowLimit() {
        return showLimit;
    }

    /**
     * Builds one long string of decoded labels interleaved with the same fields equals compares.
     * Nulls print as null, lists print through their own toString, and extraJson prints through
     * JSONObject.toString. Each call reads the global switch through isSwitchActive and evaluates
     * every getter, so it is an expensive argument to pass to a log call.
     */
    @Override
    public String toString() {
        // The label strings come from StringDecoder.decode on every call, not from cached values,
        // so each toString repeats all of those calls.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaterialId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCrowdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getModuleId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getModuleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getNetworkName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getNetworkAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLandingUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaterialType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSdkVersion() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadMode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourcePositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getGroupId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getGroupName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getNetworkType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getNetworkAppKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getVideoUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getFailReason() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadedTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getResponseTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidStartTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidEndTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowCallTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidFloor() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidResponse() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getDeepLink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTargetPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraData() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdDesc() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStyleId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLayer() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRetryCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTemplateId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStrategyGroup() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getWinUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSdkName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getChannel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getNetworkPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExpireTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getWinPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLossPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowLimit() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmLimit() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdUnitId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isFromPreload() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isTimeout() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLegacyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTraceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isClicked() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraJson() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSessionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdStyle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTrackUrls() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTags() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isConfigFromCache() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidToken() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidWin() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheHit() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidSuccess() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSwitchActive() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isAlgStrategy() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPredictEcpmMap() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPredictId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isReused() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSecondPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getFloorPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getViewSize() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSize() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAbTestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAutoStrategyType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStrategyMode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRankIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRewardVerified() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getUseLocalStgReason() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // The values the ad core and the reports exchange under their own names.
    private Map<String, Object> adExtras;
    /**
     * The fields from adExtras to winnerPlatform are plain stored values reached only through
     * their accessors. None of them is read by equals, hashCode or toString, so two configs that
     * differ only here compare equal, hash alike and print alike.
     */
    private String adIcon;
    private String adId;
    private String adImage;
    private String adKey;
    private String adKind;
    private String adLabel;
    private String adPosition;
    private String adSubType;
    private String adVideo;
    private JSONObject appInfo;
    private String appName;
    private String appPackage;
    private String appPositionId;
    /**
     * Stored independently of getBidCost, which derives its figure from bidStartTime and
     * bidEndTime and never reads this field.
     */
    private long bidDuration;
    private int bidResult;
    private String bidRound;
    private int bidStage;
    private long bidTime;
    private boolean bidding;
    private String cacheType;
    private boolean cached;
    private long configTime;
    private long createTime;
    private String descText;
    private String displayReason;
    private boolean duplicate;
    private String duplicateKey;
    private double ecpmCeiling;
    private double ecpmFloor;
    private String ecpmLabel;
    private String ecpmSource;
    private String ecpmType;
    private long elapsedTime;
    private long endTime;
    private String eventCategory;
    private String eventName;
    private String experimentGroup;
    private String experimentId;
    private int exposeArea;
    private String extra;
    private JSONObject extraInfo;
    private Map<String, Object> extraMap;
    private long failTime;
    private int fillAdTargetNum;
    private int fillCount;
    private String flowId;
    private String formatType;
    private String fromPage;
    private String fromSource;
    /**
     * A plain int field unrelated to the hashCode() method: setHashCode stores a value here, and
     * hashCode() never reads it.
     */
    private int hashCode;
    private boolean installed;
    private int level;
    /**
     * Typed as ArrayList, so setLimitAdIds and setLimitPlatforms accept only ArrayList instances,
     * and the stored list is the caller's own object.
     */
    private ArrayList<String> limitAdIds;
    private int limitFlag;
    private ArrayList<String> limitPlatforms;
    private String limitStg;
    private int loadStatus;
    private int loaderHash;
    private JSONObject materialInfo;
    private String platform;
    private int platformCode;
    private String position;
    /**
     * Boxed Double, so null stays distinct from 0.0 until setPositionBidPrice is called.
     */
    private Double positionBidPrice;
    private String positionId;
    private String positionStyle;
    private boolean preload;
    private String priceLevel;
    private int priorityType;
    private int progress;
    private JSONObject renderInfo;
    private int renderResult;
    private String renderType;
    private boolean repeatedTouch;
    private boolean replaced;
    private String reportCode;
    private boolean reportEnabled;
    private double reportPrice;
    private String reportSource;
    private String reportTag;
    private String requestAdId;
    private long requestTimeout;
    private int resultCode;
    private int retryIndex;
    private long retryTime;
    private boolean rewardCached;
    private boolean rewarded;
    private String scene;
    private String sceneTag;
    private String sceneType;
    private double selfEcpm;
    private String showAdType;
    private int showBidType;
    private String showChannel;
    private Map<String, Object> showExtra;
    private int showIndex;
    private String showPlatform;
    private String showScene;
    private String showSource;
    private String showType;
    private JSONObject snapshot;
    private String sourceTag;
    private long startTime;
    private String stateFlags;
    private int statusCode;
    private int subPriority;
    private String subScene;
    private String summary;
    private String tag;
    private String testPlanGroup;
    private String testPlanId;
    private long timeoutMillis;
    private String titleText;
    private String trackId;
    private Map<String, Object> trackParams;
    private double winEcpm;
    private String winnerPlatform;

    /**
     * Returns the stored map itself, or null while it is unset; callers get no defensive copy.
     */
    public Map<String, Object> getAdExtras() {
        return adExtras;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKind() {
        return adKind;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdSubType() {
        return adSubType;
    }

    public String getAdVideo() {
        return adVideo;
    }

    public JSONObject getAppInfo() {
        return appInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppPositionId() {
        return appPositionId;
    }

    public long getBidDuration() {
        return bidDuration;
    }

    public int getBidResult() {
        return bidResult;
    }

    public String getBidRound() {
        return bidRound;
    }

    public int getBidStage() {
        return bidStage;
    }

    public void setBidTime(long bidTime) {
        this.bidTime = bidTime;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public long getConfigTime() {
        return configTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescText() {
        return descText;
    }

    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public String getDuplicateKey() {
        return duplicateKey;
    }

    public double getEcpmCeiling() {
        return ecpmCeiling;
    }

    public double getEcpmFloor() {
        return ecpmFloor;
    }

    public String getEcpmLabel() {
        return ecpmLabel;
    }

    public String getEcpmSource() {
        return ecpmSource;
    }

    public String getEcpmType() {
        return ecpmType;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventName() {
        return eventName;
    }

    public String getExperimentGroup() {
        return experimentGroup;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public int getExposeArea() {
        return exposeArea;
    }

    public String getExtra() {
        return extra;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public long getFailTime() {
        return failTime;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public int getFillCount() {
        return fillCount;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getFormatType() {
        return formatType;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the live list that setLimitAdIds stored, so changes through either reference are
     * shared.
     */
    public ArrayList<String> getLimitAdIds() {
        return limitAdIds;
    }

    public void setLimitAdIds(ArrayList<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(int limitFlag) {
        this.limitFlag = limitFlag;
    }

    public ArrayList<String> getLimitPlatforms() {
        return limitPlatforms;
    }

    public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoaderHash(int loaderHash) {
        this.loaderHash = loaderHash;
    }

    public JSONObject getMaterialInfo() {
        return materialInfo;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    public String getPosition() {
        return position;
    }

    public void setPositionBidPrice(Double positionBidPrice) {
        this.positionBidPrice = positionBidPrice;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionStyle() {
        return positionStyle;
    }

    public boolean isPreload() {
        return preload;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public int getPriorityType() {
        return priorityType;
    }

    public int getProgress() {
        return progress;
    }

    public JSONObject getRenderInfo() {
        return renderInfo;
    }

    public int getRenderResult() {
        return renderResult;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRepeatedTouch(boolean repeatedTouch) {
        this.repeatedTouch = repeatedTouch;
    }

    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportPrice(double reportPrice) {
        this.reportPrice = reportPrice;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setRequestAdId(String requestAdId) {
        this.requestAdId = requestAdId;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public void setRewardCached(boolean rewardCached) {
        this.rewardCached = rewardCached;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getScene() {
        return scene;
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSelfEcpm(double selfEcpm) {
        this.selfEcpm = selfEcpm;
    }

    public void setShowAdType(String showAdType) {
        this.showAdType = showAdType;
    }

    public void setShowBidType(int showBidType) {
        this.showBidType = showBidType;
    }

    public void setShowChannel(String showChannel) {
        this.showChannel = showChannel;
    }

    public Map<String, Object> getShowExtra() {
        return showExtra;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowPlatform(String showPlatform) {
        this.showPlatform = showPlatform;
    }

    public String getShowScene() {
        return showScene;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public JSONObject getSnapshot() {
        return snapshot;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStateFlags(String stateFlags) {
        this.stateFlags = stateFlags;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getSubPriority() {
        return subPriority;
    }

    public String getSubScene() {
        return subScene;
    }

    public String getSummary() {
        return summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTestPlanGroup() {
        return testPlanGroup;
    }

    public String getTestPlanId() {
        return testPlanId;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTrackId() {
        return trackId;
    }

    public Map<String, Object> getTrackParams() {
        return trackParams;
    }

    public void setWinEcpm(double winEcpm) {
        this.winEcpm = winEcpm;
    }

    public String getWinnerPlatform() {
        return winnerPlatform;
    }
    /**
     * A further group of plain fields, also outside equals, hashCode and toString, written only
     * through the setters that follow.
     */
    private String reportSessionId;
    /**
     * Stored as given. getShowCallCost computes its own figure from showCallTime and showTime and
     * neither reads nor writes this field.
     */
    private long showCostTime;
    private long duration;
    private String positionName;
    private String posId;
    private double maxRatio;
    private String strategyId;
    private int recordType;
    private int recordIndex;
    private int recordCount;
    private int recordStatus;
    private double strategyLowerLimit;
    private double strategyUpperLimit;

    public void setReportSessionId(String reportSessionId) {
        this.reportSessionId = reportSessionId;
    }

    public void setShowCostTime(long showCostTime) {
        this.showCostTime = showCostTime;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setSnapshot(JSONObject snapshot) {
        this.snapshot = snapshot;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMaxRatio(double maxRatio) {
        this.maxRatio = maxRatio;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * Stores both bounds together without comparing them, so a lower limit above the upper one is
     * kept as given.
     */
    public void setStrategyLimits(double strategyLowerLimit, double strategyUpperLimit) {
        this.strategyLowerLimit = strategyLowerLimit;
        this.strategyUpperLimit = strategyUpperLimit;
    }
    /**
     * Another plain field outside equals, hashCode and toString, written only through
     * setSourceInfo.
     */
    private String sourceInfo;

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }
}
