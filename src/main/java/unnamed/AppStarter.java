/*
 * Singleton that drives application startup in two phases. init does early setup: storage, Umeng
 * pre-init, SDK logging config and activity tracking. launch stores the LaunchConfig,
 * pre-initializes the ad SDK in privacy mode, registers analytics super properties and preloads
 * ads. The full start (startApp, which runs trackLaunch and the full Umeng init) runs from launch
 * when the stored flag is already set, or later from onAgreed; the static started flag makes
 * onAgreed return if either path already ran it. launch must run before any start path, because
 * setupRouting and trackLaunch write to launchConfig.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStarter {

    /**
     * Set by launch; both setupRouting and trackLaunch set its target activity before handing it
     * to the ad SDK service.
     */
    private LaunchConfig launchConfig;

    private final Application appContext;

    /**
     * Static, so it lives beyond any single call. It is set by onAgreed and by launch's direct
     * start, but only onAgreed reads it.
     */
    private static boolean started = false;

    /**
     * Taken from the nested holder, so both getInstance methods return the same single object.
     */
    private static final AppStarter instance = InstanceHolder.getInstance();

    public static class InstanceHolder {
        private static final AppStarter instance = new AppStarter();

        private InstanceHolder () {
        }

        public static AppStarter getInstance () {
            return instance;
        }
    }

    private AppStarter () {
        appContext = AppHelper.getApplication();
    }

    /**
     * Umeng is only pre-initialized here; the full UMConfigure.init happens later in initUmengSdk
     * once startApp runs.
     */
    public void init( ) {
        MmkvManager.getInstance().init();

        preInitUmeng();
        initSdkConfig();

        ActivityLifecycleTracker.getInstance().registerActivityCallbacks(appContext);
    }

    /**
     * Registers a non-debug config with mode 0 and timeout 7. The listener's log check ignores
     * level and tag and follows only the debug flag.
     */
    private void initSdkConfig() {
        SdkConfig config = SdkConfig.builder()
                .setDebug(false)
                .setMode(0)
                .setTimeout(7)
                .setSecret(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();
        ConfigRegistry.register(new ConfigListener(config) {
            @Override
            public boolean isLoggable(int level, @Nullable String tag) {
                return DebugFlags.isDebug();
            }
        });
    }

    public void refreshMain(){
       ComponentManager.Companion.getInstance().getMainService().refresh();
    }

    // 正式启动流程，只执行一次
    public void onAgreed() {
        // A second call returns here, as does a call after launch has already run the full start.
        if (started) {
            return;
        }
        started = true;
        AppStateManager.getInstance().markEnabled();

        startApp();

        SensorsDataAPI.sharedInstance().enableDataCollect();
        // After enabling collection, identifies the analytics user with the same prefix, decoded
        // part and fallback OAID that startApp just used.
        SensorsDataAPI.sharedInstance().identify(
                ObfuscatedConstants.settingStringAG
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + DeviceInfoBuilder.getFallbackOaid(AppHelper.getApplication()));
    }

    public void launch(LaunchConfig config) {

        // Must be stored before setupRouting, which dereferences it.
        launchConfig = config;

        ComponentManager.Companion.getInstance().getAppService().openApp();

        DisplayUtils.init(appContext);

        //初始化神策
        SensorsAnalyticsHelper.initSensors(appContext);

        // The user-service cache clear is posted back to the main thread, while the
        // shared-preferences clear runs on the worker.
        TaskExecutor.executeTask(() -> {
            ThreadUtils3.postToMainThread(() -> ComponentManager.Companion.getInstance().getUserService().clearCache());
            SharedPrefs.clearAll();
        });

        setupRouting();

        // Adds the ad SDK version code and name as analytics super properties. A JSON failure
        // skips the registration and launch continues.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdSdkService().getSDKVersionCode());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdSdkService().getSDKVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
        }

        //条件已满足时直接走正式启动流程
        if (AppStateManager.getInstance().isPrefFlagSet()) {
            // With the flag already stored, the full start runs at once, and started is set so a
            // later onAgreed returns early.
            started = true;
            startApp();
        }

        //预加载广告
        preloadAds();
    }

    /**
     * Runs at the end of every launch, whether or not the full start ran.
     */
    private void preloadAds (){
        ComponentManager.Companion.getInstance().getAdModuleApi().preloadAds();
    }

    private void startApp() {
        trackLaunch();
        initUmengSdk();

        // The config refresh needs both a non-empty access token and needsRefresh() returning
        // false. Otherwise only openApp and onLaunch follow.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getUserService().getAccessToken()) && !AppStateManager.getInstance().needsRefresh()) {
            ComponentManager.Companion.getInstance().getAppService().refreshConfig();
        }
        ComponentManager.Companion.getInstance().getAppService().openApp();
        ComponentManager.Companion.getInstance().getLaunchService().onLaunch();

        String fallbackOaid = DeviceInfoBuilder.getFallbackOaid(AppHelper.getApplication());
        SensorsDataAPI.sharedInstance().identify(ObfuscatedConstants.settingStringAG
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + fallbackOaid);

        try {
            JSONObject userProps = new JSONObject();
            // An empty or null OAID skips the three bucket properties, which also keeps charAt
            // from failing on length 0.
            if (!TextUtils.isEmpty(fallbackOaid)) {
                // Takes the OAID's last character lower-cased; for example, an OAID ending in 'B'
                // records 'b', along with that character's digit value and a segment index.
                char lastChar = Character.toLowerCase(fallbackOaid.charAt(fallbackOaid.length() - 1));
                int segmentIndex = AdCodeUtils.getSegmentIndex(fallbackOaid);
                int digitValue = AdCodeUtils.charToDigit(lastChar);
                userProps.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastChar);
                userProps.put(StringDecoder.decode(new byte[]{}, new byte[]{}), digitValue);
                userProps.put(StringDecoder.decode(new byte[]{}, new byte[]{}), segmentIndex);
            }
            // The manufacturer is recorded even without an OAID. Any exception in this block drops
            // the whole profile update.
            userProps.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            SensorsAnalyticsHelper.setUserProfile(userProps, true);
        } catch (Exception ignored) {
        }


        ComponentManager.Companion.getInstance().getBusinessService().init(appContext);
    }

    private void trackLaunch() {
        String userIdFromJson = ComponentManager.Companion.getInstance().getUserService().getUserId();
        // Uses the install channel as the tracked id when the user service returns an empty user
        // id.
        String distinctId = TextUtils.isEmpty(userIdFromJson)
                ? ChannelStore.getChannel(AppHelper.getApplication())
                : userIdFromJson;

        try {
            JSONObject props = new JSONObject();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), distinctId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), props);
        } catch (Exception e) {
            // A tracking failure is only printed, and SDK setup below still runs.
            e.printStackTrace();
        }


        // Turns off the privacy mode that setupRouting turned on, before the full SDK init with
        // the same launchConfig.
        ComponentManager.Companion.getInstance().getAdSdkService().setPrivacyMode (appContext, false);
        launchConfig.targetActivity = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdSdkService().init (appContext, launchConfig);

        ComponentManager.Companion.getInstance().getReportService().init(AppHelper.getApplication());
        refreshMain();
    }

    private void setupRouting() {

        // Privacy mode stays on for this pre-init until trackLaunch turns it off.
        ComponentManager.Companion.getInstance().getAdSdkService().setPrivacyMode(appContext, true);

        new Flags().setPrimaryFlags();

        launchConfig.targetActivity = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdSdkService().preInit(appContext, launchConfig);

        // Debug builds register the fallback OAID as the ad SDK test device.
        if(DebugFlags.isDebug()){
            ComponentManager.Companion.getInstance().getAdSdkService().setTestDeviceId(DeviceInfoBuilder.getFallbackOaid(appContext));
        }

        ComponentManager.Companion.getInstance().getMainService().init(appContext);
    }


    private void initUmengSdk() {
        String channelAsTag = String.valueOf(ChannelStore.getChannel(AppHelper.getApplication()));

        String versionCodeStr = Integer.toString(AppUtils2.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        String versionNameStr = AppUtils2.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());
        // The config tag is the stored config int in debug builds and a fixed constant otherwise.
        // Umeng crash info, the crash callback and the file log all use it.
        String configTagStr = Integer.toString(DebugFlags.isDebug() ? AppStateManager.getInstance().getConfigInt()
                : ObfuscatedConstants.settingIntA);

        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));

        UMConfigure.init(AppHelper.getApplication(),umengAppKey, channelAsTag, UMConfigure.DEVICE_TYPE_PHONE, ObfuscatedConstants.settingStringAZ);

        UMCrash.setAppVersion(versionNameStr, configTagStr,versionCodeStr);

        // Supplies a decoded prefix followed by the config tag as extra information attached to
        // crash reports.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + configTagStr;
            }
        });

        FileLogger2.getInstance().logEvent(channelAsTag,versionNameStr,configTagStr);
    }


    private void preInitUmeng() {
        UMConfigure.setLogEnabled(DebugFlags.isDebug());

        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channelAsTag = String.valueOf(ChannelStore.getChannel(appContext));

        UMConfigure.preInit(appContext,umengAppKey, channelAsTag);
        // Page collection is set to automatic right after pre-init, with logging following the
        // debug flag.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * Returns the instance fixed when the class loaded; nothing is created lazily here.
     */
    public static AppStarter getInstance() {
        return instance;
    }

}
