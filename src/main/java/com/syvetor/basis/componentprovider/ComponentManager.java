package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;
import com.yao.guang.base.utils.MiitHelper;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.AdComponent;
import unnamed.AdComponentListener;
import unnamed.NativeAdController;
import unnamed.AdConfigManager;
import unnamed.AdEventListener3;
import unnamed.AdInstance;
import unnamed.AdLayoutConfig;
import unnamed.AdReportManager;
import unnamed.AdRequestBuilder;
import unnamed.AppConfig2;
import unnamed.AppHelper;
import unnamed.AppSdk;
import unnamed.AppSdkManager;
import unnamed.ChannelStore;
import unnamed.CipherUtil;
import unnamed.ComponentConfig;
import unnamed.ConfigManager;
import unnamed.DeviceInfoUtils2;
import unnamed.LaunchConfig;
import unnamed.PageArgs;
import unnamed.RouteUrlBuilder;
import unnamed.RouterUtil;
import unnamed.SdkHost;
import unnamed.SensorsAnalyticsHelper;
import unnamed.ServiceRegistry;

/**
 * The service hub of the app: each getter gives the service that its callers use; each service hands its work
 * on to the class of the app that does it.
 */
public class ComponentManager {

    // the route of the business module's service (IdiomMainBusinessService)
    private static final String BUSINESS_SERVICE_PATH = "/main_business/service/main";

    private IMainBusinessService businessService;

    private ComponentConfig componentConfig;

    private final IPushService pushService = new IPushService() {
    };

    private ComponentManager() {
    }

    public static class Companion {
        private Companion() {
        }

        public static ComponentManager getInstance() {
            return Holder.getInstance();
        }
    }

    public static class Holder {
        private static final ComponentManager INSTANCE = new ComponentManager();

        private Holder() {
        }

        public static ComponentManager getInstance() {
            return INSTANCE;
        }
    }

    // ---- the ad SDK ----

    private final AdSdkService adSdkService = new AdSdkService() {
        @Override
        public void preInit(Application application, LaunchConfig config) {
            AppSdk.preInit(application, AppSdkManager.getInstance().buildSdkConfig(withLogFlags(config)));
        }

        @Override
        public void init(Application application, LaunchConfig config) {
            AppSdk.init(application, AppSdkManager.getInstance().buildSdkConfig(withLogFlags(config)));
        }

        @Override
        public void setPrivacyMode(Application application, boolean privacyMode) {
            AppSdk.setup(application, privacyMode);
        }

        @Override
        public void setTestDeviceId(String deviceId) {
            AppSdk.setDeviceKey(deviceId);
        }

        @Override
        public int getSDKVersionCode() {
            return AppSdk.getSdkVersionCode();
        }

        @Override
        public String getSDKVersionName() {
            SdkHost sdkHost = ServiceRegistry.getService(SdkHost.class);
            return sdkHost != null ? sdkHost.getSdkVersionName() : "";
        }
    };

    // the log flags of the applied component config, unless the launch config has its own
    private LaunchConfig withLogFlags(LaunchConfig config) {
        if (config.logFlags == null && componentConfig != null) {
            config.logFlags = componentConfig.flags;
        }
        return config;
    }

    // ---- the app, its user and its reports ----

    private final AppService appService = new AppService() {
        @Override
        public void openApp() {
            ConfigManager.getInstance().fetchConfig();
        }

        @Override
        public void refreshConfig() {
            AdConfigManager.getInstance().refreshConfig();
        }
    };

    private final MainService mainService = new MainService() {
        @Override
        public void init(Context context) {
            // the part of the app that would act here is not in this code
        }

        @Override
        public void refresh() {
            // the part of the app that would act here is not in this code
        }
    };

    private final UserService userService = new UserService() {
        @Override
        public void clearCache() {
            // the part of the app that would act here is not in this code
        }

        @Override
        public String getUserId() {
            return AppSdk.getUserId();
        }

        @Override
        public String getAccessToken() {
            return AppSdk.getAccessToken();
        }
    };

    private final UserProvider userProvider = new UserProvider() {
        @Override
        public AppConfig2 getUserInfo() {
            return ConfigManager.getInstance().getConfig();
        }
    };

    private final AccountService accountService = new AccountService() {
        @Override
        public void clear() {
            ConfigManager.reset();
        }
    };

    private final AnalyticsService analyticsService = new AnalyticsService() {
        @Override
        public String getUserId() {
            return AppSdk.getUserId();
        }
    };

    private final ReportService reportService = new ReportService() {
        @Override
        public void init(Application application) {
            AdReportManager.getInstance(application).init();
        }
    };

    private final LaunchService launchService = new LaunchService() {
        @Override
        public void onLaunch() {
            // the part of the app that would act here is not in this code
        }
    };

