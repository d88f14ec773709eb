/*
 * Holds app-wide compile-time constants: a numeric version code, a debug switch set to false, and
 * three string values produced by StringDecoder when the class initializes.
 */
package unnamed;

public final class AppConstants4 {

    public static final int VERSION_CODE = 5010004;

    public static final String CONFIG_VALUE_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_VALUE_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_VALUE_C = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final boolean DEBUG = false;
}
