/*
 * Declares three string constants, each decoded by StringDecoder when the interface is first
 * initialized.
 */
package unnamed;

public interface AdKeys {

    String firstFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    String secondFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
    String methodToken = StringDecoder.decode(new byte[]{}, new byte[]{});

}
