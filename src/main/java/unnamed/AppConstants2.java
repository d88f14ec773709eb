package unnamed;

public final class AppConstants2 {
    public static final String PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG = false;
}
