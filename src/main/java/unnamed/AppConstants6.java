package unnamed;

/**
 * 应用常量类
 */
public final class AppConstants6 {
    // 调试模式标志
    public static final boolean IS_DEBUG = false;

    // SDK 版本号
    public static final int SDK_VERSION_CODE = 30006;
    // 一级配置
    public static final String PRIMARY_CONFIG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 二级配置
    public static final String SECONDARY_CONFIG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 三级配置
    public static final String TERTIARY_CONFIG = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
