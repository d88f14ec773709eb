/*
 * Relays WeChat callbacks to a replaceable delegate and drops them while no delegate is set.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public class WxLoginListenerProxy implements WechatCallback {

    private WechatCallback delegate;

    @Override
    public void onResp(BaseResp baseResp) {
        if (delegate != null) {
            delegate.onResp(baseResp);
        }
    }

    @Override
    public void onLoginError(CacheEntry cacheEntry) {
        if (delegate != null) {
            delegate.onLoginError(cacheEntry);
        }
    }


    public void setDelegate(WechatCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Login success is not passed to the delegate, unlike onResp and onLoginError.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
