/*
 * Builds and caches the single ad SDK configuration for the app. One shared instance, reached
 * through getInstance and the nested Holder, keeps the AdConfig3 once buildSdkConfig has made it.
 * Every later call returns that same object whatever LaunchConfig it is given. The builder mixes
 * values from the LaunchConfig, fixed settings, device and channel lookups, and a log category
 * array that buildLogConfigs makes from the config's flags.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.syhsdk.R;
import com.yao.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.List;

public class AppSdkManager {

    /**
     * Taken from Holder, so this field and Holder.INSTANCE are the same object, created when the
     * outer class initializes.
     */
    private static final AppSdkManager INSTANCE = Holder.getInstance();

    /**
     * Null until the first buildSdkConfig call; from then on it is returned as is.
     */
    private AdConfig3 sdkConfig;

    private AppSdkManager() {
    }

    public static AppSdkManager getInstance() {
        return INSTANCE;
    }

    public static class Holder {
        private static final AppSdkManager INSTANCE = new AppSdkManager();

        private Holder() {
        }

        public static AppSdkManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Input log config params from method and build array of LogConfigE
     */
    private LogConfigE[] buildLogConfigs(Flags logParams) {
        // With no flags the result is AD_LOAD and AD_SOURCE only. With flags, each true getter
        // adds one category in the order checked here, so all false gives an empty array. For
        // example, enabled and dirty both true give USER_TAG then AD_SOURCE.
        if (logParams == null) {
            return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE};
        } else {
            List<LogConfigE> logConfigEList = new ArrayList<>();
            if (logParams.getEnabled()) {
                logConfigEList.add(LogConfigE.USER_TAG);
            }
            if (logParams.getVisible()) {
                logConfigEList.add(LogConfigE.AD_STAT_UPLOAD_TAG);
            }
            if (logParams.getLocked()) {
                logConfigEList.add(LogConfigE.AD_STATIST_LOG);
            }
            if (logParams.getHidden()) {
                logConfigEList.add(LogConfigE.RECORD_AD_SHOW_COUNT);
            }
            if (logParams.getReady()) {
                logConfigEList.add(LogConfigE.AD_LOAD);
            }
            if (logParams.getActive()) {
                logConfigEList.add(LogConfigE.HIGH_ECPM);
            }
            if (logParams.getPaused()) {
                logConfigEList.add(LogConfigE.NET_REQUEST);
            }
            if (logParams.getClosed()) {
                logConfigEList.add(LogConfigE.INNER_SENSORS_DATA);
            }
            if (logParams.getEmpty()) {
                logConfigEList.add(LogConfigE.WIND_CONTROL);
            }
            if (logParams.getFull()) {
                logConfigEList.add(LogConfigE.BEHAVIOR);
            }
            if (logParams.getDirty()) {
                logConfigEList.add(LogConfigE.AD_SOURCE);
            }
            if (logParams.getMarked()) {
                logConfigEList.add(LogConfigE.PUSH);
            }
            if (logParams.getPinned()) {
                logConfigEList.add(LogConfigE.AD_LOADER_INTERCEPT);
            }
            return logConfigEList.toArray(new LogConfigE[0]);
        }
    }

    /**
     * Build the sdk config with basic parameters; built once and then reused.
     */
    public AdConfig3 buildSdkConfig(@NonNull LaunchConfig appConfig) {
        // This check makes the first caller's appConfig decide the result; arguments passed on
        // later calls are ignored.
        if (sdkConfig != null) {
            return sdkConfig;
        }
        // Platform is 0 when a device id is stored, otherwise 2 when the id is a placeholder, and
        // 1 in any other case. The token and userId values are lambdas, so the access token and
        // unique id are read whenever the config calls them, not fixed at build time. The log
        // categories come from buildLogConfigs, so a null logFlags yields its two-entry default.
        AdConfig3.Builder builder = AdConfig3.builder()
                .appId(appConfig.appId)
                .platform(DeviceInfoBuilder.hasStoredDeviceId() ? 0 : DeviceInfoBuilder.isDeviceIdPlaceholder() ? 2 : 1)
                .apiKey(ObfuscatedConstants.settingStringL)
                .apiSecret(ObfuscatedConstants.settingStringQ)
                .appKey(ObfuscatedConstants.settingStringR)
                .appSecret(ObfuscatedConstants.settingStringR)
                .userAgent(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .channel(ObfuscatedConstants.settingStringAG)
                .channelValue(ChannelStore.getChannel(AppHelper.getApplication()))
                .title(ObfuscatedConstants.settingStringBD)
                .subtitle(ObfuscatedConstants.settingStringAY)
                .versionName(ObfuscatedConstants.settingIntA)
                .appName(AppHelper.getApplication().getResources().getString(R.string.app_name))
                .token(() -> ComponentManager.Companion.getInstance().getAccountProvider().getAccessToken())
                .dataLimit(ObfuscatedConstants.settingStringA)
                .userId(() -> DeviceInfoBuilder.getUniqueId())
                .region(ObfuscatedConstants.settingStringAL)
                .country(ObfuscatedConstants.settingStringAM)
                .language(ObfuscatedConstants.settingStringAN)
                .schemeName(ObfuscatedConstants.settingStringAS)
                .hostName(ObfuscatedConstants.settingStringAT)
                .clientId(ObfuscatedConstants.settingClientId)
                .proxyUrl(ObfuscatedConstants.settingStringAB)
                .metaData(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},
                        new byte[]{})))
                .feedId(ObfuscatedConstants.settingStringAZ)
                .packageName(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .allowCellular(appConfig.allowCellular)
                .debugMode(DebugFlags.isDebugEnabled())
                .logEnabled(true)
                .eventReporterClass(ComponentEventDispatcher.class)
                .presetNames(AppSettingsUtil.getPresetNames())
                .regionFlag(AppSettingsUtil.isRegionAllowed() ? 1 : 0)
                .reportLevel(0)
                .supportedChannels(AppSettingsUtil.isChannelSupported())
                .initGate(new AdInitGate())
                .serverUrl(appConfig.serverUrl)
                .environmentFlag(EnvironmentChecks.getBuildBrand(AppHelper.getApplication()))
                .tagList(EnvironmentChecks.resolveBuildName())
                .logConfigs(buildLogConfigs(appConfig.logFlags));
        // The result is stored before returning so the cache check above catches every later call.
        sdkConfig = builder.build();
        return sdkConfig;
    }

}
