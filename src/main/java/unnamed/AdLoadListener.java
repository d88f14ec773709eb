/*
 * Declares an ad contract on top of AppHost: load by id, report failures against a cache entry,
 * show, notify success, and take WeChat SDK responses.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface AdLoadListener extends AppHost {
    void loadAd(Context context, String id, AdStatusListener adStatusListener);

    void reportFailure(int code, CacheEntry cacheEntry);

    void notifySuccess(WechatCallback resultListener);

    void showAd(Context context, int type, WechatCallback resultListener);

    void onResponse(int code, BaseResp baseResp);
}
