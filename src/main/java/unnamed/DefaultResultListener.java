/*
 * Handles every callback shown here, both error paths, finish, success with a file, ready and ad
 * show, by calling the inherited scheduleRestart, so each outcome ends the same way.
 */
package unnamed;

import java.io.File;

/**
 * 默认的事件回调
 */
public class DefaultResultListener extends ErrorHandler {

    @Override
    public void onError2(Throwable e) {
        scheduleRestart();
    }

    @Override
    public void onError(Throwable e) {
        scheduleRestart();
    }

    @Override
    public void onFinish() {
        scheduleRestart();
    }

    @Override
    public void onSuccess(File file) {
        scheduleRestart();
    }

    @Override
    public void onReady() {
        scheduleRestart();
    }

    @Override
    public void onAdShow(UpdateInfo updateInfo) {
        scheduleRestart();
    }
}
