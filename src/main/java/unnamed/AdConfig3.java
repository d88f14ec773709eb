/*
 * Holds one ad SDK configuration, built through the nested Builder and then read by getters. The
 * builder collects values; for each field that has a *Set flag, build() swaps in the value from
 * the static default methods when that field was never set, and then passes everything to the
 * all-arguments constructor. Values that belong only to the host travel in a HostValues object:
 * build() hands it over and toBuilder clones it. Many ID and key getters don't return their stored
 * field but pass it through resolveAdSourceValue, which looks a source name up in the
 * AdSourceConfigManager table and prefers a non-empty value found there. A second set of methods
 * gives other names to the same fields, and a few values, plus four host-set fields, can be
 * changed after build through setters.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.yao.guang.base.log.LogConfigE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 广告配置类，用于存储广告相关的配置信息
 * */
public class AdConfig3 {
    /**
     * Ad type codes. getAdType returns whatever int was built, and a builder that never called
     * setAdType builds 1 through defaultAdType.
     */
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 1;

    /**
     * Nothing in this class assigns this code, so a config has adType 0 only when setAdType(0) is
     * called, because that call also marks adTypeSet.
     */
    public static final int TYPE_NONE = 0;

    /**
     * When the builder never set this, it is filled from defaultAdType (1); it is returned
     * unchanged by getAdType.
     */
    private int adType;
    /**
     * Has no default method or Set flag, so it builds false unless setEnabled or debugMode sets
     * it.
     */
    private boolean enabled;

    /**
     * title is returned raw by getTitle and getTitleValue, while subtitle is passed through
     * resolveAdSourceValue in mode 0 by getSubtitle.
     */
    private String title;
    private String subtitle;
    /**
     * appId, appKey and appSecret are stored as given; their getters resolve them against the
     * global source table, so callers can see a table value while this field stays unchanged.
     */
    private String appId;
    private String appKey;
    private String appSecret;

    /**
     * Plain channel string; the host's separate channelValue lives in HostValues and is read by
     * getChannelValue.
     */
    private String channel;
    /**
     * String version read by getVersionName and getSdkVersionName; the builder's versionName(int)
     * overload writes host.versionCode instead of this field.
     */
    private String versionName;

    private String extraKey;
    private String userAgent;
    private String packageName;
    /**
     * Returned raw by getPlacementId and by the getTag alias.
     */
    private String placementId;
    private String logTag;
    private String logLevel;
    /**
     * No default method, so this is 0 when never set; getTimeoutDefault returns the same value.
     */
    private int timeoutMillis;
    private int retryCount;
    /**
     * Kept as a String and returned by getSplashEnabled without any parsing.
     */
    private String splashEnabled;
    private String cacheDir;
    /**
     * Stored by reference and handed back by getSourceType.
     */
    private AppSdk.Callback sourceType;
    private JsonSource jsonSource;

    /**
     * getBannerId resolves this through the source table, but the getBannerAdId alias returns the
     * raw field.
     */
    private String bannerId;
    private String interstitialId;
    private String splashId;
    private String rewardId;
    private String nativeId;
    /**
     * Both getFeedId and getFeedAdId return this raw; it is never resolved.
     */
    private String feedId;
    private String drawId;
    private String fallbackId;
    private String extraId;
    private String cacheKey;
    /**
     * Defaults to true when unset; isDebug returns it and isReleaseMode returns its negation.
     */
    private boolean debugEnabled;
    /**
     * proxyHost and proxyPort get the StringDecoder-derived defaults only when never set. An
     * explicit setProxyHost(null) marks the flag and keeps null.
     */
    private String proxyHost;
    private String proxyPort;
    /**
     * List held by reference; the builder, this config and any builder from toBuilder all share
     * it.
     */
    private List<String> testIds;
    private boolean allowCellular;
    private boolean preload;
    private String region;
    private String country;
    private String keyword;
    private String locale;
    private String appVersion;
    private String buildNumber;
    private String mediaUrl;
    private boolean muted;
    /**
     * Defaults to false; isLifecycleReportEnabled reads it.
     */
    private boolean trackingEnabled;
    /**
     * Defaults to false through defaultLegacyFlag and is exposed through isLegacyEnabled.
     */
    @Deprecated
    private boolean legacyFlag;
    /**
     * Read two ways: getFallbackKey substitutes a decoded default when this is null or
     * zero-length, and getFallbackKeyOrDefault substitutes the resolved app key.
     */
    private String fallbackKey;
    private String cacheEnabled;
    private String sdkPath;
    private String reportUrl;
    private String configUrl;
    /**
     * Boolean read by isSchemeName; getSchemeName reads the host's string schemeName instead, so
     * the two are unrelated values.
     */
    private boolean schemeName;
    /**
     * Boolean read by isHostEnabled, defaulting to false; getHostNameValue returns the host's
     * string hostName instead.
     */
    private boolean hostName;

    /**
     * Becomes -1 through defaultMaxCount when the builder never set it.
     */
    private int maxCount;
    private boolean rewardAllowed;
    private boolean rewardEnabled;
    /**
     * Kept as a String and returned by getDelayMillis without conversion.
     */
    private String delayMillis;
    private boolean priority;
    /**
     * Set through setBannerClass or the eventReporterClass alias in the builder.
     */
    private Class<? extends EventReporter6> bannerClass;
    private Class<? extends DelayedTask> listenerClass;
    private StatusCallback errorHandler;
    /**
     * The only handler field that a public setter can replace after build.
     */
    private FinishCallback interceptor;
    /**
     * Also returned by getJumpActivity.
     */
    private Class<? extends Activity> activityClass;
    /**
     * Set through setLogFilter or the builder's initGate alias.
     */
    private TaskHandler logFilter;
    private String apiKey;
    private String apiSecret;
    private boolean crashReport;
    /**
     * Defaults to null when unset; getLogConfigs returns this same array, so changes made through
     * it show up here.
     */
    private LogConfigE[] logConfigs;
    /**
     * Boolean flag from setDataLimit; the host's string dataLimit is separate and is read by
     * getDataLimitValue.
     */
    private boolean dataLimit;
    /**
     * Defaults to 0 when the builder never set it.
     */
    private int adSlotCount;
    private List<String> tagList;
    private int pageSize;
    /**
     * Returned by getCallbackHolder.
     */
    private ParamEncoder callback;
    /**
     * Defaults to true when unset; isReportDisabled returns its negation.
     */
    private boolean analyticsEnabled;
    /**
     * Defaults to false and can be changed after build by setTestMode.
     */
    private boolean testMode;
    /**
     * Defaults to false; getLogEnabled and isLogRecordEnabled both read it.
     */
    private boolean logEnabled;

