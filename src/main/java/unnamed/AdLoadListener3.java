/*
 * Listener that receives each loaded AdLoader through onLoaded and the overall end of loading
 * through onComplete.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoadListener3 {

    /**
     * 加载结束
     */
    void onComplete();


    /**
     * 子item 加载结束
     */
    void onLoaded(AdLoader loader);

}
