package unnamed;

/**
 * 支付宝支付结果回调
 */
public interface AdInteractionListener {
    void onSuccess();

    void onError(int code, String msg);
}