    private final AdModuleApi adModuleApi = new AdModuleApi() {
        @Override
        public void preloadAds() {
            AppSdk.refresh();
        }
    };

    private final StatusProvider statusProvider = new StatusProvider() {
        @Override
        public void refresh() {
            // the part of the app that would act here is not in this code
        }
    };

    private final MainProvider mainProvider = new MainProvider() {
        @Override
        public void onAdStateChanged(boolean requestAd, boolean hasAd) {
            // the part of the app that would act here is not in this code
        }

        @Override
        public void onAdUnavailable() {
            // the part of the app that would act here is not in this code
        }
    };

    private final EventProvider eventProvider = new EventProvider() {
        @Override
        public void onEvent(String eventId, JSONObject eventVal) {
            SensorsAnalyticsHelper.trackEvent(eventId, eventVal);
        }
    };

    private final AppComponent appComponent = new AppComponent() {
        @Override
        public String getActivityChannel() {
            return ChannelStore.getChannel(AppHelper.getApplication());
        }
    };

    private final AppProvider appProvider = new AppProvider() {
        @Override
        public String getIgnoredActivityName() {
            return null;
        }
    };

    // ---- the device ----

    private final DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider() {
        @Override
        public String getDeviceCode() {
            return DeviceInfoUtils2.getUniqueId(AppHelper.getApplication());
        }

        @Override
        public String getUniqueId() {
            return AppHelper.getDeviceUniqueId();
        }
    };

