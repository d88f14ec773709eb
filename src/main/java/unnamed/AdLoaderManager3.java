package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Loader管理器，主要流程为
 * 1. 加载loader {@link #obtainLoader(String, AdLoader, boolean)}
 * 2. loader的操作
 * 3. 释放loader {@link #removeLoader(String)}
 */
public interface AdLoaderManager3 extends AdLoaderCache2 {

    String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 是否开启某个功能
     *
     * @param key      key值
     * @param defValue 默认值
     * @return 是否开启
     */
    boolean isEnabled(String key, boolean defValue);

    /**
     * 获取某个int类型的值
     *
     * @param key      key值
     * @param defValue 默认值
     * @return 对应的值
     */
    int getIntValue(String key, boolean defValue);

    /**
     * 获取位置id对应的loader
     *
     * @param positionId 位置id
     * @param config     loader配置
     */
    AdLoader obtainLoader(String positionId, @Nullable AdLoader config, boolean preloadImages);

    /**
     * 设置位置id对应的loader
     *
     * @param positionId 位置id
     * @param ad         待设置的loader
     */
    void putLoader3(String positionId, AdLoader ad);

    /**
     * 获取位置id对应的loader
     *
     * @param positionId 位置id
     * @return AdLoader
     */
    AdLoader getLoader(String positionId);

    /**
     * 移除位置id对应的loader
     *
     * @param positionId 位置id
     */
    void removeLoader(String positionId);

    AdLoader[] getLoaders(String positionId, @Nullable AdLoader argLoader, boolean must);

    void appendLoader(String positionId, AdLoader config);

    AdLoader findLoader(String positionId);

}
