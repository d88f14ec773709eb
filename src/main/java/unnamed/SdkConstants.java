package unnamed;

public final class SdkConstants {

    public static final String API_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String APP_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String APP_SECRET = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final int VERSION_CODE = 3010002;

    public static final boolean DEBUG = false;
}
