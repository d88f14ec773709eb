/*
 * Exposes one constant string, built by StringDecoder when the interface initializes.
 */
package unnamed;

public interface ApiKeys {
    String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