    private final MdidProvider mdidProvider = new MdidProvider() {
        private MdidInfoBean mdidInfo;

        // the device ids of the MSA SDK (MiitHelper), read once
        @Override
        public synchronized MdidInfoBean getMdidInfo() {
            if (mdidInfo == null) {
                MdidInfoBean info = new MdidInfoBean();
                mdidInfo = info;
                new MiitHelper(new MiitHelper.Callback() {
                    @Override
                    public void onSuccess(String oaid) {
                        info.setOaid(oaid);
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                }).getDeviceIds(AppHelper.getApplication());
            }
            return mdidInfo;
        }

        @Override
        public String encodeDeviceId(String deviceId) {
            try {
                return CipherUtil.encryptString(deviceId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };

    // ---- the business module (its ARouter service) ----

    private final ComponentProvider componentProvider = new ComponentProvider() {
        @Override
        public void init() {
            getBusinessService();
        }
    };

    private final Provider provider = new Provider() {
        @Override
        public void applyConfig(ComponentConfig config) {
            componentConfig = config;
        }
    };

    private final LifecycleProvider lifecycleProvider = new LifecycleProvider() {
        @Override
        public void onAppForeground() {
            getBusinessService().onAppForeground();
        }

        @Override
        public void onAppBackground() {
            getBusinessService().onAppBackground();
        }

        @Override
        public boolean isNavigationBlocked() {
            return getBusinessService().isSplashShown();
        }
    };

    private final DebugComponent debugComponent = new DebugComponent() {
        @Override
        public DebugModel getDebugModel() {
            return getBusinessService().getDebugModel();
        }
    };

    private final SwitchProvider switchProvider = new SwitchProvider() {
        @Override
        public Boolean getRemoteSwitch() {
            return getBusinessService().getPendingFlag();
        }
    };

    private final ConfigProvider configProvider = new ConfigProvider() {
        @Override
        public String getPlacementId() {
            return getBusinessService().getDefaultTag();
        }

        @Override
        public int getTargetIndex() {
            return 0;
        }

        @Override
        public Boolean getRegionAllowedOverride() {
            return getBusinessService().checkSupportedKey();
        }
    };

    private final PageService pageService = new PageService() {
        @Override
        public void openNativePage(Activity activity, PageArgs args) {
            RouterUtil.navigate(args.localUrl, activity != null ? activity : AppHelper.getApplication());
        }

        @Override
        public String getPageUrl(String productId) {
            return RouteUrlBuilder.buildPathUrl(productId);
        }
    };

    // ---- ads (the ad core's AdManager behind AdComponent and AdInstance) ----

    private final AdProvider adProvider = new AdProvider() {
        @Override
        public AdComponent createAd(AdLayoutConfig config, AdComponentListener listener) {
            config.setListener(listener);
            return new NativeAdController(config);
        }

        @Override
        public AdInstance createAd(AdRequestBuilder builder) {
            return new AdInstance(builder);
        }

        @Override
        public AdInstance loadAd(AdRequestBuilder builder) {
            return new AdInstance(builder);
        }
    };

    private final AdManagerService adManager = new AdManagerService() {
        private final List<AdInstance> ads = new CopyOnWriteArrayList<>();

        @Override
        public AdInstance loadAd(AdRequestBuilder builder, AdEventListener3 listener) {
            AdInstance instance = new AdInstance(builder);
            instance.addListener(listener);
            ads.add(instance);
            return instance;
        }

        // an ad loaded here that has not been closed since
        @Override
        public boolean isAdValid(String id) {
            for (AdInstance ad : ads) {
                if (ad.isLoaded() && ad.getInfo() != null && TextUtils.equals(id, ad.getInfo().getId())) {
                    return true;
                }
            }
            return false;
        }
    };

    public synchronized IMainBusinessService getBusinessService() {
        if (businessService == null) {
            businessService = (IMainBusinessService) ARouter.getInstance().build(BUSINESS_SERVICE_PATH).navigation();
        }
        return businessService;
    }

    public AdSdkService getAdSdkService() {
        return adSdkService;
    }

    public AppService getAppService() {
        return appService;
    }

    public MainService getMainService() {
        return mainService;
    }

    public UserService getUserService() {
        return userService;
    }

    public UserService getAccountProvider() {
        return userService;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public AnalyticsService getAnalyticsService() {
        return analyticsService;
    }

    public ReportService getReportService() {
        return reportService;
    }

    public LaunchService getLaunchService() {
        return launchService;
    }

    public AdModuleApi getAdModuleApi() {
        return adModuleApi;
    }

    public StatusProvider getStatusProvider() {
        return statusProvider;
    }

    public MainProvider getMainProvider() {
        return mainProvider;
    }

    public EventProvider getEventProvider() {
        return eventProvider;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppProvider getAppProvider() {
        return appProvider;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public MdidProvider getMdidProvider() {
        return mdidProvider;
    }

    public IPushService getPushService() {
        return pushService;
    }

    public ComponentProvider getComponentProvider() {
        return componentProvider;
    }

    public Provider getProvider() {
        return provider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public DebugComponent getDebugComponent() {
        return debugComponent;
    }

    public SwitchProvider getSwitchProvider() {
        return switchProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public PageService getPageService() {
        return pageService;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public AdManagerService getAdManager() {
        return adManager;
    }

    /** Starts the ad SDK (AppSdk) in its two steps. */
    public interface AdSdkService {
        void preInit(Application application, LaunchConfig config);

        void init(Application application, LaunchConfig config);

        void setPrivacyMode(Application application, boolean privacyMode);

        void setTestDeviceId(String deviceId);

        int getSDKVersionCode();

        String getSDKVersionName();
    }

    public interface AppService {
        void openApp();

        void refreshConfig();
    }

    public interface MainService {
        void init(Context context);

        void refresh();
    }

    public interface UserService {
        void clearCache();

        String getUserId();

        String getAccessToken();
    }

    public interface UserProvider {
        AppConfig2 getUserInfo();
    }

    public interface AccountService {
        void clear();
    }

    public interface AnalyticsService {
        String getUserId();
    }

    public interface ReportService {
        void init(Application application);
    }

    public interface LaunchService {
        void onLaunch();
    }

    public interface AdModuleApi {
        void preloadAds();
    }

    public interface StatusProvider {
        void refresh();
    }

    public interface MainProvider {
        void onAdStateChanged(boolean requestAd, boolean hasAd);

        void onAdUnavailable();
    }

    public interface EventProvider {
        void onEvent(String eventId, JSONObject eventVal);
    }

    public interface AppComponent {
        String getActivityChannel();
    }

    public interface AppProvider {
        String getIgnoredActivityName();
    }

    public interface DeviceInfoProvider {
        String getDeviceCode();

        String getUniqueId();
    }

    public interface MdidProvider {
        MdidInfoBean getMdidInfo();

        String encodeDeviceId(String deviceId);
    }

    public interface ComponentProvider {
        void init();
    }

    public interface Provider {
        void applyConfig(ComponentConfig config);
    }

    public interface LifecycleProvider {
        void onAppForeground();

        void onAppBackground();

        boolean isNavigationBlocked();
    }

    public interface DebugComponent {
        DebugModel getDebugModel();
    }

    public interface SwitchProvider {
        Boolean getRemoteSwitch();
    }

    public interface ConfigProvider {
        String getPlacementId();

        int getTargetIndex();

        Boolean getRegionAllowedOverride();
    }

    public interface AdProvider {
        AdComponent createAd(AdLayoutConfig config, AdComponentListener listener);

        AdInstance createAd(AdRequestBuilder builder);

        AdInstance loadAd(AdRequestBuilder builder);
    }

    public interface AdManagerService {
        AdInstance loadAd(AdRequestBuilder builder, AdEventListener3 listener);

        boolean isAdValid(String id);
    }

    public interface PageService {
        void openNativePage(Activity activity, PageArgs args);

        String getPageUrl(String productId);
    }
}
