/*
 * Declares string constants shared across the package, each produced by StringDecoder.decode when
 * the interface is initialized. The values come from a method call, so none is a compile-time
 * constant and none can serve as a case label or annotation value. The first read of any field
 * runs all 36 decodes together. An exception thrown by decode at that point fails initialization
 * of the whole interface, not just one field. Classes that implement the interface can use the
 * names unqualified.
 */
package unnamed;

public interface StringConstants {

    /**
     * STRING_1 to STRING_8 are implicitly public static final, as all interface fields are, and
     * they are decoded in the order they are declared.
     */
    String STRING_1 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_4 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_5 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_6 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_7 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_8 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    
    /**
     * The explicit public static final on lookupString01 to lookupString28 matches what the
     * interface already implies, so these 28 behave exactly like the eight fields above.
     */
    public static final String lookupString01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String lookupString27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Fields are initialized top to bottom, so this last one is decoded after the other 35.
     */
    public static final String lookupString28 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
