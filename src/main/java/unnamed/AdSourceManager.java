package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the ad platform providers: registers them from the configuration and initializes them.
 */
public class AdSourceManager {

    // Singleton instance
    private static AdSourceManager instance;

    // Registered providers by source name
    private Map<String, BaseAdProvider> platforms;

    // Configuration provider
    private AdConfig3 sourceConfigProvider;

    private static final Map<String, Class<? extends BaseAdProvider>> adapterClasses = new HashMap<>();

    private final String[] preloadPlatformKeys = {};
    // Whether the preload platforms have been initialized
    private boolean preloadFinished= false;

    private static final Map<String, ReflectionInfo> registeredConfigs = new HashMap<>();

    private Set<String> loadedPlatformNames;

    private boolean anyBlank(String... values) {
        if (values == null || values.length == 0) return false;
        for (String val : values) {
            if (TextUtils.isEmpty(val)) return true;
        }
        return false;
    }

    private boolean canLoadAds() {
        if (AppSdk.getConfig() == null) return false;
        return !UserSessionManager.getInstance().isAdRestricted();
    }

    /**
     * Returns the singleton instance.
     *
     * @return AdSourceManager instance
     * @throws RuntimeException when the instance is not initialized
     */
    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    private void notifyCallback(ResultCallback2 callback, boolean ok, String msg) {
        if (callback == null) return;
        callback.onResult(ok, msg);
    }

