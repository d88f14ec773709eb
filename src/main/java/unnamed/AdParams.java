/*
 * Holds one named entry whose name is fixed at construction, with a mutable weight and an attached
 * CachedAdManager, next to shared key constants.
 */
package unnamed;

/**
 * 广告参数类
 */
public class AdParams {
    // 通用参数键定义
    public static final String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_QUATERNARY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String name;
    public double weight;
    public CachedAdManager extra;

    public AdParams(String name) {
        this.name = name;
    }
}
