/*
 * Holds one decoded string constant inside a nested Keys interface.
 */
package unnamed;

public interface AdStrings {

    interface Keys {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
