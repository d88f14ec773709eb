package unnamed;

import android.content.Context;

/**
 * 支付宝授权登录与退出
 */
public interface AlipayAuthApi {
    void login(Context context, AlipayAuthCallback callback);

    void logout(Context context, AlipayAuthCallback callback);
}
