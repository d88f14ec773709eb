package unnamed;

/**
 * Constants used by the SDK.
 */
public final class SdkConfig2 {

    /**
     * The version code of the SDK.
     */
    public static final int VERSION_CODE = 30006;

    /**
     * Debug mode flag.
     */
    public static final boolean DEBUG = false;

    public static final String APP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String APP_SECRET = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ENDPOINT = StringDecoder.decode(new byte[]{}, new byte[]{});
}
