/*
 * Holds eight shared string constants, each built once by StringDecoder.decode from a pair of byte
 * arrays when the interface is first initialized; interface fields are implicitly public, static
 * and final.
 */
package unnamed;

public interface EncodedStrings {

    String alpha = StringDecoder.decode(new byte[]{}, new byte[]{});

    String beta = StringDecoder.decode(new byte[]{}, new byte[]{});

    String gamma = StringDecoder.decode(new byte[]{}, new byte[]{});

    String delta = StringDecoder.decode(new byte[]{}, new byte[]{});

    String epsilon = StringDecoder.decode(new byte[]{}, new byte[]{});

    String zeta = StringDecoder.decode(new byte[]{}, new byte[]{});

    String eta = StringDecoder.decode(new byte[]{}, new byte[]{});

    String theta = StringDecoder.decode(new byte[]{}, new byte[]{});
}
