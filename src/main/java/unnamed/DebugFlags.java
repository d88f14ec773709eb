package unnamed;

/**
 * 应用的调试开关，取自应用的构建配置 {@link AppConfig#DEBUG}。
 * SDK 的调试开关由此传入 AdConfig3（见 AppSdkManager），AppSdk.isDebugMode 读的是那一份。
 */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static boolean isDebug() {
        return AppConfig.DEBUG;
    }

    public static boolean isEnabled() {
        return AppConfig.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return AppConfig.DEBUG;
    }
}
