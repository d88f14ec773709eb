/*
 * Writes debug-only diagnostic log lines about ad slots, ad sources, load results, configuration,
 * network, permission and startup state. Every public method first checks AppSdk.isDebugMode() and
 * returns at once when it is false, so outside debug mode none of them builds a message or touches
 * shared state. Each message joins text fragments decoded by StringDecoder with runtime values,
 * then goes to LogUtils at info or error level depending on the outcome. The only shared state is
 * reportedKeys, which limits reportAdLoad to one line per source tag. reportTaskState also
 * schedules two delayed follow-up checks on the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告调试日志输出工具，仅在调试模式下输出
 */
public class AdLogReporter {

    /**
     * Builds one info line for a slot: the slot id, then the stgId when a cached
     * PositionConfigBean exists, then the source, then at most one extra fragment picked by
     * substring tests on source. source is dereferenced by contains, so callers pass a non-null
     * value.
     */
    public static void reportPositionEvent(String slotId, String source) {
        if (!AppSdk.isDebugMode()) return;

        String logContent = StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId +
                StringDecoder.decode(new byte[]{}, new byte[]{});

        // 获取广告位配置，存在时附加其 stgId
        PositionConfigBean cfg = AdCacheStore.getPositionConfig(slotId);
        if (cfg != null) {
            logContent += StringDecoder.decode(new byte[]{}, new byte[]{}) + cfg.getStgId();
        }

        logContent += StringDecoder.decode(new byte[]{}, new byte[]{}) + source;

        // 根据来源附加信息
        if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            logContent += StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            logContent += StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            logContent += StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            logContent += StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), logContent);
    }

    /**
     * Source tags already logged by reportAdLoad. It is created lazily on the first debug-mode
     * call and this class never clears it, so each tag is logged at most once while the class
     * stays loaded.
     */
    public static HashSet<String> reportedKeys;

    /**
     * 每个来源标识只输出一次
     */
    public static void reportAdLoad(BaseAdProvider provider) {
        if (!AppSdk.isDebugMode()) return;
        if (reportedKeys == null) reportedKeys = new HashSet<>();
        if (provider != null) {
            // A repeated tag returns here before any lookup, so VersionHelper.loadAdInfo runs only
            // on the first call for each tag; a null provider logs nothing and records nothing.
            if (reportedKeys.contains(provider.getSourceTag())) return;
            reportedKeys.add(provider.getSourceTag());
            // When VersionHelper has info for the tag, its target name ends the line; otherwise
            // the provider's ad unit id is used in its place.
            VersionHelper.AdVersionInfo sdkInfo = VersionHelper.loadAdInfo(provider.getSourceTag());
            LogUtils.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            provider.getSourceTag() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            (sdkInfo != null ? sdkInfo.getTargetName() : provider.getAdUnitId()));
        }
    }

    /**
     * 按错误码输出结果日志
     *
     * @param errorCode 错误码
     * @param adName    广告名称
     * @param isShow    为 true 时按错误级别输出
     * @param isLoad    为 true 且 isShow 为 false 时按信息级别输出
     */
    public static void reportAdResult(int errorCode, String adName, boolean isShow, boolean isLoad) {
        if (!AppSdk.isDebugMode()) return;

        // Only the error codes 5, 6, 7, 10, 10029 and 10030 get an extra decoded tag; any other
        // code keeps resultTag as the empty literal, so the line shows just the number.
        String resultTag = "";
        if (5 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (6 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (7 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (10 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (10029 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (10030 == errorCode) {
            resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // isShow takes priority over isLoad: isShow=false with isLoad=true logs at info, while
        // isShow=false with isLoad=false falls through to error level again; all three branches
        // use the same message layout.
        if (isShow) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + resultTag +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adName +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (isLoad) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + resultTag +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adName +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + resultTag +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adName +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs up to two independent info lines: the config name when TextUtils.isEmpty is false,
     * which excludes both null and "", and the placement's posId, title, enabled flag and appId
     * when placement is non-null. Both, either or neither line may appear.
     */
    public static void reportAdConfig(AdInfo2 placement, String configName) {
        if (!AppSdk.isDebugMode()) return;
        if (!TextUtils.isEmpty(configName)) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + configName);
        }
        if (placement != null) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + placement.posId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + placement.title +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + placement.enabled +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + placement.appId);
        }
    }

    /**
     * Writes one fixed info line with no runtime value in it.
     */
    public static void reportLaunch() {
        if (!AppSdk.isDebugMode()) return;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void reportPrivacyState(boolean privacyMode) {
        if (!AppSdk.isDebugMode()) return;
        // The tag argument here is null, and the message is just "true" or "false" from
        // String.valueOf.
        LogUtils.logInfo(null, String.valueOf(privacyMode));
    }

    public static void reportEvent(String eventName, boolean success) {
        if (!AppSdk.isDebugMode()) return;
        // success only selects the log level; the message layout around eventName is the same in
        // both branches.
        if (success) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportNetworkState(boolean success) {
        if (!AppSdk.isDebugMode()) return;
        // On success the line ends with the description from AppSdk's param builder; the failure
        // line carries no runtime value at all.
        if (success) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            AppSdk.getParamBuilder().getDescription());
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdClick(String adName, IntStringPair error) {
        if (!AppSdk.isDebugMode()) return;
        // The code and message part is appended only when error is non-null; otherwise the line
        // ends right after the fragments around adName.
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adName +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        (error != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getCode() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage() : ""));
    }

    public static void reportLoaderState(String loaderName, AdLoader adLoader) {
        if (!AppSdk.isDebugMode()) return;
        String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderName +
                StringDecoder.decode(new byte[]{}, new byte[]{});
        // The source name is appended only when both the loader and its ad source are non-null, so
        // a null loader still yields a line that holds the loader name.
        if (adLoader != null && adLoader.getAdSource() != null) {
            log += StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adLoader.getAdSource().getSourceName();
        }
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), log);
    }

    public static void reportPermission(boolean granted) {
        if (!AppSdk.isDebugMode()) return;
        // Logs at info when either the flag is true or the privacy policy singleton reports
        // acceptance; only when both are false does it log at error level.
        if (granted || PrivacyPolicyManager.getInstance().isPolicyAccepted()) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportErrorCode(int errorCode, String errorTag) {
        if (!AppSdk.isDebugMode()) return;
        String hint = "";
        // Only codes 183004 and 183002 get a hint, and for 183002 the middle fragment depends on
        // whether the global config's ad type is 1. Any other code logs with an empty hint after
        // errorTag.
        if (errorCode == 183004) {
            hint = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (errorCode == 183002) {
            hint = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    (AppSdk.getConfig().getAdType() == 1
                            ? StringDecoder.decode(new byte[]{}, new byte[]{})
                            : StringDecoder.decode(new byte[]{}, new byte[]{})) +
                    StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTag + hint);
    }

    public static void reportMessage(String message) {
        if (!AppSdk.isDebugMode()) return;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + message +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs a fixed sequence of checks for one config: ad type and enabled state, channel, reward
     * permission, id match, then two delayed checks. A null config returns before any output.
     */
    public static void reportTaskState(AdConfig3 adConfig) {
        if (!AppSdk.isDebugMode()) return;
        if (adConfig == null) return;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String typeStr = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                (adConfig.getAdType() == 1
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{})) +
                (adConfig.isEnabled() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only ad type 1 with enabled false goes to info. For example, type 1 with enabled true,
        // or type 2 in either state, logs typeStr plus an extra fragment at error level.
        if (adConfig.getAdType() == 1 && !adConfig.isEnabled()) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), typeStr);
        } else {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    typeStr + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The line shows both the config channel and the SDK channel; a trailing fragment is added
        // only when the SDK channel does not equal the decoded reference value.
        String sdkChannel = AppSdk.getChannel();
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getChannel() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkChannel +
                        (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sdkChannel)
                                ? ""
                                : StringDecoder.decode(new byte[]{}, new byte[]{})));

        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        (adConfig.isRewardAllowed() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The id from AppSdk.resolveUniqueId is compared with the Android ID: a mismatch is logged
        // at error level with both values, a match at info with one. equals is called on
        // serviceId, so it is expected to be non-null.
        String serviceId = AppSdk.resolveUniqueId(AppSdk.getApplication());
        String deviceId = DeviceInfo.getAndroidId(AppSdk.getApplication());
        if (!serviceId.equals(deviceId)) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceId);
        }

        // After 5 seconds on the main thread, logs an error if StandardDialogManager reports item
        // 0 unchecked; the check reads the state at that later moment, not at call time.
        ThreadUtils3.postMainDelayed(() -> {
            if (!StandardDialogManager.isItemChecked(0)) {
                LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000L);

        // After 60 seconds, logs an error unless PreloadManager reports that position fetching is
        // in progress at that moment.
        ThreadUtils3.postMainDelayed(() -> {
            if (!PreloadManager.getInstance().isFetchingPositions()) {
                LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 60000L);
    }

    /**
     * Built the same way as reportMessage: the message sits between two decoded fragments on one
     * info line.
     */
    public static void reportDebug(String message) {
        if (!AppSdk.isDebugMode()) return;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + message +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
