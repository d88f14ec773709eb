package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.File;

/**
 * 默认的下载进度展示：进度对话框
 */
public class DefaultRequestConfig extends AdRequestBase {

    @Override
    public DownloadCallback2 createLoader(UpdateInfo info, Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        SafeDialogHelper.showSafely(dialog);
        return new DownloadCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                SafeDialogHelper.dismissSafely(dialog);
            }

            @Override
            public void onProgress(long current, long total) {
                dialog.setProgress((int) (current * 1f / total * 100));
            }

            @Override
            public void onError(Throwable throwable) {
                SafeDialogHelper.dismissSafely(dialog);
            }
        };
    }
}
