package unnamed;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Keeps the app's open activities (ActivityLifecycleTracker records them) and the one in front.
 */
public class ActivityRecorder {

    private static final ActivityRecorder INSTANCE = new ActivityRecorder();

    private final LinkedList<Activity> activities = new LinkedList<>();

    private Activity currentActivity;

    private ActivityRecorder() {
    }

    public static ActivityRecorder getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getTopActivity() {
        if (currentActivity != null) {
            return currentActivity;
        }
        return activities.isEmpty() ? null : activities.getLast();
    }
}
