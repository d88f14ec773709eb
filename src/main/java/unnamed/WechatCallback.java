/*
 * Callbacks for a WeChat login flow: success with user info, failure with the request, and raw
 * responses.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public interface WechatCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginError(CacheEntry loginRequest);

    void onResp(BaseResp baseResp);
}
