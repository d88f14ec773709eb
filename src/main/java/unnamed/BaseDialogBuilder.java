package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * 有新版本时的提示，用户可选择更新、忽略此版本或取消
 */
public abstract class BaseDialogBuilder {
    public AdSpec spec;
    public UpdateInfo updateInfo;

    public final void setSpec(AdSpec spec) {
        this.spec = spec;
    }

    public final void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public abstract Dialog createDialog(Activity activity);

    public final void onUpdate() {
        AdTaskDispatcher.getInstance().dispatchAdTask(updateInfo, spec);
    }

    public final void onLater() {
        if (spec.getDelegate() != null) {
            spec.getDelegate().onIgnore(updateInfo);
        }
        UpdateIgnoreStore.addIgnoredVersion(updateInfo.getVersionCode());
    }

    public final void onCancel() {
        if (spec.getDelegate() != null) {
            spec.getDelegate().onFinish();
        }
    }
}
