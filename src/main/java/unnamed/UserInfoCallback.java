package unnamed;

/**
 * 用户资料请求结果回调
 */
public interface UserInfoCallback {
    void onSuccess(UserInfo2 userInfo);

    void onFailure(String error);
}
