package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载接口
 */
public interface AdLoadCallback2 {

    /**
     * 获取该加载器的优先级。
     * @return 优先级。
     */
    int getPriority();

    /**
     * 设置加载错误监听事件。
     * @param listener 监听事件。
     */
    void setListener(ErrorListener listener);

    /**
     * 加载。
     * @param superLoader 父级加载器。
     * @param listener 加载错误监听器。
     */
    void load(AdLoader superLoader, ErrorListener listener);

    /**
     * 加载错误监听器。
     */
    interface ErrorListener {

        /**
         * 加载错误回调。
         * @param errorCode 错误码。
         */
        void onError(String errorCode);

    }

}
