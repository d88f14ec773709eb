package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A safety Dialog show and dismiss assistant.<br/>
 * 安全的打开或者关闭一个Dialog
 * see {@link MainThreadHelper#isActivityAlive(Activity)}
 */
public class SafeDialogHelper {

    private static Activity getActivity(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextThemeWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Safely show a Dialog, will check if the Dialog's Activity is finished or being recycled.<br/>
     * 安全的打开Dialog, 将会检查该Dialog绑定的Activity是否被回收
     *
     * @param dialog the Dialog that will be shown.
     * @see MainThreadHelper#isActivityAlive(Activity)
     */
    public static void showSafely(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = getActivity(dialog);
        if (!MainThreadHelper.isActivityAlive(activity)) {
            UpdatePluginLogger.d("Dialog shown failed:%s", "The Dialog bind's Activity was recycled or finished!");
            return;
        }
        dialog.show();
    }

    /**
     * Safely dismiss a Dialog, will check if the Dialog's Activity exists and is not finishing.<br/>
     * 安全的关闭Dialog, 将会检查该Dialog绑定的Activity是否正在结束
     *
     * @param dialog the Dialog that will be dismissed.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = getActivity(dialog);
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
