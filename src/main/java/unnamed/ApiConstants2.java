/*
 * Holds two string constants, each produced by StringDecoder when the interface initializes.
 */
package unnamed;

public interface ApiConstants2 {

    String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
