/*
 * Holds SDK constants: a version code and a debug switch, plus key, server URL and name strings
 * that are decoded when the class initializes.
 */
package unnamed;

public final class Constants2 {

    // 应用程序版本代码
    public static final int VERSION_CODE = 30006;

    // 调试模式开关
    public static final boolean DEBUG = false;

    public static final String APP_KEY = StringDecoder.decode( new byte[]{}, new byte[]{});

    public static final String SERVER_URL = StringDecoder.decode( new byte[]{}, new byte[]{});

    public static final String SDK_NAME = StringDecoder.decode( new byte[]{}, new byte[]{});
}
