/*
 * Holds compile-time build constants plus the preference file name and keys, which StringDecoder
 * decodes when the class initializes.
 */
package unnamed;

public final class AppConfig {
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 3020000;
   public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String PREF_KEY_VERSION = StringDecoder.decode(new byte[]{},
      new byte[]{});
   public static final String PREF_KEY_TIME = StringDecoder.decode(new byte[]{},
      new byte[]{});
}
