package unnamed;

/**
 * 倒计时回调：收到剩余秒数
 */
public interface Handler2 {

    void handleCode(int code);
}
