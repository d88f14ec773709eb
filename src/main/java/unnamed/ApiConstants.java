/*
 * Groups shared constants into nested interfaces: three integer request modes, plus a path and
 * seven keys whose strings are each produced once, at class initialization, by
 * StringDecoder.decode from two byte arrays.
 */
package unnamed;

public interface ApiConstants {

    interface RequestModes {
        /**
         * Fields of nested interfaces are implicitly public, static and final, so these modes are
         * compile-time constants.
         */
        int MODE_ZERO = 0;

        int MODE_ONE = 1;

        int MODE_TWO = 2;
    }

    interface Paths {
        String BASE_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface Keys {
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
