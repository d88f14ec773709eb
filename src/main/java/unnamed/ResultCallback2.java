package unnamed;

public interface ResultCallback2 {
    /**
     * 结果回调
     * @param success 是否成功
     * @param message 消息
     */
    void onResult(boolean success, String message);
}
