/*
 * Holds app-wide constants: a server URL plus cache and preference keys decoded once at class
 * initialization, a debug flag fixed to false, and a version code.
 */
package unnamed;

public final class AppConstants3 {
    public static final String SERVER_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG = false;

    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREFS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int VERSION_CODE = 30006;
}
