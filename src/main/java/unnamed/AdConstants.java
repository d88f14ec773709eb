/*
 * Holds one shared string constant, produced by StringDecoder when the interface initializes.
 */
package unnamed;

public interface AdConstants {
    String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
