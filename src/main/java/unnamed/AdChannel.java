/*
 * Contract for an ad channel: its name, ad type and priority, a per-loader show check, and a
 * load-result callback.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdChannel {
    String getChannelName();
    int getAdType();
    void setPriority(int priority);
    boolean canShow(AdLoader adLoader);
    void onLoadResult(AdLoader adLoader, boolean success);
}
