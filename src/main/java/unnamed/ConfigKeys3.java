/*
 * Holds two string constants that StringDecoder produces when this class is initialized.
 */
package unnamed;

public class ConfigKeys3 {

    public static final String KEY_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
}
