/*
 * Forwards a string to StringDecoder.decode and returns its result unchanged.
 */
package unnamed;

public class StringDecoder2 {

    public static String decrypt(String value) {
        return StringDecoder.decode(value);
    }
}
