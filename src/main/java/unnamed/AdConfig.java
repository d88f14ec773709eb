/*
 * Holds fixed configuration for the ad code: a debug switch that is off, a position number, and
 * three string values decoded by StringDecoder when the class initializes.
 */
package unnamed;

/**
 * <p>
 * 配置
 * </p>
 *
 */

public final class AdConfig {
    /**
     * debug开关
     */
    public static final boolean DEBUG_MODE = false;

    public static final int positionId = 30002;

    public static final String primaryValue = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String secondaryValue = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String extraValue = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
