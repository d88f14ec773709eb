/*
 * Groups string and state constants into four nested interfaces: three hold strings produced at
 * run time by StringDecoder.decode, and one holds plain int codes. Each string field is assigned
 * the result of a method call, so none is a compile-time constant. Each is therefore read from its
 * interface when used, and is computed once, when that nested interface is first initialized. The
 * StateCodes ints are compile-time constants that the compiler copies into the code that reads
 * them, so reading them decodes nothing. Interface fields are implicitly public, static and final,
 * so no state here can be changed.
 */
package unnamed;

public interface AdConstants3 {

    /**
     * Tag strings; all three are decoded together the first time any one of them is read.
     */
    interface TagNames {
        String tagOne = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String tagTwo = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String tagThree = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Twenty-five log message strings, decoded as one batch when this interface is first
     * initialized. An exception thrown inside decode at that point surfaces as an initialization
     * error for the whole interface.
     */
    interface LogMessages {
        String logMessage01 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage02 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage03 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage04 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage05 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage06 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage09 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage14 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage15 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage17 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage18 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage19 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage20 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage21 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage22 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage23 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage24 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String logMessage25 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Ten error message strings, initialized on their own, so reading one here does not decode the
     * log messages.
     */
    interface ErrorMessages {
        String errorMessage01 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String errorMessage02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage04 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String errorMessage05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Codes run from 1 to 4 with no 0, so a zero value matches none of them.
     */
    interface StateCodes {
        int stateOne = 1;
        int stateTwo = 2;
        int stateThree = 3;
        int stateFour = 4;
    }
}
