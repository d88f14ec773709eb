/*
 * Decides whether an ad level reaches a threshold that is set once, at construction. The
 * constructor starts the threshold at the maximum of 100. loadLevel may then lower it to a value
 * from 2 to 7 by matching one decoded string against a chain of decoded constants. isAboveLevel
 * compares a caller's level with that threshold. The tracking and ad display flags are fixed in
 * the constructor and are only read afterwards.
 */
package unnamed;

/**
 * 广告等级检测器。
 */
public class AdLevelChecker {

    private final boolean trackingEnabled;
    private final boolean adEnabled;
    private final int maxLevel;
    /**
     * Threshold used by isAboveLevel. It stays at 100 when no branch in loadLevel matches, so then
     * only levels of 100 or more pass.
     */
    private int level;

    public AdLevelChecker() {
        maxLevel = 100;
        level = maxLevel;
        trackingEnabled = false;
        adEnabled = true;
        // Must run after level gets its default, because loadLevel overwrites level only on a
        // match.
        loadLevel();
    }

    /**
     * 加载广告级别
     */
    private synchronized void loadLevel() {
        // A null result, or a value that matches none of the branches, leaves level unchanged; the
        // first matching branch wins.
        String vipLevel = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (vipLevel != null) {
            if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 7;
            } else if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 6;
            } else if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 5;
            } else if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 4;
            } else if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 3;
            } else if (vipLevel.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                level = 2;
            }
        }
    }

    /**
     * 判断 <code>level</code> 参数值是否大于等于 自身，即：level >= this.level。
     *
     * @param checkLevel 待判断的广告级别值。
     * @return 如果 <code>level >= this.level</code>，则返回 true，否则返回
     * false。
     */
    public final boolean isAboveLevel(int checkLevel) {
        // Example: with the threshold lowered to 5, checkLevel 5 or 6 returns true and 4 returns
        // false.
        return checkLevel >= this.level;
    }

    /**
     * 是否开启上报。
     *
     * @return 如果开启上报，则返回 true，否则返回 false。
     */
    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * 是否开启广告显示
     *
     * @return 如果开启，则返回 true，否则返回 false。
     */
    public final boolean isAdEnabled() {
        return adEnabled;
    }
}
