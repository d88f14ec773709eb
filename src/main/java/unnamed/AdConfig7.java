/*
 * Exposes one nested string constant, decoded by StringDecoder at class initialization.
 */
package unnamed;

public interface AdConfig7 {

    interface Keys {
        String errorSeparator = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
