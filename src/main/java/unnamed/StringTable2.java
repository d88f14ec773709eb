/*
 * Holds shared text values, each made by StringDecoder.decode from two byte arrays when the class
 * initializes. The initializers run in source order, so each decode call happens once, on first
 * use of any member of this class. Because the values are computed, none of them is a compile-time
 * constant: javac cannot inline them into callers, and callers read the current field at run time.
 * Final and non-final groups are kept apart, and a nested interface holds two more values that
 * initialize on their own.
 */
package unnamed;

public class StringTable2 {

  /**
   * Every static final here is assigned from a method call, so reading any field loads and
   * initializes the whole class. If decode throws for any entry, initialization fails with
   * ExceptionInInitializerError. Later touches of the class then fail with NoClassDefFoundError,
   * so a failing entry breaks all the others too.
   */
  public static final String TEXT_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_18 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_20 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_23 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_24 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_25 = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * The second group works the same way as the first; its place in the order only decides when its
   * decode calls run during class initialization.
   */
  public static final String TEXT_26 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_27 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_28 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_29 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_30 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_31 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_32 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_33 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_34 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_35 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_36 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_37 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_38 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_39 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_40 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_41 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_42 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_43 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_44 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_45 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_46 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_47 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_48 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_49 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_50 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String TEXT_51 = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Unlike the TEXT fields, these are public and not final, so any code can overwrite them after
   * initialization. Readers see the last value assigned, and nothing restores the decoded start
   * value. There is no volatile or lock, so a write on one thread is not sure to be seen by
   * another.
   */
  public static String tableVar01 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar02 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar03 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar04 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar05 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar06 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar07 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar08 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar09 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar10 = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String tableVar11 = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Fields of an interface are implicitly public static final. Keys is a class of its own, so its
   * decode calls run when one of its fields is first read, not when the outer class loads.
   */
  public interface Keys {

    /**
     * Like the outer fields, this is computed and not a constant, so reading it triggers
     * initialization of Keys.
     */
    String FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
  }
}
