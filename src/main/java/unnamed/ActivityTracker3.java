/*
 * Tracks the app's live activities in creation order by registering itself as the application's
 * lifecycle listener, and hands out the newest one or the application context. onActivityCreated
 * appends an activity and onActivityDestroyed removes it, so the list holds activities that were
 * created and not yet destroyed; the other callbacks do nothing. init must run first, or
 * getContext returns null and the list stays empty. exitApp drains the list and then ends the
 * process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.LinkedList;

/**
 * Activity管理工具类
 */
public final class ActivityTracker3 implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, and init registers this same object, so the callbacks and getInstance
     * callers share one list.
     */
    private static ActivityTracker3 instance = new ActivityTracker3();
    private Context appContext;

    public static ActivityTracker3 getInstance() {
        return instance;
    }

    /**
     * Ordered oldest to newest, so the last element is the most recently created activity that is
     * still alive.
     */
    private LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * - 获取当前Activity
     * - 当集合不为空时，获取集合的最后一个元素，否则返回null
     */
    public Activity getTopActivity() {
        // Returns the newest created activity, which may not be the resumed one, since resume
        // events are ignored.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    /**
     * 关闭App
     * - 依次弹出当前栈中所有的Activity，并调用其finish()方法
     * - 关闭app进程
     */
    public void exitApp() {
        while (!activityStack.isEmpty()) {
            // pop takes from the head, so activities finish oldest first, and each leaves the list
            // before finish, so the loop ends even if onActivityDestroyed comes later.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing())
                activity.finish();
        }
        // 关闭app
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * 初始化
     * - 给Application添加Activity生命周期的监听(registerActivityLifecycleCallbacks)
     */
    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(getInstance());
        // Keeps the application context rather than the passed one, so holding it never keeps an
        // activity alive.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Skips duplicates, so a repeated creation event for the same instance does not add it
        // twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
