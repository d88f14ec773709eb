package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏（DisplayCutout，Android 9 起）。
 */
public final class CutoutUtils {

    private CutoutUtils() {
    }

    /** 系统支持刘海屏；窗口是否真有刘海要等它挂上后看 insets。 */
    public static boolean hasCutout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        if (!hasCutout() || activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
