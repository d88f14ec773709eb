package unnamed;

public final class SdkConfig4 {
    public static final int VERSION_CODE = 1000200;
    public static final String keyPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG_MODE = false;
    public static final String keySecondary = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyTertiary = StringDecoder.decode(new byte[]{}, new byte[]{});
}
