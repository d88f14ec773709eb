package unnamed;

import com.android.volley.Response;
import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * UserSession 接口。提供用户信息读取、账号绑定、事件上报等能力
 * UserSession interface for user info, binding, event tracking
 */
public interface UserSession extends AppHost {

    // 加载用户信息（成功/失败回调）
    // Load user profile with success/error listeners
    void loadUserInfo(Response.Listener<UserInfo> onSuccess, Response.ErrorListener onError);

    // 绑定业务数据对应的用户账号
    // Bind business entity to user account
    void bindAccount(CacheEntry tokenDto, Response.Listener<UserInfo> onSuccess, Response.ErrorListener onError);

    // 请求 JSON 数据
    // Request JSON data
    void requestJson(String url, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError);

    // 上报用户事件
    // Report user event
    void reportEvent(String end, String action, String type, String eventInfo);

    // 判断用户是否已登录
    // Check if user is logged in
    boolean isLoggedIn();

    // 获取用户信息
    // Get current user info
    UserInfo getUserInfo();

    // 判断是否拥有权限
    // Check if user has permission
    boolean hasPermission();

    // 设置信息更新间隔
    // Set info update interval
    void setUpdateInterval(long intervalMs);

    // 刷新登录 Token
    // Refresh login token
    void refreshToken();

    // 获取上次同步时间
    // Get last sync timestamp
    long getLastSyncTime();

    // 获取 Token 过期时间
    // Get token expire time
    long getExpireTime();

    // 设置用户信息状态监听器
    // Set session event listener
    void setSessionListener(UserLoadCallback listener);

    // 绑定/设置用户 Token
    // Set user token
    void setUserToken(String token);

    // 查询 JSON 数据
    // Query JSON data
    void queryJson(String url, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError);
}
