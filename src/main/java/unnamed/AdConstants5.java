/*
 * Holds fixed SDK constants: a debug switch set to false and two log tags decoded at class load.
 */
package unnamed;

public final class AdConstants5 {
    // 调式设置-是否开启Sdk的debug模式
    public static final boolean DEBUG = false;
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

}
