/*
 * Holds fourteen string constants, each computed by StringDecoder.decode when the interface is
 * initialized. As interface fields they are implicitly public static final, so other classes and
 * implementers read them by name.
 */
package unnamed;

public interface ConfigKeys2 {

    /**
     * All fields are set during interface initialization, so an exception from any decode call
     * fails loading of the whole interface.
     */
    String configValue01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue14 = StringDecoder.decode(new byte[]{}, new byte[]{});

}
