/*
 * Static helpers that ignore every argument. Generic methods return null, int methods return 0 and
 * void methods do nothing. The suffix only names the parameter shape: code, value, key, pair,
 * range or quad.
 */
package unnamed;

import kotlin.SinceKotlin;

/**
 * 占位方法，返回默认值
 */
@SinceKotlin(version = "1.2")
public class PlaceholderKt {

    /**
     * T is inferred at the call site. The result is always null, so unboxing it into a primitive
     * throws NullPointerException.
     */
    public static <T> T nullByCode(int code) {
        return null;
    }

    public static <T> T nullByValue(Object any1) {
        return null;
    }

    /**
     * start and end are neither checked nor used, so any range, including start > end, gives 0.
     */
    public static int zeroByRange(int code, long start, long end, Object any1) {
        return 0;
    }

    public static int zeroByCode(int code) {
        return 0;
    }

    public static void noopByCode(int code) {}

    public static <T> T nullByKey(int code, long key, Object any1) {
        return null;
    }

    public static int zeroByKey(int code, long key, Object any1) {
        return 0;
    }

    public static <T> T nullByPair(int code, Object any1, Object any2) {
        return null;
    }

    public static <T> T nullByRange(int code, long start, long end, Object any1) {
        return null;
    }

    public static int zeroByQuad(int code, Object any1, Object any2, Object any3, Object any4) {
        return 0;
    }

    public static int zeroByValue(Object any1) {
        return 0;
    }

    public static int zeroByPair(int code, Object any1, Object any2) {
        return 0;
    }

    public static <T> T nullByQuad(int code, Object any1, Object any2, Object any3, Object any4) {
        return null;
    }

    public static void noopByValue(Object any1) {}
}
