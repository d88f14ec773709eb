package unnamed;

/**
 * The one decoder of the strings that the code keeps hidden. The hidden strings stay hidden: it decodes
 * nothing and gives what its empty input gives, an empty string.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String decode(String value) {
        return "";
    }
}