    /**
     * Validates the SDK adapter version compatibility in debug mode.
     *
     * @param key Ad source identifier
     * @return Always true; throws when the versions do not match
     */
    private boolean checkSdkVersion(String key) {
        if (AppSdk.isDebugMode()) {
            VersionHelper.AdVersionInfo loaded = VersionHelper.loadAdInfo(key);
            VersionHelper.AdVersionInfo adInfo = VersionHelper.getAdInfo(key);
            if (loaded != null && loaded.getTargetCode() < adInfo.getTargetCode()) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.getTargetName());
            }
        }
        return true;
    }

    public static void registerConfig(ReflectionInfo info) {
        if (info == null || TextUtils.isEmpty(info.signature)) return;
        registeredConfigs.put(info.signature, info);
    }

    private void createPlatform(String key, String... extraValues) {
        Class<? extends BaseAdProvider> clz = adapterClasses.get(key);
        if (clz == null) throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (anyBlank(extraValues)) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + clz.getSimpleName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        BaseAdProvider platform = null;
        try {
            platform = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWarn(null, clz.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (platform != null) {
            platforms.put(platform.getSourceName(), platform);
            loadedPlatformNames.add(key.toUpperCase());
            LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + platform.getClass().getSimpleName());
        }
    }

    /**
     * Initializes the ad source manager once and returns the instance.
     *
     * @param config Configuration provider
     * @return AdSourceManager instance
     */
    public static AdSourceManager init(AdConfig3 config) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    AdSourceRegistrar.registerAll();
                    instance = new AdSourceManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * @param config Configuration provider
     */
    private AdSourceManager(AdConfig3 config) {
        this.sourceConfigProvider = config;
        this.loadedPlatformNames = new HashSet<>();
        this.registerAllPlatforms();
    }

    /**
     * Registers the ad platforms whose configuration values are all set.
     */
    private void registerAllPlatforms() {
        if (platforms == null) {
            platforms = new HashMap<>();
        } else {
            platforms.clear();
        }
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getSubtitle());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getAppId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getSchemeName());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getTitleValue(), sourceConfigProvider.getFeedAdId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getNativeAdId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getLiliAdId(), sourceConfigProvider.getInterstitialAdId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getRegion());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getAppIdValue());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getRewardId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getCrashHandler(), sourceConfigProvider.getCacheKey());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getAppKey());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getExtraAppId());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getBuildNumber());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getAppSecret());
        addPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfigProvider.getReportHost(), sourceConfigProvider.getFallbackId());

        if (canLoadAds()) {
            // Initialize the preload platforms
            initPreloadPlatforms();
        }

    }

    /**
     * Instantiates a single ad source from its adapter class.
     *
     * @param key        Ad source identifier
     * @param adapterClz Adapter class
     */
    private void instantiatePlatform(String key, Class<? extends BaseAdProvider> adapterClz) {
        BaseAdProvider platform = null;
        try {
            platform = adapterClz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platform != null) {
            platforms.put(platform.getSourceName(), platform);
            loadedPlatformNames.add(key.toUpperCase());
        }
    }

    /**
     * Returns the registered reflection configuration.
     *
     * @param key Signature of the configuration
     * @return The configuration, or null
     */
    @Nullable
    public static ReflectionInfo getRegisteredConfig(String key) {
        return registeredConfigs.get(key);
    }

    /**
     * Adds the ad source to the loader.
     *
     * @param key Ad source identifier
     * @return Whether a real provider was found
     */
    private boolean putPlatform(String key) {
        BaseAdProvider platform = resolvePlatform(key);
        platforms.put(key, platform);
        return !(platform instanceof NoopAdLoader);
    }

    /**
     * Adds an ad source when all its configuration values are set.
     *
     * @return Whether it was successfully added
     */
    private boolean addPlatform(String key, String... extraValues) {
        if (anyBlank(extraValues)) return false;

        boolean success = this.putPlatform(key);
        if (success && this.checkSdkVersion(key)) {
            loadedPlatformNames.add(key.toUpperCase());
        }
        return success;
    }

    /**
     * Loads the remaining ad sources from the configuration.
     */
    public void loadAllSources() {
        Map<String, AdSourceIDConfig> allPlatformConfigs = AdSourceConfigManager.getInstance().getAllConfigs();
        for (String key : allPlatformConfigs.keySet()) {
            AdSourceIDConfig config = allPlatformConfigs.get(key);
            if (!loadedPlatformNames.contains(key) && config != null) {
                List<String> configValues = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) configValues.add(config.appId);
                if (!TextUtils.isEmpty(config.appKey)) configValues.add(config.appKey);
                if (!TextUtils.isEmpty(config.appSecret)) configValues.add(config.appSecret);

                String[] values = configValues.toArray(new String[0]);
                if (AppSdk.isDebugMode()) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + config.toString());
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + values.length);
                }
                if (adapterClasses.containsKey(key)) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.createPlatform(config.platform, values);
                } else {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.addPlatform(config.platform, values);
                }
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Sets the debug mode on all platforms.
     *
     * @param isDebug Whether debug mode is on
     */
    public void setDebugMode(boolean isDebug) {
        if (platforms == null) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        for (BaseAdProvider source : platforms.values()) {
            source.logStatus(isDebug);
        }
    }

    /**
     * Initializes the ad platform if it is not running yet.
     *
     * @param key Ad source identifier
     */
    public void initPlatform(String key) {
        BaseAdProvider platform = getPlatform(key);
        if (platform != null) {
            if (platform.isRunning()) {
                return;
            }
            synchronized (key) {
                if (!platform.isRunning()) {
                    platform.doLoad(AppSdk.getApplication(), AppSdk.getConfig());
                }
            }

        }
    }

    /**
     * Initializes the preload platforms once.
     */
    public void initPreloadPlatforms() {
        if (preloadFinished) return;
        for (String preload : platforms.keySet()) {
            BaseAdProvider platform = getPlatform(preload);
            if (platform != null) {
                if (platform.isRunning()) continue;

                synchronized (preload) {
                    if (!platform.isRunning() && !platform.isRewarded()) {
                        platform.doLoad(AppSdk.getApplication(), AppSdk.getConfig());
                    }
                }
            }
        }
        preloadFinished = true;
    }

    /**
     * Initializes the ad platform asynchronously and reports the result.
     *
     * @param key      Ad source identifier
     * @param callback Receives the result
     */
    public void initPlatformAsync(String key, ResultCallback2 callback) {
        BaseAdProvider platform = getPlatform(key);
        if (platform == null) {
            notifyCallback(callback, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (platform.isRunning()) {
            notifyCallback(callback, true, "");
            return;
        }

        synchronized (key) {
            if (!platform.isRunning()) {
                platform.loadAd(AppSdk.getApplication(), AppSdk.getConfig(), new BaseAdProvider.LoadCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        notifyCallback(callback, success, message);
                    }
                });
            } else {
                notifyCallback(callback, true, "");
            }
        }
    }

    /**
     * Returns the ad platform by its identifier.
     *
     * @param key Ad source identifier
     * @return BaseAdProvider instance
     */
    public BaseAdProvider getPlatform(String key) {
        return platforms.get(key);
    }

    /**
     * Returns all registered ad platforms.
     *
     * @return List of BaseAdProvider instances
     */
    public List<BaseAdProvider> getAllPlatforms() {
        return new ArrayList<>(platforms.values());
    }

    /**
     * Finds the provider for the tag; falls back to a stub when none is found.
     *
     * @param key Ad source identifier
     */
    public BaseAdProvider resolvePlatform(String key) {
        // Look up the provider in the loader factory
        BaseAdProvider adSource = PlatformRegistry.getSourceByName(key);
        if (adSource != null) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
                    + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            adSource = new NoopAdLoader(key);
        }
        return adSource;
    }

    /**
     * Returns the identifiers of the loaded ad platforms.
     *
     * @return Unmodifiable view of the loaded platform identifiers
     */
    public Set<String> getLoadedPlatformNames() {
        return Collections.unmodifiableSet(this.loadedPlatformNames);
    }
}
