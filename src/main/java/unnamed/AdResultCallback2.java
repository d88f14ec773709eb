package unnamed;

public interface AdResultCallback2 {
    /**
     * 结果回调
     * @param result 结果
     * @param errMsg 错误信息
     */
    void onResult(boolean result, String errMsg);
}
