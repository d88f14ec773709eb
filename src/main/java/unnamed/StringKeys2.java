/*
 * Holds one decoded string constant, KEY, nested in Keys.
 */
package unnamed;

public interface StringKeys2 {

    public interface Keys {

        public static final String KEY = StringDecoder.decode(new byte[] {}, new byte[] {});

    }
}
