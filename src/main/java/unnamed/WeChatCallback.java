package unnamed;

/**
 * 微信授权登录回调的默认实现，子类按需覆盖。
 */
public class WeChatCallback implements AdLoadCallback {

    @Override
    public void onSuccess(AdLoadResult result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String error) {
    }
}
