/*
 * Shared helpers for main-thread work: one lazily built Handler on the main looper, and a liveness
 * check for an Activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程处理工具类
 */
public class MainThreadHelper {
    private static Handler mainHandler;

    /**
     * 获取主线程Handler
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 检查Activity是否非空且未在结束
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive; only isFinishing is consulted.
        return activity != null && !activity.isFinishing();
    }

}
