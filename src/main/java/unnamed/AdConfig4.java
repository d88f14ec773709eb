/*
 * Holds shared constants: a debug flag, log tag strings and an SDK error code.
 */
package unnamed;

public final class AdConfig4 {
    public static final boolean DEBUG = false;
    public static final String LOG_TAG_SDK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOG_TAG_AD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOG_TAG_CACHE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final int SDK_ERROR_CODE = 30002;
}
