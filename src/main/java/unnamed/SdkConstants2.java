package unnamed;

public final class SdkConstants2 {
    public static final boolean DEBUG = false;

    public static final int sdkCode = 30001;
    public static final String keyFirst = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keySecond = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyThird = StringDecoder.decode(new byte[]{}, new byte[]{});
}
