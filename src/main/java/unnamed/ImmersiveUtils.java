/*
 * Each method forwards one status bar or immersive-mode call to StatusBarUtils2 without adding
 * logic of its own, so behavior changes belong in StatusBarUtils2. Callers pick a wrapper here and
 * get exactly what the matching StatusBarUtils2 method does.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 沉浸式工具
 *
 */
public class ImmersiveUtils {

    /**
     * 打开沉浸式
     */
    public static void enableImmersive(Activity activity) {
        StatusBarUtils2.setLightStatusBar(activity);
    }

    /**
     * 关闭沉浸式
     */
    public static void disableImmersive(Activity activity) {
        StatusBarUtils2.makeStatusBarTransparent(activity);
    }


    /**
     * 设置window的flags
     */
    public static void applyWindowFlags(Window window) {
        StatusBarUtils2.setFullScreenFlag(window);
    }

    /**
     * 设置白色状态栏
     */
    public static void setLightStatusBar(Activity activity, boolean supportWhiteStatusBar) {
        StatusBarUtils2.setStatusBarTint(activity, supportWhiteStatusBar);
    }

    /**
     * The value comes from StatusBarUtils2.getStatusBarHeightIfKitKat, so it follows that method's
     * rules rather than reading any resource in this class.
     */
    public static int getNavigationBarHeight(Resources resources) {
        return StatusBarUtils2.getStatusBarHeightIfKitKat(resources);
    }

    /**
     * 调整view边距
     */
    public static void adjustViewPadding(Context context, View contentView) {
        // Whether padding or height changes is decided by StatusBarUtils2.adjustViewHeight.
        StatusBarUtils2.adjustViewHeight(context, contentView);
    }

    public static int getStatusBarHeight(Resources resources) {
        return StatusBarUtils2.getStatusBarHeight(resources);
    }

    /**
     * Color and alpha pass through unchanged, so the accepted alpha range is whatever
     * StatusBarUtils2.setStatusBarColor accepts.
     */
    public static void setStatusBarColor(@NonNull Activity activity,
                                         boolean supportTranslucent,
                                         int statusBarColor,
                                         int alpha) {
        StatusBarUtils2.setStatusBarColor(activity, supportTranslucent, statusBarColor, alpha);
    }
}
