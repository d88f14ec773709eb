/*
 * Tracks the foreground activity and the app's overall start and stop transitions from activity
 * lifecycle callbacks. Create, start and resume each point a static weak reference at the
 * activity, and destroy clears it only when it matches. A started-activity counter marks the first
 * start, which schedules the midnight refresh, posts a priority 1 event and refreshes the token,
 * and the last stop, which posts a priority 2 event. When a banner ad id is configured, start and
 * stop also pass the activity and the updated count to a session tracker.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; being weak, it never keeps a finished activity alive.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Null when the config or its banner ad id is missing or empty, so each forwarding call checks
     * it first.
     */
    private final ActivitySessionTracker pageTracker;
    private int startedCount;
    private boolean isFirstCreate = true;

    public ActivityTracker2(AdConfig3 config) {
        String bannerAdId = config == null ? null : config.getBannerAdId();
        if (TextUtils.isEmpty(bannerAdId)) {
            this.pageTracker = null;
        } else {
            this.pageTracker = new ActivitySessionTracker(bannerAdId);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Clears the reference only when it points at another activity, then makes a new one if it is
     * cleared or collected; calling again with the same activity keeps the existing reference.
     */
    private void updateCurrentActivity(Activity activity) {
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        updateCurrentActivity(activity);
        if (pageTracker != null) {
            pageTracker.onActivityPaused(activity);
        }
        if (isFirstCreate) {
            isFirstCreate = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        updateCurrentActivity(activity);
        // Counts overlapping starts: A started gives 1 and runs the block below, B started gives 2
        // and skips it, and only after both stop does the count return to 0.
        startedCount++;
        if (startedCount == 1) {
            UserSessionManager.getInstance().scheduleMidnightRefresh();
            MessageBus.getDefault().post(new RequestPriority(1));
            ServiceRegistry.getService(UserSession.class).refreshToken();
        }
        if (pageTracker != null) {
            pageTracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            MessageBus.getDefault().post(new RequestPriority(2));
        }
        if (pageTracker != null) {
            pageTracker.onActivityStopped(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        updateCurrentActivity(activity);
        StandardDialogManager.showIfDue(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference, so destroying a background activity
        // leaves the current one in place.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
