package unnamed;

import com.android.volley.Response;
import android.app.Application;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

public class UserServiceImpl extends BaseAppContext implements UserSession {

    private UserInfoManager userInfoManager;

    @Override
    public void initialize(Application application) {
        super.initialize(application);
        userInfoManager = new UserInfoManager(application);
    }

    @Override
    public void refreshToken() {
        userInfoManager.retryDeferredFetch();
    }

    @Override
    public void setSessionListener(UserLoadCallback listener) {
        userInfoManager.requestUserInfo(listener);
    }

    @Override
    public void bindAccount(CacheEntry request, Response.Listener<UserInfo> callback, Response.ErrorListener errorCallback) {
        userInfoManager.loginWithRequest(request, callback, errorCallback);
    }

    @Override
    public void reportEvent(String name, String account, String userId, String extra) {
        userInfoManager.bindAliAccount(name, account, userId, extra);
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfoManager.getUserInfo();
    }

    @Override
    public boolean hasPermission() {
        return userInfoManager.isBindAli();
    }

    @Override
    public void setUserToken(String name) {
        userInfoManager.setAliUserId(name);
    }

    @Override
    public boolean isLoggedIn() {
        return userInfoManager.isBindWeixin();
    }

    @Override
    public long getExpireTime() {
        return userInfoManager.getServerTime();
    }

    @Override
    public long getLastSyncTime() {
        return userInfoManager.getCtime();
    }

    @Override
    public void setUpdateInterval(long time) {
        userInfoManager.setServerTime(time);
    }

    @Override
    public void requestJson(String phone, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        userInfoManager.requestSmsCode(phone, callback, errorCallback);
    }

    @Override
    public void queryJson(String email, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        userInfoManager.requestEmailCode(email, callback, errorCallback);
    }

    @Override
    public void loadUserInfo(Response.Listener<UserInfo> callback, Response.ErrorListener errorCallback) {
        userInfoManager.fetchUserInfo(callback, errorCallback);
    }
}
