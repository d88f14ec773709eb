package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告缓存
 */
public interface AdCache extends AdLoaderCache2 {
    String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 获取广告数量
     */
    int getCount(String adId, boolean shouldUse);
    /**
     * 添加广告缓存
     *
     * @param adId      广告id
     * @param adLoader 广告数据
     */
    void addLoader(String adId, AdLoader adLoader);

    /**
     * 获取广告缓存
     *
     * @param adId 广告id
     * @return 广告数据
     */
    AdLoader getLoader(String adId);

    /**
     * 是否有广告缓存
     *
     * @param adId 广告id
     * @return true表示有缓存 false表示没有缓存
     */
    boolean hasLoader(String adId);

    /**
     * 获取多个广告缓存
     *
     * @param adId       广告id
     */
    AdLoader[] getLoaders(String adId,@Nullable AdLoader adLoader, boolean needBackup);

    /**
     * 移除广告缓存
     *
     * @param adId 广告id
     */
    void removeLoader(String adId);


    AdLoader getOrCreateLoader(final String adId, @Nullable final AdLoader targetAdData,
                             final boolean forReplace, final boolean front);
    void putLoader2(String adId, AdLoader o);

    AdLoader peekLoader(String key, boolean removeFlag);

}
