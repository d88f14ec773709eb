/*
 * Supplies download callbacks that forward every event to the DownloadCallback2 passed to the
 * constructor.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * 下载回调工厂类
 */
public class DownloadCallbackFactory extends AdRequestBase {
    private DownloadCallback2 callback2;
    public DownloadCallbackFactory(DownloadCallback2 callback2) {
        this.callback2 = callback2;
    }

    @Override
    public DownloadCallback2 createLoader(UpdateInfo info, Activity activity) {
        // The update info and activity are not used. Each call builds a new wrapper, and the
        // start, success, progress and error events all reach the same stored callback with their
        // arguments unchanged.
        return new DownloadCallback2() {
            @Override
            public void onStart() {
                callback2.onStart();
            }

            @Override
            public void onSuccess(File file) {
                callback2.onSuccess(file);
            }

            @Override
            public void onProgress(long l, long l1) {
                callback2.onProgress(l, l1);
            }

            @Override
            public void onError(Throwable throwable) {
                callback2.onError(throwable);
            }
        };
    }
}
