/*
 * Holds a shared error code, 1008, and one decoded config key.
 */
package unnamed;

public class AuthConstants {
    public static final int errorCode = 1008;
    public static final String encodedConfigKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
