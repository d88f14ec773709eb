/*
 * Static facade for an Android ad and analytics SDK: it keeps the Application, the ad
 * configuration and login state in static fields, and passes most public calls to services looked
 * up in ServiceRegistry or to singleton managers. Startup runs either preInit followed by init, or
 * init alone. preInit sets initializing and runs initLibraries, so init then skips that step; init
 * sets initialized once its core setup has finished. Many entry points only log a warning and
 * return when neither flag is set, while others throw through ensureInitialized. The current
 * process name decides whether startup goes ahead, whether main-process work runs and whether the
 * plugin loads.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.log.LogConfigE;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.convert.Convert;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 入口，持有 Application 上下文和配置。
 * <p>
 * 提供两级初始化：
 * <ul>
 *   <li>{@link #setup}: 仅设置上下文和开关</li>
 *   <li>{@link #init}: 完整初始化</li>
 * </ul>
 */
public class AppSdk {

    private static final int FLAG_ONE = 1;

    private static final int FLAG_TWO = 2;

    /**
     * Only ever read in the shown code; isReady reports it.
     */
    private static boolean ready = false;
    /**
     * Login callback shared by setListener and by both branches of fetchUserInfo.
     */
    private static WechatCallback listener;
    /**
     * Holds the process name from AppUtils3.getProcessName, despite the field name. It is only
     * refilled while empty, so the first non-empty result stays for the life of the process.
     */
    private static String cachedChannel = null;
    /**
     * Shared, mutable builder that putParam, putFlag and putText fill in and return.
     * resolveUniqueId reads its senary value back.
     */
    private static RecordHolder paramBuilder = new RecordHolder();
    /**
     * Set to true by preInit before it runs initLibraries, and cleared by init once its core setup
     * is done. Guarded entry points accept this state as well as initialized.
     */
    private static boolean initializing = false;
    /**
     * Written by setDeviceKey and returned as-is by getPendingUserKey. Nothing else reads it.
     */
    private static String userKey = null;
    // SDK 对应的 Application
    private static Application app;

    // 广告配置
    private static AdConfig3 config;

    // 用户Token（值 + 过期时间）
    private static TimedValue token;

    /**
     * Becomes true only after init gets past the excluded-process check and the config manager
     * steps. An excluded process leaves it false, so every guarded call there keeps warning.
     */
    private static boolean initialized;

    /**
     * Latest token passed to saveToken before initialization. A later call replaces an earlier
     * one, so only one token is committed by flushDeferredToken.
     */
    private static String pendingToken = null;

    private AppSdk() {
    }

    /**
     * 获取应用上下文，未设置时回退到 Utils.getApp()。
     */
    public static Application getApplication() {
        // Before setup, init or preInit stores the Application, callers still get the context that
        // Utils holds.
        return app != null ? app : Utils.getApp();
    }

    public static AdConfig3 getConfig() {
        return config;
    }

    public static void setConfig(AdConfig3 adConfig) {
        config = adConfig;
    }

    public static String getChannelId() {
        // Returns the cached process name, not a device identifier. isMainProcess,
        // checkProcessAllowed and checkPackageAndLoad all compare against this value.
        return getDeviceId(app);
    }

