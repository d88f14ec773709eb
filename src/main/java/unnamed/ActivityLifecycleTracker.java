/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application, keeping the count and the start and stop times on one
 * shared instance. When the count rises from 0 to 1, it restarts ForegroundTimer and cancels the
 * tasks queued for the background. If the app had stayed in the background longer than a
 * threshold, the activity is not excluded and the flags allow it, it also opens a route through
 * ARouter. When the count falls to 0, it records the stop time, may schedule delayed tasks from
 * stored preferences and reports the background state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleTracker {

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and JVM class
     * initialization makes that happen once.
     */
    public static ActivityLifecycleTracker getInstance() {
        return ActivityLifecycleTracker.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private final static ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

        private SingletonHolder() {}

        public static ActivityLifecycleTracker getInstance() {
            return instance;
        }
    }

    /**
     * A stopTime of -1 means no background stop has been recorded yet, so the first start never
     * counts as a return from the background.
     */
    private ActivityLifecycleTracker() {
        startTime = System.currentTimeMillis();
        stopTime = -1;
    }

    /**
     * Holds local class names, filled once by the static block and checked first in
     * isActivityExcluded.
     */
    private static final List<String> excludedActivities = new ArrayList<>();

    static {
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Excluded if listed, or if a reflectively loaded checker says so for matching activity classes
    private boolean isActivityExcluded(Activity activity) {
        // getLocalClassName gives the name relative to the app package, so entries must be in that
        // form.
        if (excludedActivities.contains(activity.getLocalClassName())) {
            return true;
       }
        // For matching class names, a static method found by reflection that takes an Activity
        // makes the decision. Any failure to load the class, find the method or invoke it is
        // printed, and the activity then counts as not excluded.
        if (activity.getClass().getName().contains(ObfuscatedConstants.settingStringBE)) {
            Class<?> cls;
            try {
                cls = Class.forName(ObfuscatedConstants.settingStringBB);
                Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                return (boolean) method.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Number of started activities that are not yet stopped; 0 means the app is in the background.
     */
    private int activityCount;
    private long startTime, stopTime;
    /**
     * Goes up by 10 on each tick of the 10-second tickTask.
     */
    private int tickCount=0;

    private Runnable cancelTask = () -> {
    };

    private Runnable tickTask = () -> {
        onTick();
    };

    private void onTick() {
        tickCount += 10;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + tickCount;
        // Re-posts itself, so ticking goes on until onActivityStarted removes tickTask; after 30 s
        // it has added 30.
        ThreadUtils3.postMainDelayed(tickTask, 10000L);
    }

    public void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                String localClassName = activity.getLocalClassName();
                // Only activities whose names contain one of two markers are recorded, and the
                // provider's ignored activity returns early, which also skips the MainActivity
                // step below.
                if (localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals(ComponentManager.Companion.getInstance().getAppProvider().getIgnoredActivityName(), localClassName)) {
                        return;
                    }
                    ActivityRecorder.getInstance().addActivity(activity);
                }

                if (activity instanceof MainActivity) {
                    // Clearing the stop time here means the next first start is not treated as a
                    // return from the background.
                    stopTime = -1;

                    if (!AppStateManager.getInstance().isPrefFlagSet()) {
                        StartupManager.getInstance().onAgreed();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Called for every destroyed activity, including ones never added above.
                ActivityRecorder.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityRecorder.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                activityCount++;
                // Only the change from 0 to 1 counts as entering the foreground; starting a second
                // activity changes nothing here.
                if (activityCount == 1) {
                    ForegroundTimer.getInstance().restart();

                    startTime = System.currentTimeMillis();
                    if (stopTime != -1) {
                        String excludedMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + isActivityExcluded(activity);

                        if (!isActivityExcluded(activity)) {
                            // The threshold is the cached seconds times 1000, with the constant
                            // used if that is negative. For example, 30 gives 30000 ms, so after a
                            // 45000 ms gap, 45000 > 30000 and navigation may follow.
                            long cachedValue = AppStateManager.getInstance().getCachedInt() * 1000L;
                            if (cachedValue < 0) {
                                cachedValue = ObfuscatedConstants.settingLongA;
                            }
                            if (startTime - stopTime > cachedValue) {

                                if (AppStateManager.getInstance().isEnabledByDefault() && AppStateManager.getInstance().isPrefFlagSet() ) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    if(!ComponentManager.Companion.getInstance().getLifecycleProvider().isNavigationBlocked()){
                                        // withTransition(0, 0) turns off the animation, and the
                                        // route starts from the activity that was just started.
                                        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withTransition(0, 0)
                                                .navigation(activity);
                                    }

                                }
                            }
                        }
                        // Reset so the same background gap cannot trigger again.
                        stopTime = -1;
                    }

                    // Cancels anything queued by onActivityStopped when the app went to the
                    // background.
                    ThreadUtils3.removeMainCallback(cancelTask);
                    ThreadUtils3.removeMainCallback(tickTask);

                    if (!isActivityExcluded(activity)) {
                        ComponentManager.Companion.getInstance().getLifecycleProvider().onAppForeground();
                    }

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                activityCount--;
                // Only the change to 0 counts as going to the background.
                if (activityCount == 0) {
                    ForegroundTimer.getInstance().stopTiming();

                    stopTime = System.currentTimeMillis();

                    SharedPrefs helper = SharedPrefs.openFirst(AppHelper.getApplication());
                    boolean isExit = helper.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int rejectDelay = helper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String prefsMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + isExit + rejectDelay;

                    // Scheduling happens only when the exit flag is false, the remote state is off
                    // and the stored delay is positive. The delay is in seconds, so 5 gives 5000
                    // ms, computed in int arithmetic.
                    if (!isExit && !AppStateManager.getInstance().isRemoteEnabled() && rejectDelay > 0) {
                        ThreadUtils3.postMainDelayed(cancelTask, rejectDelay * 1000);
                        ThreadUtils3.postMainDelayed(tickTask, 10000L);
                    }

                    ComponentManager.Companion.getInstance().getLifecycleProvider().onAppBackground();
                }

            }

        });
    }
}
