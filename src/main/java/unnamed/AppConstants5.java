/*
 * Holds shared constants: a set of string keys and a few integer codes. Each string key is
 * produced by StringDecoder.decode from a data array and a key array when the class is first
 * initialized. The integer codes are plain literals. Nothing here changes after initialization, so
 * callers only read these fields.
 */
package unnamed;

public class AppConstants5 {

    /**
     * A field set by a method call is not a compile-time constant, so other classes read it from
     * here at run time instead of copying the value into their own code. The decode runs once per
     * field, in declaration order, during class initialization.
     */
    public static final String KEY_ACTION_01 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_02 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_03 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_04 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_05 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_SHARE_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_07 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_08 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_09 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_10 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_11 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_12 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_13 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_14 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_15 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_16 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_17 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ACTION_18 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These int fields are compile-time constants, so their values are copied into the classes
     * that use them; changing one needs those classes rebuilt too. CODE_NEG_500 is the only
     * negative code.
     */
    public static final int CODE_NEG_500 = -500;

    public static final int CODE_507 = 507;

    public static final int CODE_503 = 503;

    public static final int CODE_506 = 506;

    public static final int CODE_515 = 515;

    public static final int CODE_701 = 701;
}
