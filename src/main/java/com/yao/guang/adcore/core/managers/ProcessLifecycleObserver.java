package com.yao.guang.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppSdk;
import unnamed.LogUtils;

/**
 * Follows whether the app process is in the foreground (at least one started activity).
 * AppSdk calls {@link #init()} once, in the main process.
 */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ProcessLifecycle";
    private static final AtomicBoolean registered = new AtomicBoolean(false);
    private static final ProcessLifecycleObserver INSTANCE = new ProcessLifecycleObserver();

    private int startedActivities;
    private volatile boolean foreground;

    private ProcessLifecycleObserver() {
    }

    public static void init() {
        Application application = AppSdk.getApplication();
        if (application == null || !registered.compareAndSet(false, true)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static boolean isForeground() {
        return INSTANCE.foreground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            foreground = true;
            LogUtils.logDebug(TAG, "foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            foreground = false;
            LogUtils.logDebug(TAG, "background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
