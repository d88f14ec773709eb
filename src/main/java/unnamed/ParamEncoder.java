/*
 * Contract for turning a map of string parameters into one string, plus a nested set of decoded
 * key names for that map.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 将参数表编码为字符串。
 */
public interface ParamEncoder {

    /**
     * The map must not be null, as the annotation states; how entries are joined is left to
     * implementations.
     */
    String encode(@NonNull Map<String, String> paramStrMap);

    /**
     * Five key constants, decoded once when this nested interface is initialized.
     */
    interface ParamKeys {
        public static final String KEY_1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        public static final String KEY_2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        public static final String KEY_3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        public static final String KEY_4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        public static final String KEY_5 = StringDecoder.decode(new byte[]{},
                new byte[]{});

    }
}
