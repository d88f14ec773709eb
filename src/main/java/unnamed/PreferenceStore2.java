package unnamed;

import java.util.Set;

public interface PreferenceStore2 {

    /**
     * 添加或更新一组标签。
     *
     * @param tags 要添加或更新的标签集合。
     */
    void setTags(Set<String> tags);

    /**
     * 检查存储中是否包含指定键的值。
     *
     * @param key 要检查的键名。
     * @return 如果包含返回true，否则返回false。
     */
    boolean hasKey(String key);

    /**
     * 获取当前设置的令牌。
     *
     * @return 当前令牌字符串。
     */
    String getToken();

    /**
     * 清除所有已存储的信息。
     */
    void clearAll();

    /**
     * 设置存储功能是否启用。
     *
     * @param enabled 是否启用。
     */
    void setEnabled(boolean enabled);

    /**
     * 统计与给定标签匹配的存储项数量。
     *
     * @param tags 用于匹配的标签集合。
     * @return 匹配的存储项数量。
     */
    int countTags(Set<String> tags);

    /**
     * 存储一个字符串值。
     *
     * @param value 要存储的字符串值。
     */
    void setValue(String value);

    /**
     * 检查存储是否处于准备就绪状态。
     *
     * @return 如果准备就绪返回true，否则返回false。
     */
    boolean isReady();

    String KEY_DEFAULT = StringDecoder.decode( new byte[]{}, new byte[]{});

    String KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_SUFFIX = StringDecoder.decode( new byte[]{}, new byte[]{});

    String KEY_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
}
