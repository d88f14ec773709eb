/*
 * Groups four decoded string values in nested interfaces. Each nested interface is initialized on
 * its own, so reading one value decodes only the fields of the interface that declares it.
 */
package unnamed;

public interface StringKeys {

    interface PrimaryKeys {
        String VALUE_A = StringDecoder.decode(new byte[]{},
                new byte[]{});

        interface PrimaryNestedKeys {
            String VALUE_B = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    interface SecondaryKeys {
        String VALUE_C = StringDecoder.decode(new byte[]{},
                new byte[]{});

        interface SecondaryNestedKeys {
            String VALUE_D = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
