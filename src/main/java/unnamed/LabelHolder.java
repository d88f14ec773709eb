/*
 * Declares one shared constant, decoded by StringDecoder when the interface is initialized.
 */
package unnamed;

public interface LabelHolder {
    String LABEL = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
}
