package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

/**
 * 下载完成后的安装提示，用户可选择安装、忽略此版本或取消
 */
public abstract class BaseAdAction {
    public AdSpec adManager;
    public UpdateInfo listener;
    public File file;

    public final void setAdManager(AdSpec adManager) {
        this.adManager = adManager;
    }

    public final void setListener(UpdateInfo listener) {
        this.listener = listener;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public abstract Dialog createDialog(Activity activity);

    public final void show(Activity activity) {
        SafeDialogHelper.showSafely(createDialog(activity));
    }

    // 安装
    public final void download() {
        adManager.getNetworkProvider().load(ActivityTracker3.getInstance().getContext(), file.getAbsolutePath(), listener);
    }

    // 忽略此版本
    public final void notifyFinish() {
        if (adManager.getDelegate() != null) {
            adManager.getDelegate().onIgnore(listener);
        }
        UpdateIgnoreStore.addIgnoredVersion(listener.getVersionCode());
    }

    // 取消
    public final void notifyStart() {
        if (adManager.getDelegate() != null) {
            adManager.getDelegate().onFinish();
        }
    }
}
