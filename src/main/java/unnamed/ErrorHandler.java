package unnamed;

import java.io.File;

/**
 * 更新流程出错时的处理（{@link UpdateConfig#getErrorHandler()}，默认 {@link DefaultResultListener}）
 */
public abstract class ErrorHandler {

    public abstract void onError2(Throwable e);

    public abstract void onError(Throwable e);

    public abstract void onFinish();

    public abstract void onSuccess(File file);

    public abstract void onReady();

    public abstract void onAdShow(UpdateInfo updateInfo);

    /**
     * Re-runs the check when a restart has been set up; nothing in the program sets one up (no retry interval).
     */
    protected void scheduleRestart() {
    }
}