    public static String resolveChannel(Context context) {
        // Priority order: the config's user-agent value first, then in debug mode a non-null value
        // from ReflectionBridge replaces it, then ChannelStore fills an empty result, and finally
        // a built-in default. With a null context only the config value and the default apply.
        String channel = config != null ? config.getUserAgentValue() : null;
        if (context != null) {
            if (isDebugMode()) {
                String reflectChannel = ReflectionBridge.getStringValue();
                if (reflectChannel != null) {
                    channel = reflectChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelStore.getChannel(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return channel;
    }

    public static String getChannel() {
        return resolveChannel(app);
    }

    public static String getDeviceId(Context context) {
        // If getProcessName returns empty, nothing is cached and the lookup repeats on the next
        // call. Any later context argument is ignored once the cache is filled.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = AppUtils3.getProcessName(context);
        }
        return cachedChannel;
    }

    public static void setDeviceKey(final String key) {
        userKey = key;
    }

    public static String getSessionKey() {
        // Throws before init has completed, because the config is read directly afterwards.
        ensureInitialized();
        String adId = config.getLogTagName();
        return adId;
    }

    public static String getConfigTag() {
        return config.getTag();
    }

    public static String getAppId() {
        return config != null ? config.getChannel() : "";
    }

    public static String getSecretKey() {
        return config != null ? config.getExtraId() : "";
    }

    /**
     * 获取 SDK 版本号码。
     *
     * @return 版本号，服务不可用时为 0
     */
    public static int getSdkVersionCode() {
        SdkHost sdkInfo = ServiceRegistry.getService(SdkHost.class);
        // Returns 0 when no SdkHost service is registered, for example before ServiceRegistry.init
        // has run in initLibraries.
        return sdkInfo != null ? sdkInfo.getSDKVersionCode() : 0;
    }

    public static String getAccessToken() {
        // Returns null rather than throwing when the AdRequestSource service is absent. The value
        // returned is the service's placement id.
        AdRequestSource accountInfo = ServiceRegistry.getService(AdRequestSource.class);
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.getPlacementId();
    }

    public static String getUserTag() {
        SdkHost sdkInfo = ServiceRegistry.getService(SdkHost.class);
        return sdkInfo != null ? sdkInfo.getAppId() : "";
    }

    public static String getAliUserId2() {
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        // Both the service and its cached UserInfo must exist; otherwise the result is null.
        if (ah != null && ah.getUserInfo() != null) {
            return ah.getUserInfo().getAliUserId();
        }
        return null;
    }

    public static void setTokenWithExpiry(final String tokenValue, final long expireTimestamp) {
        // Replaces any earlier token in full. The expiry is stored alongside the value, and
        // nothing here checks it.
        token = new TimedValue(tokenValue, expireTimestamp);
    }

    public static boolean hasToken() {
        // A token with an empty value counts as no token.
        return token != null && !TextUtils.isEmpty(token.getValue());
    }

    public static TimedValue getToken() {
        return token;
    }

    // 在初始化完成前保存的 token 于此时提交
    private static void flushDeferredToken() {
        // Runs at the end of init, after initialized is set, so saveToken takes the commit path
        // here instead of stashing the value again. The stash is cleared only after the commit
        // call returns.
        if (!TextUtils.isEmpty(pendingToken)) {
            saveToken(pendingToken);
            pendingToken = null;
        }
    }

    public static RecordHolder getParamBuilder() {
        return paramBuilder;
    }

    public static WechatCallback getListener() {
        return listener;
    }

    public static void setListener(final WechatCallback wechatCallback) {
        // Stores the callback locally first so that fetchUserInfo can reach it, then hands it to
        // the AdLoadListener service.
        listener = wechatCallback;
        AdLoadListener provider = ServiceRegistry.getService(AdLoadListener.class);
        provider.notifySuccess(wechatCallback);
    }

    public static int getConfigValue() {
        // Throws before init; after init it returns the config's default timeout.
        ensureInitialized();
        return config.getTimeoutDefault();
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static boolean isDebugMode() {
        // A missing config means debug mode is off. resolveChannel, initLibraries and init all
        // branch on this.
        AdConfig3 adConfig = config;
        if (adConfig == null) {
            return false;
        }
        return adConfig.isEnabled();
    }

    public static boolean isPrivacyAllowed() {
        // Level 1 means not allowed. With no config the level is 1, so this returns false until a
        // config is set.
        return getPrivacyLevel() != 1;
    }

    public static int getPrivacyLevel() {
        AdConfig3 adConfig = config;
        if (adConfig == null) {
            return 1;
        }
        return adConfig.getAdType();
    }

    public static boolean isAdAllowed() {
        // Requires at least the preInit state. The availability manager can still block ads after
        // that.
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return !AppAvailabilityManager.getInstance().isBlocked();
    }

    /**
     * 完整初始化（仅执行一次）。
     *
     * @param application Application 上下文
     * @param adConfig    广告配置信息
     */
    @MainThread
    public static void init(Application application, AdConfig3 adConfig) {
        // Runs on every call, even after initialization has finished, so each call resets the
        // stored Application and calls the privacy manager with false and true.
        setup(application, false);

        // 幂等检查
        if (initialized) {
            return;
        }

        // 调试模式下 userAgent 必须为数字
        if (adConfig.isEnabled()) {
            String userAgentValue = adConfig.getUserAgentValue();
            if (!TextUtils.isEmpty(userAgentValue)) {
                Integer.parseInt(userAgentValue);
            }
        }

        // The Application and config are stored before AppContextHolder and EventNotifier start,
        // because later steps read them through the static fields.
        Utils.init(application);
        app = application;

        LogUtilsSetup:
        {
            LogUtils.setEnabled(adConfig.isEnabled());
            config = adConfig;
        }

        AppContextHolder.init(application);
        AppUtils3.getFirstInstallTime(application);
        SystemClock.currentThreadTimeMillis();
        EventNotifier.getInstance().init(app, adConfig);

        // 被排除的进程不继续初始化
        if (!checkProcessAllowed(application)) {
            return;
        }

        enableHiddenApi();

        UserSessionManager.getInstance().loadCache();

        DeviceInfo.initUserAgent(app);

        // preInit sets initializing and has already run initLibraries, so this avoids a second
        // lifecycle-callback registration and a second MMKV and ServiceRegistry setup.
        if (!initializing) {
            initLibraries();
        }

        AdLogReporter.reportTaskState(adConfig);

        // Config steps run in a fixed order: load the stored config, then the daily refresh check,
        // then any pending sync.
        AdCacheStore.getTimeline();
        AdConfigManager.getInstance().loadConfig();
        AdConfigManager.getInstance().checkDailyRefresh();
        AdConfigManager.getInstance().runPendingSync();
        DownloadInitializer.initDownloader(app);
        AdSourceManager.init(adConfig);

        // The flags flip only after the core services are ready. From here on, guarded calls and
        // saveToken take their committed paths.
        initialized = true;
        initializing = false;

        // 仅主进程执行
        if (isMainProcess(app)) {
            AdReportManager.getInstance(application).reportLaunch();
            ProcessLifecycleObserver.init();
            runStartupTasks(application);
            DeviceFingerprintManager.initSdk(app);
        }

        // A negative max count keeps the cache manager's existing expiry. Zero and above are
        // passed on as minutes; for example, 30 sets a 30-minute expiry.
        if (adConfig.getMaxCount() >= 0) {
            AdCacheManager2.getInstance().setExpiryMinutes(adConfig.getMaxCount());
        }

        // The plugin is considered only when a report URL is configured. Otherwise the only result
        // is a warning.
        if (!TextUtils.isEmpty(adConfig.getReportUrl())) {
            checkPackageAndLoad();
        } else {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        flushDeferredToken();

        AppInstallTracker.getInstance().onResume();

        // 仅调试模式
        if (isDebugMode()) {
            ReflectionBridge.initWithApplication(application);
            SignatureChecker.reportSignature(application);
        }

        // Registered in every process that gets this far, whatever the debug or main-process
        // state.
        new ScreenshotObserver().registerObserver(application);
    }

    /**
     * 仅设置上下文和开关。
     *
     * @param application Application 上下文
     * @param flag        传给 PrivacyPolicyManager 的开关
     */
    public static void setup(Application application, boolean flag) {
        // Always passes true as the second privacy flag. Use setupInternal to control both.
        setupInternal(application, flag, true);
    }

    public static void setupInternal(Application application, boolean flag, boolean extraFlag) {
        // Sets only the Application and the privacy switches. Config and libraries stay untouched,
        // so the SDK is not usable until preInit or init runs.
        app = application;
        PrivacyPolicyManager.getInstance().setEnabled(flag, extraFlag);
    }

    /**
     * 请求 OAID。
     */
    public static void prefetchAd() {
        // Throws when OAID requests are disabled in the config. Internal callers check that flag
        // before they call. The callback passed on is empty, so the result is not acted on here.
        if (!config.isOaidRequestEnabled()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        OaidManager.getInstance(app).getOaid(app, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void attachActivity(final Activity activity) {
        PrivacyPolicyManager.getInstance().revokePolicy(activity);
    }

    /**
     * 是否为主进程。
     *
     * @param context 上下文
     * @return true 为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Compares the cached process name with the package name. For example, a process named
        // after the package plus a suffix counts as secondary.
        return TextUtils.equals(getChannelId(), context.getPackageName());
    }

    public static void registerListener(final String chatPath, final ResultCallback2 chatPathCallback) {
        AdSourceManager.getInstance().initPlatformAsync(chatPath, chatPathCallback);
    }

    /**
     * @return 未初始化返回 null
     */
    @Nullable
    public static ContextLoader getAdService() {
        // Returns null until init finishes, even after preInit, because only initialized is
        // checked.
        if (initialized) {
            return ServiceRegistry.getService(ConfigConstants.class);
        }
        return null;
    }

    /**
     * @return 未初始化返回 null
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuy() {
        // Same gate as getAdService; preInit alone is not enough.
        if (initialized) {
            return ServiceRegistry.getService(AdFunctions.class);
        }
        return null;
    }

    public static void startTask() {
        // Throws unless the config allows cellular use. runStartupTasks checks that flag before it
        // calls.
        if (!config.isAllowCellular()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        PermissionRequester2.getInstance().updateSdkStatus(app);
    }

    /**
     * {@link #init} 执行完成后为 true。
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDataCollect(boolean productDebug) {
        AdConfig3 adConfig = config;
        if (adConfig == null) {
            return;
        }
        // AdSourceManager.init is called with the current config and its returned instance
        // receives the flag. With no config this does nothing.
        AdSourceManager.init(adConfig).setDebugMode(productDebug);
    }

    public static AdListenerRegistry getInstance() {
        return AdListenerRegistry.getInstance();
    }

    public static void openActivity(final Activity activity) {
        // Needs at least the preInit state; otherwise it logs a warning and the bridge is never
        // reached.
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        ReflectionBridge.launchForActivity(activity);
    }

    public static boolean isLoggedIn() {
        // Returns the privacy manager's enabled flag, which fetchUserInfo also treats as a reason
        // to skip loading user data.
        return PrivacyPolicyManager.getInstance().isEnabled();
    }

    /**
     * 获取当前顶部的 Activity。
     */
    public static Activity getTopActivity() {
        return ActivityTracker2.getCurrentActivity();
    }

    public static void setUserProperty(String value) {
        // Passes the value straight to PermissionRequester2.recordTime; getStoredLong reads stored
        // times back from the same object.
        PermissionRequester2.getInstance().recordTime(value);
    }

    public static String getUserId() {
        // Returns null when the service or its cached UserInfo is missing.
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        if (ah != null) {
            UserInfo info = ah.getUserInfo();
            if (info != null) {
                return info.getUserId();
            }
        }
        return null;
    }

    /**
     * 保存 token；未初始化时暂存，初始化完成后再提交。
     */
    public static void saveToken(final String tokenValue) {
        // Before init the token is only stashed. An empty token stashed here is skipped by
        // flushDeferredToken.
        if (!initialized) {
            pendingToken = tokenValue;
            return;
        }
        ensureInitialized();
        // After initialization, empty tokens are ignored. A non-empty token is written into the
        // config through setPackageName and reported with reportKey.
        if (TextUtils.isEmpty(tokenValue)) {
            return;
        }
        AdConfig3 adConfig = config;
        if (adConfig != null) {
            adConfig.setPackageName(tokenValue);
        }
        AdReportManager.getInstance(app).reportKey(tokenValue);
    }

    public static void checkUpdate(Context context) {
        // Requires full initialization, not just preInit. The logout manager is then asked for
        // config with both arguments null.
        if (!isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogoutManager.getInstance(context).requestConfig(null, null);
    }

    public static void showMessage(Context configName, String message) {
        // Passes the context and message to ChainChecker unchanged. reportActivity feeds the same
        // checker a JSON string.
        ChainChecker.check(configName, message);
    }

    /**
     * The four event methods below share the same gate. Only this one uses report; the others use
     * reportWithCallback or trackEventWithData.
     */
    public static void reportEvent(final JSONObject params) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        EventTracker3.getInstance().report(params);
    }

    /**
     * Same underlying call as reportEventNow, with null for both extra arguments.
     */
    public static void trackEvent(final JSONObject params) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        EventTracker3.getInstance().reportWithCallback(params, null, null);
    }

    public static void reportEventNow(final JSONObject params) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        EventTracker3.getInstance().reportWithCallback(params, null, null);
    }

    public static void reportCustomEvent(String eventId, final JSONObject data) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        EventTracker3.getInstance().trackEventWithData(eventId, data);
    }

    public static void dispatchEvent(String first, String second, String third, String fourth) {
        EventReporter4.reportConfigEvent(first, second, third, fourth);
    }

    public static void reportStatus(int status, String errorMsg) {
        // Status codes 5, 6, 7, 10, 10029 and 10030 are dropped silently. Any other code, for
        // example 3, is forwarded with its message to the session manager.
        switch (status) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
                return;
        }
        UserSessionManager.getInstance().reportCheckedEvent(status, errorMsg);
    }

    public static void setReportLevel(int reportLevel2) {
        // Passes the level to postSyncEvent without checking its range.
        UserSessionManager.getInstance().postSyncEvent(reportLevel2);
    }

    public static void addEventCallback(ResultCallback3 resultCallback3) {
        // Passes false as the second argument to fetchInfo.
        UserSessionManager.getInstance().fetchInfo(resultCallback3, false);
    }

    public static void reportEmptyEvent() {
        AdReportManager.getInstance(app).reportEmpty();
    }

    public static void reportActivity(Activity activity) {
        // Only a fully initialized SDK builds the payload. Any exception while building it is
        // printed and the call ends with no effect.
        if (!isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            JSONObject options = new JSONObject();
            // Builds an outer object with one string entry and one nested object. The nested
            // object holds the level name joined to the app name, plus a true flag. Both go to
            // ChainChecker as a JSON string.
            options.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    DeviceInfoUtils2.getLevelName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + AppUtils.getAppName());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            options.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            ChainChecker.check(activity, options.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shutdown() {
        // Increments a usage counter; nothing is torn down here despite the method name.
        UsageCounter.getInstance().increment();
    }

    public static void putCacheLong(final String key, final long value) {
        // Goes through the report manager, while getStoredLong reads from PermissionRequester2, so
        // values stored here are not guaranteed to come back from that method.
        AdReportManager.getInstance(app).reportLong(key, value);
    }

    public static long getStoredLong(final String key) {
        PermissionRequester2 sdk = PermissionRequester2.getInstance();
        return sdk.getStoredTime(key);
    }

    public static void logEvent(final String key, final String value) {
        MessageBus sdk = MessageBus.getDefault();
        // Wraps the pair in a PageList with type 0 and posts it on the default MessageBus.
        PageList event = new PageList(0, new NameValue(key, value));
        sdk.post(event);
    }

    public static void registerAdListener(Context context, WechatCallback listener) {
        AdLoadListener provider = ServiceRegistry.getService(AdLoadListener.class);
        // Passes the fixed value 1 as the second argument to showAd.
        provider.showAd(context, 1, listener);
    }

    public static void showRewardAd(Activity activity, boolean isVideoReward, AdResultListener adListener) {
        AdSdkBridge provider = ServiceRegistry.getService(AdSdkBridge.class);
        provider.loadAd(activity, isVideoReward, adListener);
    }

    public static void showInterstitialAd(Activity activity, AdResultListener simpleAdListener) {
        AdSdkBridge provider = ServiceRegistry.getService(AdSdkBridge.class);
        // Same call as showRewardAd with the video flag always set to true.
        provider.loadAd(activity, true, simpleAdListener);
    }

    public static void addSessionCallback(String path, AdResultCallback2 adResultCallback2) {
        // Forwards the path and callback to updateRemoteSetting.
        UserSessionManager.getInstance().updateRemoteSetting(path, adResultCallback2);
    }

    public static void registerCallback(int apiCode, AdResultCallback adResultCallback) {
        // Forwards the API code and callback to requestInfo.
        UserSessionManager.getInstance().requestInfo(apiCode, adResultCallback);
    }

    public static void queryAccountStatus(String positionId, String extra, final AdRequestSource.ResultCallback resultCallback) {
        AdRequestSource kc = ServiceRegistry.getService(AdRequestSource.class);
        // When the service is absent the callback, if any, gets a failure result with two fixed
        // strings and an empty JSON object. The call never reaches requestAd.
        if (kc == null) {
            if (resultCallback != null) {
                resultCallback.onResult(false,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new JSONObject());
            }
            return;
        }
        kc.requestAd(positionId, extra, resultCallback);
    }

    public static long getUserTimestamp() {
        AdRequestSource p = ServiceRegistry.getService(AdRequestSource.class);
        // 0 stands for no cached time when the service is missing.
        return p != null ? p.getCacheTime() : 0L;
    }

    public static boolean checkAppInstalled(String packageName) {
        // Delegates to SignatureChecker.verifySignature with the stored Application and the given
        // package name.
        return SignatureChecker.verifySignature(app, packageName);
    }

    public static void fetchUserData(String userId, final AdRequestSource.ResultCallback resultCallback) {
        AdRequestSource kc = ServiceRegistry.getService(AdRequestSource.class);
        // Same failure fallback as queryAccountStatus before the call is passed on to loadAd.
        if (kc == null) {
            if (resultCallback != null) {
                resultCallback.onResult(false,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new JSONObject());
            }
            return;
        }
        kc.loadAd(userId, resultCallback);
    }

    /**
     * 添加缓存状态监听器。
     *
     * @param listener 监听器（可使用 {@link #addCacheMonitor(LifecycleOwner, CacheListener)} 绑定到 LifecycleOwner）
     */
    public static void addCacheMonitor(@NonNull CacheListener listener) {
        // Without an owner the listener stays registered until the monitor removes it.
        AdCacheMonitor.addListener(listener);
    }

    public static void addCacheMonitor(@Nullable LifecycleOwner owner, @NonNull CacheListener listener) {
        // Binds the listener to the owner's lifecycle; a null owner is accepted by the signature.
        AdCacheMonitor.bindListener(owner, listener);
    }

    public static void setCacheCallback(int key, final CacheCallback cacheCallback) {
        // Replaces the callback stored under the given key in AdCacheMonitor.
        AdCacheMonitor.setCacheCallback(key, cacheCallback);
    }

    @Deprecated
    public static void showLogout(final Activity activity) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The tip screen opens only when the check reports true. A false result does nothing
        // visible.
        LogoutManager.getInstance(activity).checkLogoutState(confirmed -> {
            if (confirmed) {
                LogoutTipActivity.start(activity);
            }
        });
    }

    @Deprecated
    public static void logoutWithTip(final Activity activity) {
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Uses the same gate as showLogout, then asks the logout manager to show its tip directly.
        LogoutManager.getInstance(activity).showLogoutTip(activity);
    }

    public static String encodeValue(String str1) {
        // Passes the string to StringDecoder2.decrypt, whatever the method name suggests.
        return StringDecoder2.decrypt(str1);
    }

    public static String signRequest(@NonNull String str) {
        // Returns Convert.sign of the input. buildRequestJson uses the same signer.
        return Convert.sign(str);
    }

    public static RecordHolder putParam(final String key) {
        // Each put method overwrites one slot of the shared builder and returns it, so calls can
        // be chained and a later call with the same method replaces the earlier value.
        paramBuilder.setSenary(key);
        return paramBuilder;
    }

    public static RecordHolder putFlag(final String key) {
        paramBuilder.setSecondary(key);
        return paramBuilder;
    }

    public static RecordHolder putText(final String key) {
        paramBuilder.setQuinary(key);
        return paramBuilder;
    }

    public static boolean addStateListener(AdConfig2 taskAd) {
        // Returns the privacy manager's canProceed answer for the given task; nothing is
        // registered.
        return PrivacyPolicyManager.getInstance().canProceed(taskAd);
    }

    private static void fetchUserInfo() {
        // Skipped while the privacy manager reports enabled. Otherwise the user is loaded
        // asynchronously through the UserSession service.
        if (PrivacyPolicyManager.getInstance().isEnabled()) {
            return;
        }
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        ah.loadUserInfo(new com.android.volley.Response.Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo account) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}) + account.toString());
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + account.toString());
                // Success passes the loaded account to the shared listener. The error branch below
                // passes null instead, so the listener must treat null as a failed load.
                if (AppSdk.getListener() != null) {
                    AppSdk.getListener().onLoginSuccess(account);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + volleyError.getMessage());
                if (AppSdk.getListener() != null) {
                    AppSdk.getListener().onLoginSuccess(null);
                }
            }
        });
    }

    public static void detachActivity(Activity activity) {
        // Asks the privacy manager to fetch its policy config for this activity.
        PrivacyPolicyManager.getInstance().fetchPolicyConfig(activity);
    }

    public static void notifyActivityCreated(Activity activity) {
        // Throws before init, then notifies every registered platform in list order.
        ensureInitialized();
        AdSourceManager policyManager = AdSourceManager.getInstance();
        List<BaseAdProvider> platforms = policyManager.getAllPlatforms();
        for (int i = 0; i < platforms.size(); i++) {
            BaseAdProvider platform = platforms.get(i);
            platform.onActivityAttached(activity);
        }
    }

    public static void addActivityCallback(Activity activity, final AdStateListener stateListener) {
        PrivacyPolicyManager.getInstance().checkPolicy(activity, stateListener);
    }

    public static void resetSession() {
        // Throws before init. The config's source type is a Callback, defined at the end of this
        // class, and is invoked right away.
        ensureInitialized();
        AdConfig3 adConfig = config;
        AppSdk.Callback sessionConfig = adConfig.getSourceType();
        sessionConfig.onCallback();
    }

    public static void setAdEnabled(boolean enabled) {
        // Requires full initialization before it asks the preload manager to fetch positions.
        if (!isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        PreloadManager.getInstance().fetchPositions(enabled);
    }

    public static JSONObject buildUserInfoJson() {
        // With no config or no JSON source, a fresh object is built. Otherwise the config's object
        // is extended, and only keys it lacks are filled in.
        if (config == null || config.getJsonSource() == null) {
            JSONObject dataObj = new JSONObject();
            String adid;
            // If one of the first two puts fails, the partial object is returned without the
            // device-id fields.
            try {
                adid = DeviceInfo.getDeviceId(app);
                dataObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), config != null ? config.getChannel() : null);
                dataObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
                return dataObj;
            }
            try {
                // The device id is added twice, once encrypted and once encoded. An empty id gives
                // empty strings, not missing keys.
                dataObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), !TextUtils.isEmpty(adid) ? CipherUtil.encryptString(adid) : "");
                dataObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), !TextUtils.isEmpty(adid) ? Convert.encode(adid) : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataObj;
        }
        JSONObject rootObj = config.getJsonSource().toJsonObject();
        String adid = DeviceInfo.getDeviceId(app);
        try {
            // Existing values in the config's JSON are left as they are; only absent keys get the
            // encoded or encrypted id.
            if (!rootObj.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                rootObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), !TextUtils.isEmpty(adid) ? Convert.encode(adid) : "");
            }
            if (!rootObj.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                rootObj.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), !TextUtils.isEmpty(adid) ? CipherUtil.encryptString(adid) : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    public static String resolveUniqueId(Context context) {
        // A value set with putParam takes precedence; otherwise the device id of the given context
        // is used.
        String keyId = getParamBuilder().getSenary();
        if (TextUtils.isEmpty(keyId)) {
            keyId = DeviceInfo.getDeviceId(context);
        }
        return keyId;
    }

    public static void addUserListener(final UserLoadCallback userInfoListener) {
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        // Stores the callback on the UserSession service.
        ah.setSessionListener(userInfoListener);
    }

    public static void refresh() {
        // Preloading starts only after full initialization.
        if (!isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        PreloadManager.getInstance().startPreload();
    }

    public static void cancelPreload() {
        // Same gate as refresh, before the preload is cancelled.
        if (!isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        PreloadManager.getInstance().cancelPreload();
    }

    @Deprecated
    public static void resetStatus() {
        // Passes the fixed status 6 to the session manager.
        UserSessionManager.getInstance().resetStatus(6);
    }

    private static void enableHiddenApi() {
        // 仅 Android 9 及以上需要
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        // Two separate try blocks, so a failure in the first does not stop the second. The first
        // only makes a single-String constructor accessible. The second calls a static no-argument
        // method to get an instance, then sets a boolean field on it to true.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> runtimeClass = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Method declaredMethod = runtimeClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            declaredMethod.setAccessible(true);
            Object runtime = declaredMethod.invoke(null);

            Field declaredField = runtimeClass.getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            declaredField.setAccessible(true);
            declaredField.setBoolean(runtime, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 返回 false 表示当前进程不参与初始化
    private static boolean checkProcessAllowed(Application application) {
        // Defaults to allowed. A null process name or any exception during the check leaves the
        // process allowed.
        boolean allowed = true;
        try {
            String processName = getChannelId();
            if (processName != null) {
                // The process name is normalized with a regex replacement, then checked against a
                // fixed decoded string; a match excludes the process.
                String normalized = processName.replaceAll(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).contains(normalized)) {
                    allowed = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allowed;
    }

    public static void setSessionKey(String ch) {
        // Passes the value to reportWithChannel; nothing is stored in this class.
        AdReportManager.getInstance(app).reportWithChannel(ch);
    }

    public static boolean isVipUser() {
        AdRequestSource kc = ServiceRegistry.getService(AdRequestSource.class);
        // Without the AdRequestSource service this returns false; otherwise the service's ready
        // state decides.
        if (kc == null) {
            return false;
        }
        return kc.isReady();
    }

    public static void openAdPage(Activity activity, final AdLifecycleListener adLifecycleListener) {
        if (!isInitializing() && !isInitialized()) {
            // Unlike the other guarded calls, this only logs. Marking item 0 and the access check
            // run in every state.
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        StandardDialogManager.markItemChecked(0);
        AppAvailabilityManager.getInstance().checkAccess(adLifecycleListener);
    }

    public static void refreshUserInfo() {
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        // Loads the user only when the service exists and has no cached UserInfo, so a loaded user
        // is never re-fetched here.
        if (ah == null) {
            return;
        }
        if (ah.getUserInfo() != null) {
            return;
        }
        fetchUserInfo();
    }

    public static int getUserNum() {
        UserSession ah = ServiceRegistry.getService(UserSession.class);
        // 0 covers both a missing service and a missing UserInfo.
        if (ah != null) {
            UserInfo info = ah.getUserInfo();
            return info != null ? info.getMustangUserNum() : 0;
        }
        return 0;
    }

    @Deprecated
    public static boolean isAdReady() {
        // Needs at least the preInit state, then the result is the logout manager's enabled flag.
        if (!isInitializing() && !isInitialized()) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return LogoutManager.getInstance(app).isLogoutEnabled();
    }

    public static void flushReports() {
        // Asks the session manager to try a sync now.
        UserSessionManager sdk = UserSessionManager.getInstance();
        sdk.trySync();
    }

    private static void ensureInitialized() {
        // Guard used by the methods that read config without a null check. It throws an unchecked
        // exception until init completes.
        if (!initialized) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static String buildRequestJson(Context context) {
        JSONObject jsonObject = DeviceInfoUtils2.buildDeviceInfo(context);
        try {
            // The signature is computed over the device info plus the timestamp, before the
            // signature key itself is added. RequestSigner then adds its own signature to the
            // final object.
            long currentTimeMillis = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), currentTimeMillis);
            String sign = Convert.sign(jsonObject.toString());
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), sign);
            RequestSigner.addSignature(jsonObject);
        } catch (JSONException ignore) {
        }
        return jsonObject.toString();
    }

    public static String getPendingUserKey() {
        return userKey;
    }

    private static void initLibraries() {
        Utils.init(app);
        // MMKV must be initialized before anything in this process uses it. In debug mode it also
        // logs at debug level.
        MMKV.initialize(app);
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }

        // ServiceRegistry is set up here, so service lookups elsewhere return null until preInit
        // or init reaches this step.
        ServiceRegistry.init(app);
        LogConfigE[] logConfigs = config.getLogConfigs();
        // If the config has no log settings, the tag list comes from ReflectionBridge.
        if (logConfigs == null) {
            LogConfigE[] hiddenConfigs = ReflectionBridge.getLogConfigs();
            LogFilter.getInstance().disableTags(hiddenConfigs);
        } else {
            LogFilter.getInstance().disableTags(logConfigs);
        }

        // 主进程注册生命周期回调
        boolean isMainProcess = isMainProcess(app);
        if (isMainProcess) {
            ActivityTracker2 activityState = new ActivityTracker2(config);
            app.registerActivityLifecycleCallbacks(activityState);
            app.registerActivityLifecycleCallbacks(AdLayoutInjector.getInstance());
        }
        AdReportManager.getInstance(app).flushStore();

        if (isMainProcess) {
            AdConfig3 adConfig = config;
            // Lifecycle reporting and the device and app info reports also need the config's
            // lifecycle report flag.
            if (adConfig != null && adConfig.isLifecycleReportEnabled()) {
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleReporter());
                DeviceInfoUtils.reportDeviceInfo();
                DeviceInfoUtils.reportAppInfo();
            }
        }

        if (config != null) {
            FeatureFlags.debugEnabled = config.isEnabled();
        }

        ActivityTracker3.getInstance().init(app);
        ProcessNameStore.getInstance().currentName();

        AdConfigManager.getInstance().init();

        // Reads config without a null check, so a config must be set before this runs.
        PrivacyPolicyCache.cachePrivacyContent(config.getDrawId());
    }

    @MainThread
    public static void preInit(Application application, AdConfig3 adConfig) {
        // Stores the Application before the process check, so even an excluded process can return
        // it from getApplication. The config is only set when the process is allowed.
        app = application;
        if (!checkProcessAllowed(application)) {
            return;
        }
        config = adConfig;
        LogUtils.setEnabled(adConfig.isEnabled());
        AppContextHolder.init(application);
        UserSessionManager.getInstance().loadCache();
        // PreInitState.Checks can skip the user-agent setup and the OAID request; init later runs
        // user-agent setup unconditionally.
        if (!PreInitState.Checks.skipUserAgentInit()) {
            DeviceInfo.initUserAgent(app);
        }
        // Setting initializing before initLibraries lets guarded calls proceed from here and tells
        // init to skip the library step.
        if (!initialized) {
            initializing = true;
            initLibraries();
        }
        AdLogReporter.reportPrivacyState(PrivacyPolicyManager.getInstance().isEnabled());
        if (isMainProcess(app)) {
            // Requires both the config flag and no skip, so prefetchAd cannot throw from here.
            if (adConfig.isOaidRequestEnabled() && !PreInitState.Checks.skipOaidRequest()) {
                prefetchAd();
            }
            fetchUserInfo();
        }
    }

    public static BigDecimal getAmount() {
        // Returns the last eCPM held by AdRevenueTracker.
        return AdRevenueTracker.getInstance().getLastEcpm();
    }

    public static String getEnvironment() {
        AdConfig3 adConfig = config;
        // A config that is not in release mode selects the first string. A missing config falls
        // through to the second, the same one release mode returns.
        if (adConfig != null && !adConfig.isReleaseMode()) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    // 仅在当前进程为主进程或其子进程时加载插件
    private static void checkPackageAndLoad() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The prefix is the package name plus a decoded suffix. A process whose name equals the
        // package name, or starts with that prefix, may load the plugin; any other process logs
        // and returns.
        String packageName = app.getPackageName();
        String prefix = packageName + StringDecoder.decode(new byte[]{},
                new byte[]{});
        String processName = getChannelId();
        int allowed = !processName.equals(packageName) && !processName.startsWith(prefix) ? 0 : 1;
        ProcessPlugin plugin = null;
        if (allowed == 0) {
            LogUtils.logWarn(null,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}) + processName);
            return;
        }
        LogUtils.logInfo(null,
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + processName);
        try {
            // The plugin class is created by name. If it cannot be found or built, an error is
            // logged and nothing is attached.
            plugin = (ProcessPlugin) Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).newInstance();
        } catch (Exception e) {
            LogUtils.logError(null,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (plugin != null) {
            plugin.attach(app);
        }
    }

    private static void runStartupTasks(Application application) {
        // The work runs later as a Runnable handed to ThreadUtils3.
        ThreadUtils3.removeFromQueue(new Runnable() {
            @Override
            public void run() {
                AdConfig3 adConfig = config;
                // Each step checks the matching config flag first, so prefetchAd and startTask do
                // not throw their IllegalStateException.
                if (adConfig != null && adConfig.isOaidRequestEnabled()) {
                    prefetchAd();
                }

                AdConfig3 adConfig1 = config;
                if (adConfig1 != null && adConfig1.isAllowCellular()) {
                    startTask();
                }

                if (config != null) {
                    fetchUserInfo();
                }

                // Periodic reporting starts after the login fetch has been started, whether or not
                // it has finished.
                PeriodicReporter.startScheduling();

                // Logs the resolved channel and the unique id from resolveUniqueId.
                Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}) + getChannel() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + resolveUniqueId(application));
            }
        });
    }

    /**
     * Shape of the object that the config's getSourceType returns. resetSession invokes it with no
     * arguments.
     */
    public interface Callback {
        void onCallback();
    }
}
