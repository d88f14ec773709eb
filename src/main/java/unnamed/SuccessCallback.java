package unnamed;

/**
 * 成功回调接口
 *
 */
public interface SuccessCallback<T> {
    /**
     * 成功回调
     *
     * @param t 回调数据
     */
    void onSuccess(T t);
}
