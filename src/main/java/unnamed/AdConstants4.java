/*
 * Holds one string constant, decoded once when Keys is initialized.
 */
package unnamed;

public interface AdConstants4 {
    interface Keys {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