    /**
     * Maps a key to a list of strings. When unset it is a fresh empty HashMap for each build, but
     * an explicit setExtras(null) keeps null.
     */
    private Map<String, List<String>> extras;

    /**
     * Stores every argument as given; nothing is checked or copied, so lists, maps, arrays and
     * handlers stay shared with the caller. build() calls it after defaults are filled in. Its
     * parameter order must match that call exactly: many neighbouring parameters share the String
     * or boolean type, so a swapped pair still compiles.
     */
    public AdConfig3(int adType, boolean enabled, String title, String subtitle, String appId, String appKey,
                     String appSecret, String channel, String versionName, String extraKey, String userAgent,
                     String packageName, String placementId, String logTag, String logLevel, int timeoutMillis,
                     int retryCount, String splashEnabled, String cacheDir, AppSdk.Callback sourceType,
                     JsonSource jsonSource, String bannerId, String interstitialId, String splashId, String rewardId,
                     String nativeId, String feedId, String drawId, String fallbackId, String extraId, String cacheKey,
                     boolean debugEnabled, String proxyHost, String proxyPort, List<String> testIds,
                     boolean allowCellular, boolean preload, String region, String country, String keyword,
                     String locale, String appVersion, String buildNumber, String mediaUrl, boolean muted,
                     boolean trackingEnabled, boolean legacyFlag, String fallbackKey, String cacheEnabled,
                     String sdkPath, String reportUrl, String configUrl, boolean schemeName, boolean hostName,
                     int maxCount, boolean rewardAllowed, boolean rewardEnabled, String delayMillis, boolean priority,
                     Class<? extends EventReporter6> bannerClass, Class<? extends DelayedTask> listenerClass,
                     StatusCallback errorHandler, FinishCallback interceptor, Class<? extends Activity> activityClass,
                     TaskHandler logFilter, String apiKey, String apiSecret, boolean crashReport,
                     LogConfigE[] logConfigs, boolean dataLimit, int adSlotCount, List<String> tagList, int pageSize,
                     ParamEncoder callback, boolean analyticsEnabled, boolean testMode, boolean logEnabled,
                     Map<String, List<String>> extras) {

        this.adType = adType;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.channel = channel;
        this.versionName = versionName;
        this.extraKey = extraKey;
        this.userAgent = userAgent;
        this.packageName = packageName;
        this.placementId = placementId;
        this.logTag = logTag;
        this.logLevel = logLevel;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.splashEnabled = splashEnabled;
        this.cacheDir = cacheDir;
        this.sourceType = sourceType;
        this.jsonSource = jsonSource;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.splashId = splashId;
        this.rewardId = rewardId;
        this.nativeId = nativeId;
        this.feedId = feedId;
        this.drawId = drawId;
        this.fallbackId = fallbackId;
        this.extraId = extraId;
        this.cacheKey = cacheKey;
        this.debugEnabled = debugEnabled;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.testIds = testIds;
        this.allowCellular = allowCellular;
        this.preload = preload;
        this.region = region;
        this.country = country;
        this.keyword = keyword;
        this.locale = locale;
        this.appVersion = appVersion;
        this.buildNumber = buildNumber;
        this.mediaUrl = mediaUrl;
        this.muted = muted;
        this.trackingEnabled = trackingEnabled;
        this.legacyFlag = legacyFlag;
        this.fallbackKey = fallbackKey;
        this.cacheEnabled = cacheEnabled;
        this.sdkPath = sdkPath;
        this.reportUrl = reportUrl;
        this.configUrl = configUrl;
        this.schemeName = schemeName;
        this.hostName = hostName;
        this.maxCount = maxCount;
        this.rewardAllowed = rewardAllowed;
        this.rewardEnabled = rewardEnabled;
        this.delayMillis = delayMillis;
        this.priority = priority;
        this.bannerClass = bannerClass;
        this.listenerClass = listenerClass;
        this.errorHandler = errorHandler;
        this.interceptor = interceptor;
        this.activityClass = activityClass;
        this.logFilter = logFilter;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.crashReport = crashReport;
        this.logConfigs = logConfigs;
        this.dataLimit = dataLimit;
        this.adSlotCount = adSlotCount;
        this.tagList = tagList;
        this.pageSize = pageSize;
        this.callback = callback;
        this.analyticsEnabled = analyticsEnabled;
        this.testMode = testMode;
        this.logEnabled = logEnabled;
        // May be null when the builder was given null on purpose; getTagsFor checks for that.
        this.extras = extras;
    }

    /**
     * Public wrappers around the private default* methods. Builder.build reads every default
     * through one of these, so changing a default means changing the private method it wraps.
     */
    public static boolean isDefaultLogEnabled() {
        return defaultLogEnabled();
    }

    public static boolean isDefaultTestMode() {
        return defaultTestMode();
    }

    /**
     * Makes a new map on each call, so configs built without extras never share a map.
     */
    private static Map<String, List<String>> createDefaultExtras() {
        return new HashMap<>();
    }

    public static boolean isDefaultHostName() {
        return defaultHostName();
    }

    public static boolean isDefaultRewardEnabled() {
        return defaultRewardEnabled();
    }

    public static boolean isDefaultAnalyticsEnabled() {
        return defaultAnalyticsEnabled();
    }

    public static boolean isDefaultRewardAllowed() {
        return defaultRewardAllowed();
    }

    /**
     * Returns the null from defaultLogConfigs, so an unset logConfigs builds as null, not as an
     * empty array.
     */
    public static LogConfigE[] getDefaultLogConfigs() {
        return defaultLogConfigs();
    }

    /**
     * Returns the StringDecoder-derived value from defaultProxyHost; build() uses it when
     * setProxyHost was never called.
     */
    public static String getDefaultProxyHost() {
        return defaultProxyHost();
    }

