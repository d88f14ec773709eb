/*
 * Exposes one shared text constant, which StringDecoder produces when the interface initializes.
 */
package unnamed;

public interface KsConstants {

    String CONSTANT_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
}
