package unnamed;

/**
 * 应用配置请求结果回调
 */
public interface ConfigCallback {
    void onSuccess(AppConfig2 config);

    void onFailure(String error);
}