    /*
     * 按广告源名称从全局广告源配置中取值：mode 0 取 appId，1 取 appKey，2 取 appSecret，-1 直接返回传入值。
     * 取不到或为空时返回传入值。
     * */
    private String resolveAdSourceValue(String value, String key, int mode) {
        // Mode -1 returns before the table is read, so no lookup and no logging happen for it.
        if (mode == -1) {
            return value;
        }
        // Fetches the whole table from the AdSourceConfigManager singleton on every call; nothing
        // is cached here, so a change to that table shows up on the next getter call.
        Map<String, AdSourceIDConfig> map = AdSourceConfigManager.getInstance().getAllConfigs();
        // Names are matched in upper case using the default locale, so the key "abc" finds an
        // entry stored under "ABC" but not one stored under "abc".
        String upperKey = key.toUpperCase();
        // Both a missing name and a name mapped to null end as null and fall through to the
        // passed-in value.
        AdSourceIDConfig adSourceIDConfig = map.containsKey(upperKey) ? map.get(upperKey) : null;

        if (adSourceIDConfig != null) {
            // Stays null for any mode other than 0, 1 or 2 (for example 3), so such a call also
            // returns the passed-in value.
            String finalValue = null;
            switch (mode) {
                case 0:
                    finalValue = adSourceIDConfig.appId;
                    break;
                case 1:
                    finalValue = adSourceIDConfig.appKey;
                    break;
                case 2:
                    finalValue = adSourceIDConfig.appSecret;
                    break;
            }
            // TextUtils.isEmpty treats null and zero length alike. Example: stored value "x" with
            // table appId "y" in mode 0 returns "y"; with a null table appId it returns "x".
            if (!TextUtils.isEmpty(finalValue)) {
                // Logs the source name and the value taken from the table; the tag and labels come
                // from StringDecoder.decode.
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + finalValue);
                return finalValue;
            }
        }
        // Reached when no entry exists, the mode is unknown, or the chosen entry field is null or
        // zero-length; the stored value it returns may itself be null.
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        return value;
    }

    public static boolean isDefaultLegacyFlag() {
        return defaultLegacyFlag();
    }

    public static int getDefaultPageSize() {
        return defaultPageSize();
    }

    public static int getDefaultAdType() {
        return defaultAdType();
    }

    public static boolean isDefaultPriority() {
        return defaultPriority();
    }

    public static boolean isDefaultDebugEnabled() {
        return defaultDebugEnabled();
    }

    /**
     * Both proxy defaults are produced by StringDecoder.decode each time they are asked for, not
     * held in a constant.
     */
    private static String defaultProxyPort() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private static String defaultProxyHost() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns a raw Map because of its declared type; each call still gives a new, empty HashMap.
     */
    public static Map getDefaultExtras() {
        return createDefaultExtras();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static boolean isDefaultTrackingEnabled() {
        return defaultTrackingEnabled();
    }

    public static String getDefaultProxyPort() {
        return defaultProxyPort();
    }

    public static int getDefaultMaxCount() {
        return defaultMaxCount();
    }

    public static boolean isDefaultCrashReport() {
        return defaultCrashReport();
    }

    public static int getDefaultAdSlotCount() {
        return defaultAdSlotCount();
    }

    /**
     * Returns the deprecated legacyFlag, which defaults to false.
     */
    @Deprecated
    public boolean isLegacyEnabled() {
        return legacyFlag;
    }

    public String getDelayMillis() {
        return delayMillis;
    }

    /**
     * Replaces the handler on this built config in place; a later toBuilder carries the new
     * handler.
     */
    public void setInterceptor(FinishCallback finishCallback) {
        this.interceptor = finishCallback;
    }

    /**
     * Resolved with mode 1, so a non-empty entry value from the table replaces the stored
     * fallbackId in the result.
     */
    public String getFallbackId() {
        return resolveAdSourceValue(fallbackId, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each resolving getter passes its stored field, a decoded source name and a mode; the result
     * follows the global table at call time, and the field itself is never overwritten.
     */
    public String getAppId() {
        return resolveAdSourceValue(appId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Changes the built config in place; builders made earlier keep their own value.
     */
    public void setUserAgent(String str) {
        this.userAgent = str;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Mutates this config only; the builder that produced it is unaffected.
     */
    public void setTestMode(boolean z) {
        this.testMode = z;
    }

    public String getDrawId() {
        return resolveAdSourceValue(drawId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public LogConfigE[] getLogConfigs() {
        return this.logConfigs;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Resolved with mode 1, like getNativeId, getConfigUrl, getCacheKey and getFallbackId; the
     * other resolving getters use mode 0.
     */
    public String getInterstitialId() {
        return resolveAdSourceValue(interstitialId, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    /**
     * Reads AppSdk's static app id, not a field of this config, so every config returns the same
     * value.
     */
    public String getSdkConfig() {
        return AppSdk.getAppId();
    }

    public String getRewardId() {
        return resolveAdSourceValue(rewardId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public Class<? extends EventReporter6> getBannerClass() {
        return bannerClass;
    }

    public String getSplashEnabled() {
        return splashEnabled;
    }

    public String getLocale() {
        return resolveAdSourceValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getSubtitle() {
        return resolveAdSourceValue(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public boolean isPriority() {
        return priority;
    }

    /**
     * Named get rather than is, but returns the plain logEnabled flag, false by default.
     */
    public boolean getLogEnabled() {
        return logEnabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public StatusCallback getErrorHandler() {
        return errorHandler;
    }

    public ParamEncoder getCallbackHolder() {
        return callback;
    }

    public int getAdSlotCount() {
        return adSlotCount;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Looks the key up in extras directly; getTagsFor does the same but returns null when extras
     * is null.
     */
    public List<String> getTagsForKey(String str) {
        return extras.get(str);
    }

    public String getCountry() {
        return country;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public AppSdk.Callback getSourceType() {
        return sourceType;
    }

    public String getAppKey() {
        return resolveAdSourceValue(appKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Each setter call marks its *Set flag, so build() on the returned builder keeps the copied
     * values even when they are null or false and never swaps in defaults. Values are passed by
     * reference: testIds, tagList, extras, logConfigs and the handlers stay shared with this
     * config.
     */
    public Builder toBuilder() {
        Builder builder = new Builder().setAdType(adType).setEnabled(enabled).setTitle(title).setSubtitle(subtitle)
                .setAppId(appId).setAppKey(appKey).setAppSecret(appSecret).setChannel(channel)
                .setVersionName(versionName).setExtraKey(extraKey).setUserAgent(userAgent)
                .setPackageName(packageName).setPlacementId(placementId).setLogTag(logTag).setLogLevel(logLevel)
                .setTimeoutMillis(timeoutMillis).setRetryCount(retryCount).setSplashEnabled(splashEnabled)
                .setCacheDir(cacheDir).setSourceType(sourceType).setJsonSource(jsonSource).setBannerId(bannerId)
                .setInterstitialId(interstitialId).setSplashId(splashId).setRewardId(rewardId)
                .setNativeId(nativeId).setFeedId(feedId).setDrawId(drawId).setFallbackId(fallbackId)
                .setExtraId(extraId).setCacheKey(cacheKey).setDebugEnabled(debugEnabled).setProxyHost(proxyHost)
                .setProxyPort(proxyPort).setTestIds(testIds).setAllowCellular(allowCellular).setPreload(preload)
                .setRegion(region).setCountry(country).setKeyword(keyword).setLocale(locale)
                .setAppVersion(appVersion).setBuildNumber(buildNumber).setMediaUrl(mediaUrl).setMuted(muted)
                .setTrackingEnabled(trackingEnabled).setLegacyFlag(legacyFlag).setFallbackKey(fallbackKey)
                .setCacheEnabled(cacheEnabled).setSdkPath(sdkPath).setReportUrl(reportUrl).setConfigUrl(configUrl)
                .setSchemeName(schemeName).setHostName(hostName).setMaxCount(maxCount)
                .setRewardAllowed(rewardAllowed).setRewardEnabled(rewardEnabled).setDelayMillis(delayMillis)
                .setPriority(priority).setBannerClass(bannerClass).setListenerClass(listenerClass)
                .setErrorHandler(errorHandler).setInterceptor(interceptor).setActivityClass(activityClass)
                .setLogFilter(logFilter).setApiKey(apiKey).setApiSecret(apiSecret).setCrashReport(crashReport)
                .setLogConfigs(logConfigs).setDataLimit(dataLimit).setAdSlotCount(adSlotCount).setTagList(tagList)
                .setPageSize(pageSize).setCallback(callback).setAnalyticsEnabled(analyticsEnabled)
                .setTestMode(testMode).setLogEnabled(logEnabled).setExtras(extras);
        // The clone is shallow, so the ints, booleans and string references are separate but the
        // token and userId providers and the presetNames list stay shared. The four host-set
        // fields are not carried, so a rebuilt config starts with their initial values.
        builder.host = host.copy();
        return builder;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * Mode 1 resolution: a non-empty value from the matching table entry wins over the stored
     * nativeId.
     */
    public String getNativeId() {
        return resolveAdSourceValue(nativeId, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public String getChannel() {
        return channel;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getSplashId() {
        return resolveAdSourceValue(splashId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Resolved like the other mode 1 getters; getConfigPath returns the same result.
     */
    public String getConfigUrl() {
        return resolveAdSourceValue(configUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Resolved in mode 1, so a cached key from the table takes precedence over the stored field.
     */
    public String getCacheKey() {
        return resolveAdSourceValue(cacheKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getMediaUrl() {
        return resolveAdSourceValue(mediaUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getBuildNumber() {
        return resolveAdSourceValue(buildNumber, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public TaskHandler getLogFilter() {
        return logFilter;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isAllowCellular() {
        return allowCellular;
    }

    public String getApiKey() {
        return apiKey;
    }

    public FinishCallback getInterceptor() {
        return interceptor;
    }

    public String getCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Returns fallbackKey when it has characters; otherwise it returns what StringDecoder.decode
     * produces, not the app key that getFallbackKeyOrDefault falls back to.
     */
    public String getFallbackKey() {
        return TextUtils.isEmpty(fallbackKey) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : fallbackKey;
    }

    public boolean isDataLimit() {
        return dataLimit;
    }

    public String getSdkPath() {
        return sdkPath;
    }

    public String getRegion() {
        return region;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isPreload() {
        return preload;
    }

    public String getKeyword() {
        return resolveAdSourceValue(keyword, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Reads the boolean hostName field, which defaults to false, not the host's string.
     */
    public boolean isHostEnabled() {
        return hostName;
    }

    /**
     * Resolved in mode 0 like getAppId, getAppKey and the other mode 0 getters.
     */
    public String getAppSecret() {
        return resolveAdSourceValue(appSecret, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExtraId() {
        return resolveAdSourceValue(extraId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public boolean isRewardAllowed() {
        return rewardAllowed;
    }

    public Class<? extends DelayedTask> getListenerClass() {
        return listenerClass;
    }

    public String getBannerId() {
        return resolveAdSourceValue(bannerId, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public JsonSource getJsonSource() {
        return jsonSource;
    }

    public String getFeedId() {
        return feedId;
    }

    /**
     * Reads the boolean schemeName; it has no Set flag, so it builds false unless
     * setSchemeName(true) is called.
     */
    public boolean isSchemeName() {
        return schemeName;
    }

    public String getReportUrl() {
        return resolveAdSourceValue(reportUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Returns the map itself, so changes made by a caller are visible to getTagsFor and
     * getTagsForKey.
     */
    public Map<String, List<String>> getExtras() {
        return extras;
    }

    public List<String> getTestIds() {
        return testIds;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Changes this config in place after build.
     */
    public void setPackageName(String str) {
        this.packageName = str;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isCrashReport() {
        return crashReport;
    }

    private static boolean defaultHostName() {
        return false;
    }

    private static boolean defaultTrackingEnabled() {
        return false;
    }

    /**
     * Null rather than an empty array; callers of getLogConfigs see null when the builder never
     * set logConfigs.
     */
    private static LogConfigE[] defaultLogConfigs() {
        return null;
    }

    private static int defaultAdSlotCount() {
        return 0;
    }

    private static boolean defaultTestMode() {
        return false;
    }

    /**
     * -1 is the value an unset maxCount builds with; setMaxCount(-1) gives the same result.
     */
    private static int defaultMaxCount() {
        return -1;
    }

    private static boolean defaultRewardAllowed() {
        return false;
    }

    private static boolean defaultRewardEnabled() {
        return false;
    }

    private static boolean defaultPriority() {
        return false;
    }

    private static boolean defaultCrashReport() {
        return false;
    }

    private static boolean defaultLegacyFlag() {
        return false;
    }

    /**
     * Default adType used when setAdType was never called.
     */
    private static int defaultAdType() {
        return 1;
    }

    private static int defaultPageSize() {
        return 0;
    }

    /**
     * One of two defaults that are true, so an unset debugEnabled builds true and isReleaseMode
     * returns false.
     */
    private static boolean defaultDebugEnabled() {
        return true;
    }

    /**
     * The other true default, so isReportDisabled returns false unless setAnalyticsEnabled(false)
     * is called.
     */
    private static boolean defaultAnalyticsEnabled() {
        return true;
    }

    private static boolean defaultLogEnabled() {
        return false;
    }

    /**
     * 带 *Set 标记的字段未设置时，build 时使用 AdConfig3 的默认值
     */
    // Set by the host after build (not part of the Builder): read by AdConfigManager, RemoteConfigApi and EventReporter.
    private boolean prodIdMappingEnabled;
    /**
     * No builder method sets this; it stays false until setLazyPositionSync is called on the built
     * config.
     */
    private boolean lazyPositionSync;
    /**
     * Starts as a non-null string, so getSupportGroupPackages never returns null unless null is
     * set explicitly.
     */
    private String supportGroupPackages = "";
    /**
     * Null until setUserName is called.
     */
    private String userName;

    /** Whether positions are asked by product id (AdConfigManager.init loads the product-id mapping). */
    public boolean isProdIdMappingEnabled() {
        return prodIdMappingEnabled;
    }

    public void setProdIdMappingEnabled(boolean prodIdMappingEnabled) {
        this.prodIdMappingEnabled = prodIdMappingEnabled;
    }

    /** Whether position configs are synced lazily (on first use) instead of at init. */
    public boolean isLazyPositionSync() {
        return lazyPositionSync;
    }

    public void setLazyPositionSync(boolean lazyPositionSync) {
        this.lazyPositionSync = lazyPositionSync;
    }

    /** The packages of the app group, sent with the global-config request. */
    public String getSupportGroupPackages() {
        return supportGroupPackages;
    }

    public void setSupportGroupPackages(String supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
    }

    /** The user name events carry (EventReporter), when the host sets one. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** A value the host hands over lazily (its user id, its access token). */
    public interface ValueProvider {
        /**
         * Called each time getToken or getUserId runs, so the provider decides whether its value
         * is cached or computed anew.
         */
        String get();
    }

    /** Values of the host's builder (AppSdkManager) that have no field above. */
    public static class HostValues implements Cloneable {
        /**
         * These package-private fields are written by Builder's host-named methods and read by
         * AdConfig3's host getters. When unset, ints are 0, strings null and booleans false.
         */
        int platform;
        String channelValue;
        int versionCode;
        String appName;
        ValueProvider token;
        String dataLimit;
        ValueProvider userId;
        String schemeName;
        String hostName;
        String clientId;
        String metaData;
        List<String> presetNames;
        int regionFlag;
        int reportLevel;
        boolean supportedChannels;
        String serverUrl;
        String environmentFlag;
        String appSid;
        /**
         * Starts true, unlike every other flag here, so isOaidRequestEnabled is true unless
         * oaidRequestEnabled(false) is called.
         */
        boolean oaidRequestEnabled = true;
        boolean policyForced;

        /**
         * Object.clone copies field by field without deep copying. Because the class implements
         * Cloneable the exception can't be thrown, and wrapping it in AssertionError keeps copy
         * free of a checked exception.
         */
        HostValues copy() {
            try {
                return (HostValues) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts as an empty HostValues so host getters work on a config made through the public
     * constructor; build() replaces it with the builder's object.
     */
    private HostValues host = new HostValues();

    public int getPlatform() { return host.platform; }
    public String getChannelValue() { return host.channelValue; }
    public int getVersionCode() { return host.versionCode; }
    public String getAppName() { return host.appName; }
    /**
     * Calls the provider on each call and returns null when no provider was given.
     */
    public String getToken() { return host.token != null ? host.token.get() : null; }
    /**
     * Same lazy lookup as getToken, through the userId provider.
     */
    public String getUserId() { return host.userId != null ? host.userId.get() : null; }
    public String getDataLimitValue() { return host.dataLimit; }
    public String getSchemeName() { return host.schemeName; }
    public String getHostNameValue() { return host.hostName; }
    public String getClientId() { return host.clientId; }
    public String getMetaData() { return host.metaData; }
    public List<String> getPresetNames() { return host.presetNames; }
    public int getRegionFlag() { return host.regionFlag; }
    public int getReportLevel() { return host.reportLevel; }
    public boolean isSupportedChannels() { return host.supportedChannels; }
    public String getServerUrl() { return host.serverUrl; }
    public String getEnvironmentFlag() { return host.environmentFlag; }
    /** Baidu's app sid (AdSdkInitializer, the Baidu loaders). */
    public String getAppSid() { return host.appSid; }
    public String getAppIdValue() { return getAppSid(); }
    public String getUserTimestamp() { return getAppSid(); }
    /**
     * True by default because of the field initialiser in HostValues.
     */
    public boolean isOaidRequestEnabled() { return host.oaidRequestEnabled; }
    public boolean isPolicyForced() { return host.policyForced; }

    // Other names callers use for the fields above.
    public String getTitleValue() { return getTitle(); }
    /**
     * Returns the raw feedId, matching getFeedId.
     */
    public String getFeedAdId() { return feedId; }
    public String getNativeAdId() { return getNativeId(); }
    public String getInterstitialAdId() { return getInterstitialId(); }
    /**
     * Returns the raw bannerId field, while getBannerId resolves it, so the two can differ when
     * the table has an entry.
     */
    public String getBannerAdId() { return bannerId; }
    public String getExtraAppId() { return getExtraId(); }
    public String getReportHost() { return getReportUrl(); }
    public String getLiliAdId() { return getSplashId(); }
    public String getCrashHandler() { return getDrawId(); }
    public String getUserAgentValue() { return getUserAgent(); }
    public String getLogTagName() { return getLogTag(); }
    public String getTag() { return getPlacementId(); }
    public String getKey() { return getAppKey(); }
    public String getSdkKey() { return getAppKey(); }
    /**
     * Maps the boolean to an int: true gives 1 and false gives 0.
     */
    public int getPriority() { return isPriority() ? 1 : 0; }
    public String getSdkVersionName() { return getVersionName(); }
    public int getTimeoutDefault() { return getTimeoutMillis(); }
    public boolean isDebug() { return isDebugEnabled(); }
    /**
     * Negates isDebugEnabled; with the default debugEnabled of true this is false.
     */
    public boolean isReleaseMode() { return !isDebugEnabled(); }
    public boolean isLifecycleReportEnabled() { return isTrackingEnabled(); }
    /**
     * Negation of the analytics flag; false with the default analyticsEnabled of true.
     */
    public boolean isReportDisabled() { return !isAnalyticsEnabled(); }
    public boolean isLogRecordEnabled() { return getLogEnabled(); }
    public String getConfigPath() { return getConfigUrl(); }
    /**
     * Example: fallbackKey "k" returns "k"; fallbackKey null or "" returns getAppKey(), which may
     * itself come from the source table.
     */
    public String getFallbackKeyOrDefault() { return fallbackKey != null && !fallbackKey.isEmpty() ? fallbackKey : getAppKey(); }
    public Class<? extends Activity> getJumpActivity() { return getActivityClass(); }
    /**
     * Null-checks extras first, so a config built with setExtras(null) returns null here instead
     * of failing.
     */
    public List<String> getTagsFor(String key) { return extras != null ? extras.get(key) : null; }

    /**
     * Each setter stores its argument and returns this for chaining. Fields with a companion *Set
     * flag get an AdConfig3 default in build() when never set; the rest keep Java defaults (null,
     * 0, false). One builder can build more than once, and the configs it builds share its
     * HostValues.
     */
    public static class Builder {

        /**
         * adType and adTypeSet work as a pair: the flag records that the value was chosen, even
         * when it is 0.
         */
        private int adType;
        private boolean adTypeSet;
        private boolean enabled;
        private String title;
        private String subtitle;
        private String appId;
        private String appKey;
        private String appSecret;
        private String channel;
        private String versionName;
        private String extraKey;
        private String userAgent;
        private String packageName;
        private String placementId;
        private String logTag;
        private String logLevel;
        private int timeoutMillis;
        private int retryCount;
        private String splashEnabled;
        private String cacheDir;
        private AppSdk.Callback sourceType;
        private JsonSource jsonSource;
        private String bannerId;
        private String interstitialId;
        private String splashId;
        private String rewardId;
        private String nativeId;
        private String feedId;
        private String drawId;
        private String fallbackId;
        private String extraId;
        private String cacheKey;
        private boolean debugEnabled;
        /**
         * Needed because the default is true: without the flag, an explicit false couldn't be told
         * apart from never set.
         */
        private boolean debugEnabledSet;
        private String proxyHost;
        private boolean proxyHostSet;
        private String proxyPort;
        private boolean proxyPortSet;
        private List<String> testIds;
        private boolean allowCellular;
        private boolean preload;
        private String region;
        private String country;
        private String keyword;
        private String locale;
        private String appVersion;
        private String buildNumber;
        private String mediaUrl;
        private boolean muted;
        private boolean trackingEnabled;
        private boolean trackingEnabledSet;
        private boolean legacyFlag;
        private boolean legacyFlagSet;
        private String fallbackKey;
        private String cacheEnabled;
        private String sdkPath;
        private String reportUrl;
        private String configUrl;
        private boolean schemeName;
        private boolean hostName;
        private boolean hostNameSet;
        private int maxCount;
        private boolean maxCountSet;
        private boolean rewardAllowed;
        private boolean rewardAllowedSet;
        private boolean rewardEnabled;
        private boolean rewardEnabledSet;
        private String delayMillis;
        private boolean priority;
        private boolean prioritySet;
        private Class<? extends EventReporter6> bannerClass;
        private Class<? extends DelayedTask> listenerClass;
        private StatusCallback errorHandler;
        private FinishCallback interceptor;
        private Class<? extends Activity> activityClass;
        private TaskHandler logFilter;
        private String apiKey;
        private String apiSecret;
        private boolean crashReport;
        private boolean crashReportSet;
        private LogConfigE[] logConfigs;
        private boolean logConfigsSet;
        private boolean dataLimit;
        private int adSlotCount;
        private boolean adSlotCountSet;
        private List<String> tagList;
        private int pageSize;
        private boolean pageSizeSet;
        private ParamEncoder callback;
        private boolean analyticsEnabled;
        private boolean analyticsEnabledSet;
        private boolean testMode;
        private boolean testModeSet;
        private boolean logEnabled;
        private boolean logEnabledSet;
        private Map<String, List<String>> extras;
        /**
         * Lets setExtras(null) keep null instead of getting a fresh empty map.
         */
        private boolean extrasSet;

        public Builder setFallbackId(String fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public Builder setCallback(ParamEncoder callback) {
            this.callback = callback;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setTestIds(List<String> testIds) {
            this.testIds = testIds;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Marking the flag means setProxyHost(null) builds null instead of the decoded default
         * host.
         */
        public Builder setProxyHost(String proxyHost) {
            this.proxyHost = proxyHost;
            proxyHostSet = true;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The flag lets false override the true default.
         */
        public Builder setAnalyticsEnabled(boolean analyticsEnabled) {
            this.analyticsEnabled = analyticsEnabled;
            analyticsEnabledSet = true;
            return this;
        }

        public Builder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setNativeId(String nativeId) {
            this.nativeId = nativeId;
            return this;
        }

        /**
         * Once set, even a null array is kept; unset builds null as well, through
         * getDefaultLogConfigs.
         */
        public Builder setLogConfigs(LogConfigE[] logConfigs) {
            this.logConfigs = logConfigs;
            logConfigsSet = true;
            return this;
        }

        public Builder setRewardEnabled(boolean rewardEnabled) {
            this.rewardEnabled = rewardEnabled;
            rewardEnabledSet = true;
            return this;
        }

        public Builder setRewardAllowed(boolean rewardAllowed) {
            this.rewardAllowed = rewardAllowed;
            rewardAllowedSet = true;
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        /**
         * No Set flag here, so no default applies and an unset schemeName builds false.
         */
        public Builder setSchemeName(boolean schemeName) {
            this.schemeName = schemeName;
            return this;
        }

        public Builder setDrawId(String drawId) {
            this.drawId = drawId;
            return this;
        }

        public Builder setDelayMillis(String delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setLogLevel(String logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        // The host's own names (AppSdkManager): the fields above where one fits, the others in HostValues.
        private HostValues host = new HostValues();

        /**
         * Host-named aliases: those that match a field delegate to its set* method, so that
         * method's Set flag follows; the rest write straight into host.
         */
        public Builder appId(String value) { return setAppId(value); }
        public Builder platform(int value) { host.platform = value; return this; }
        public Builder apiKey(String value) { return setApiKey(value); }
        public Builder apiSecret(String value) { return setApiSecret(value); }
        public Builder appKey(String value) { return setAppKey(value); }
        public Builder appSecret(String value) { return setAppSecret(value); }
        public Builder userAgent(String value) { return setUserAgent(value); }
        public Builder channel(String value) { return setChannel(value); }
        public Builder channelValue(String value) { host.channelValue = value; return this; }
        public Builder title(String value) { return setTitle(value); }
        public Builder subtitle(String value) { return setSubtitle(value); }
        /**
         * Overload chosen by argument type: versionName(12) sets host.versionCode to 12 for
         * getVersionCode, while versionName("1.2") goes to the versionName field.
         */
        public Builder versionName(int value) { host.versionCode = value; return this; }
        public Builder versionName(String value) { return setVersionName(value); }
        public Builder appName(String value) { host.appName = value; return this; }
        public Builder token(ValueProvider value) { host.token = value; return this; }
        /**
         * Writes the host's string dataLimit, which is separate from the boolean that setDataLimit
         * sets.
         */
        public Builder dataLimit(String value) { host.dataLimit = value; return this; }
        public Builder userId(ValueProvider value) { host.userId = value; return this; }
        public Builder region(String value) { return setRegion(value); }
        public Builder country(String value) { return setCountry(value); }
        /**
         * Maps the language name onto the locale field, which getLocale resolves in mode 0.
         */
        public Builder language(String value) { return setLocale(value); }
        /**
         * Sets the host's string schemeName read by getSchemeName, not the boolean that
         * setSchemeName sets.
         */
        public Builder schemeName(String value) { host.schemeName = value; return this; }
        public Builder hostName(String value) { host.hostName = value; return this; }
        public Builder clientId(String value) { host.clientId = value; return this; }
        /**
         * Delegates to setProxyHost, so it also marks proxyHostSet and bypasses the default.
         */
        public Builder proxyUrl(String value) { return setProxyHost(value); }
        public Builder metaData(String value) { host.metaData = value; return this; }
        public Builder feedId(String value) { return setFeedId(value); }
        public Builder packageName(String value) { return setPackageName(value); }
        public Builder allowCellular(boolean value) { return setAllowCellular(value); }
        /**
         * Sets enabled and debugEnabled to the same value: debugMode(false) gives isEnabled false,
         * isDebug false and isReleaseMode true.
         */
        public Builder debugMode(boolean value) { setEnabled(value); return setDebugEnabled(value); }
        public Builder logEnabled(boolean value) { return setLogEnabled(value); }
        /**
         * Stores the class in the bannerClass field, returned by getBannerClass.
         */
        public Builder eventReporterClass(Class<? extends EventReporter6> value) { return setBannerClass(value); }
        public Builder presetNames(List<String> value) { host.presetNames = value; return this; }
        public Builder regionFlag(int value) { host.regionFlag = value; return this; }
        public Builder reportLevel(int value) { host.reportLevel = value; return this; }
        public Builder supportedChannels(boolean value) { host.supportedChannels = value; return this; }
        /**
         * Stores the handler as logFilter, returned by getLogFilter.
         */
        public Builder initGate(TaskHandler value) { return setLogFilter(value); }
        public Builder serverUrl(String value) { host.serverUrl = value; return this; }
        public Builder environmentFlag(String value) { host.environmentFlag = value; return this; }
        public Builder tagList(List<String> value) { return setTagList(value); }
        public Builder logConfigs(LogConfigE[] value) { return setLogConfigs(value); }
        public Builder appSid(String value) { host.appSid = value; return this; }
        /**
         * The only way to turn off the host flag that starts true.
         */
        public Builder oaidRequestEnabled(boolean value) { host.oaidRequestEnabled = value; return this; }
        public Builder policyForced(boolean value) { host.policyForced = value; return this; }

        /**
         * Fills each flagged field: when unset it takes the AdConfig3 default getter, when set it
         * keeps the stored value even if that is null or false. Example: a builder that only
         * called setMaxCount(5) builds maxCount 5, adType 1, debugEnabled true, analyticsEnabled
         * true, logConfigs null and a new empty extras map.
         */
        public AdConfig3 build() {
            int adTypeValue = !adTypeSet ? AdConfig3.getDefaultAdType() : this.adType;
            boolean debugEnabledValue = !debugEnabledSet ? AdConfig3.isDefaultDebugEnabled() : this.debugEnabled;
            String proxyHostValue = !proxyHostSet ? AdConfig3.getDefaultProxyHost() : this.proxyHost;
            String proxyPortValue = !proxyPortSet ? AdConfig3.getDefaultProxyPort() : this.proxyPort;
            boolean trackingEnabledValue = !trackingEnabledSet
                    ? AdConfig3.isDefaultTrackingEnabled() : this.trackingEnabled;
            boolean legacyFlagValue = !legacyFlagSet ? AdConfig3.isDefaultLegacyFlag() : this.legacyFlag;
            boolean hostNameValue = !hostNameSet ? AdConfig3.isDefaultHostName() : this.hostName;
            int maxCountValue = !maxCountSet ? AdConfig3.getDefaultMaxCount() : this.maxCount;
            boolean rewardAllowedValue = !rewardAllowedSet ? AdConfig3.isDefaultRewardAllowed() : this.rewardAllowed;
            boolean rewardEnabledValue = !rewardEnabledSet ? AdConfig3.isDefaultRewardEnabled() : this.rewardEnabled;
            boolean priorityValue = !prioritySet ? AdConfig3.isDefaultPriority() : this.priority;
            boolean crashReportValue = !crashReportSet ? AdConfig3.isDefaultCrashReport() : this.crashReport;
            LogConfigE[] logConfigsValue = !logConfigsSet ? AdConfig3.getDefaultLogConfigs() : this.logConfigs;
            int adSlotCountValue = !adSlotCountSet ? AdConfig3.getDefaultAdSlotCount() : this.adSlotCount;
            int pageSizeValue = !pageSizeSet ? AdConfig3.getDefaultPageSize() : this.pageSize;
            boolean analyticsEnabledValue = !analyticsEnabledSet
                    ? AdConfig3.isDefaultAnalyticsEnabled() : this.analyticsEnabled;
            boolean testModeValue = !testModeSet ? AdConfig3.isDefaultTestMode() : this.testMode;
            boolean logEnabledValue = !logEnabledSet ? AdConfig3.isDefaultLogEnabled() : this.logEnabled;
            // getDefaultExtras returns a raw Map, hence the raw local; it is a new HashMap on each
            // build.
            Map extrasValue = !extrasSet ? AdConfig3.getDefaultExtras() : this.extras;
            // Arguments must stay in the constructor's parameter order; fields without flags pass
            // their current builder values directly.
            AdConfig3 built = new AdConfig3(adTypeValue, enabled, title, subtitle, appId, appKey, appSecret, channel,
                    versionName, extraKey, userAgent, packageName, placementId, logTag, logLevel, timeoutMillis,
                    retryCount, splashEnabled, cacheDir, sourceType, jsonSource, bannerId, interstitialId, splashId,
                    rewardId, nativeId, feedId, drawId, fallbackId, extraId, cacheKey, debugEnabledValue,
                    proxyHostValue, proxyPortValue, testIds, allowCellular, preload, region, country, keyword, locale,
                    appVersion, buildNumber, mediaUrl, muted, trackingEnabledValue, legacyFlagValue, fallbackKey,
                    cacheEnabled, sdkPath, reportUrl, configUrl, schemeName, hostNameValue, maxCountValue,
                    rewardAllowedValue, rewardEnabledValue, delayMillis, priorityValue, bannerClass, listenerClass,
                    errorHandler, interceptor, activityClass, logFilter, apiKey, apiSecret, crashReportValue,
                    logConfigsValue, dataLimit, adSlotCountValue, tagList, pageSizeValue, callback,
                    analyticsEnabledValue, testModeValue, logEnabledValue, extrasValue);
            // Shares the builder's HostValues rather than copying it, so host methods called on
            // this builder after build change what the built config's host getters return.
            built.host = this.host;
            return built;
        }

        public Builder setJsonSource(JsonSource jsonSource) {
            this.jsonSource = jsonSource;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder setBannerClass(Class<? extends EventReporter6> bannerClass) {
            this.bannerClass = bannerClass;
            return this;
        }

        public Builder setExtraKey(String extraKey) {
            this.extraKey = extraKey;
            return this;
        }

        public Builder setBannerId(String bannerId) {
            this.bannerId = bannerId;
            return this;
        }

        /**
         * Marking the flag lets true override the false default, and an explicit false is kept as
         * well.
         */
        public Builder setCrashReport(boolean crashReport) {
            this.crashReport = crashReport;
            crashReportSet = true;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setActivityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setRewardId(String rewardId) {
            this.rewardId = rewardId;
            return this;
        }

        /**
         * Sets the builder's value; a built config can still change it later through its own
         * setTestMode.
         */
        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            testModeSet = true;
            return this;
        }

        public Builder setErrorHandler(StatusCallback errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setAllowCellular(boolean allowCellular) {
            this.allowCellular = allowCellular;
            return this;
        }

        /**
         * Stored as given; null or zero length is handled only by the two fallback getters.
         */
        public Builder setFallbackKey(String fallbackKey) {
            this.fallbackKey = fallbackKey;
            return this;
        }

        /**
         * Stored raw; resolution against the source table happens only in the built config's
         * getAppKey.
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setInterceptor(FinishCallback interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * No Set flag, so an unset dataLimit builds false.
         */
        public Builder setDataLimit(boolean dataLimit) {
            this.dataLimit = dataLimit;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setLogFilter(TaskHandler logFilter) {
            this.logFilter = logFilter;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setProxyPort(String proxyPort) {
            this.proxyPort = proxyPort;
            proxyPortSet = true;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The flag lets any value be chosen, including 0; setMaxCount(-1) ends the same as never
         * calling it.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            maxCountSet = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setCacheEnabled(String cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setSdkPath(String sdkPath) {
            this.sdkPath = sdkPath;
            return this;
        }

        public Builder setTagList(List<String> tagList) {
            this.tagList = tagList;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            trackingEnabledSet = true;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            logEnabledSet = true;
            return this;
        }

        public Builder setSplashEnabled(String splashEnabled) {
            this.splashEnabled = splashEnabled;
            return this;
        }

        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        /**
         * Marks pageSizeSet, though the default it replaces is also 0.
         */
        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            pageSizeSet = true;
            return this;
        }

        /**
         * Keeps the map by reference, so later changes to it are visible through the built config;
         * a null map is kept as null.
         */
        public Builder setExtras(Map<String, List<String>> extras) {
            this.extras = extras;
            extrasSet = true;
            return this;
        }

        /**
         * Marks the flag; the default it replaces is 0.
         */
        public Builder setAdSlotCount(int adSlotCount) {
            this.adSlotCount = adSlotCount;
            adSlotCountSet = true;
            return this;
        }

        /**
         * Deprecated setter for legacyFlag; calling it marks legacyFlagSet so the given value
         * survives build.
         */
        @Deprecated
        public Builder setLegacyFlag(boolean legacyFlag) {
            this.legacyFlag = legacyFlag;
            legacyFlagSet = true;
            return this;
        }

        /**
         * Plain field with no Set flag; debugMode also writes it.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /**
         * Marking the flag means setAdType(0) builds 0, not the default 1.
         */
        public Builder setAdType(int adType) {
            this.adType = adType;
            adTypeSet = true;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBuildNumber(String buildNumber) {
            this.buildNumber = buildNumber;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setExtraId(String extraId) {
            this.extraId = extraId;
            return this;
        }

        public Builder setSourceType(AppSdk.Callback sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setFeedId(String feedId) {
            this.feedId = feedId;
            return this;
        }

        /**
         * Stored as a boolean; the built config's getPriority turns it into 1 or 0.
         */
        public Builder setPriority(boolean priority) {
            this.priority = priority;
            prioritySet = true;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setSplashId(String splashId) {
            this.splashId = splashId;
            return this;
        }

        /**
         * Needed to turn debug off, since an unset value builds true.
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            debugEnabledSet = true;
            return this;
        }

        public Builder setListenerClass(Class<? extends DelayedTask> listenerClass) {
            this.listenerClass = listenerClass;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        /**
         * Marks hostNameSet; the default it replaces is false.
         */
        public Builder setHostName(boolean hostName) {
            this.hostName = hostName;
            hostNameSet = true;
            return this;
        }

        /**
         * Joins the builder's current raw values between StringDecoder.decode labels. Defaults
         * aren't applied yet, so an unset debugEnabled prints false although build() would make it
         * true; host values and Set flags are not printed.
         */
        @Override
        public String toString() {
            // Arrays.deepToString prints the elements of logConfigs (or null) instead of the
            // array's identity; every other field relies on string concatenation, which prints
            // null for null references.
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + adType
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + title
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + subtitle
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appSecret
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + versionName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + userAgent
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + logLevel
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutMillis
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheDir
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonSource
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bannerId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + interstitialId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + feedId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + drawId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + debugEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyHost
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyPort
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + testIds
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + allowCellular
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + preload
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + region
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + country
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + locale
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + buildNumber
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaUrl
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + muted
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + trackingEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + legacyFlag
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkPath
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportUrl
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + configUrl
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + schemeName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + hostName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardAllowed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + delayMillis
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + priority
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bannerClass
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + listenerClass
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorHandler
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + interceptor
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + activityClass
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + logFilter
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + apiKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + apiSecret
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + crashReport
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.deepToString(logConfigs)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + dataLimit
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlotCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + tagList
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageSize
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + callback
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + analyticsEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + testMode
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + logEnabled
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
