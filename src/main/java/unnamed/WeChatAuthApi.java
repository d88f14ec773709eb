package unnamed;

import android.content.Context;

/**
 * 微信授权登录与退出
 */
public interface WeChatAuthApi {
    void login(Context context, AdLoadCallback callback);

    void logout(Context context, AdLoadCallback callback);
}
