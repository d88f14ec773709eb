/*
 * Holds three decoded string constants and a DEBUG flag; DEBUG is a compile-time constant, so the
 * compiler drops code guarded by it.
 */
package unnamed;

public final class AppConstants {

    public static final String STRING_A = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String STRING_B = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String FILE_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final boolean DEBUG = false;

}
