package unnamed;

/**
 * 更新检查回调
 */
public interface AdEventListener2 {

    /** 开始检查 */
    void onStart();

    /** 检查出错 */
    void onError(Throwable e);

    /** 检查完成，没有新版本 */
    void onComplete();

    /** 用户取消更新 */
    void onFinish();

    /** 用户忽略此版本 */
    void onIgnore(UpdateInfo updateInfo);

    /** 有新版本 */
    void onShow(UpdateInfo updateInfo);
}
