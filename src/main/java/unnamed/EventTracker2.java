/*
 * Wraps a JsonEventSink built from HintAdView behind one lazily created process-wide instance, and
 * forwards flush and logEvent to it. Each event first passes an optional AdFilter, and an event
 * the filter returns true for is only written to the debug log. setFilter also registers activity
 * lifecycle callbacks on the host Application. They count started activities and call flush when
 * that count drops back to zero.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public final class EventTracker2 implements JsonEventSink {

    private final JsonEventSink delegate;

    private EventTracker2(Context context) {
        delegate = new HintAdView(context);
    }

    private static volatile EventTracker2 instance;

    /**
     * Double-checked locking on the volatile field means only the first caller's Context builds
     * the delegate, and contexts passed in later calls are ignored.
     */
    public static EventTracker2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void logEvent(String eventName, JSONObject params) {
        // A null filter forwards every event; otherwise filter returning true means the event is
        // held back from the delegate.
        if (filter == null || !filter.filter(eventName, params)) {
            delegate.logEvent(eventName, params);
        } else {
            // Filtered events end here and never reach the delegate.
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdFilter filter;

    /**
     * The SdkHost is looked up at call time, so ServiceRegistry must already hold one whose
     * getApplication is non-null. Every call registers one more callbacks object.
     */
    public void setFilter(AdFilter filter) {
        this.filter = filter;
        SdkHost sdkHost = ServiceRegistry.getService(SdkHost.class);
        Application app = sdkHost.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Started minus stopped activities seen since registration, starting at 0.
            private int activeCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            // Flushes once no started activity is left.
            private void checkAndFlush() {
                if (activeCount > 0) {
                    return;
                }
                flush();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activeCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrementing before the check lets the last stop trigger a flush, e.g. count 1
                // becomes 0 and checkAndFlush calls flush.
                activeCount--;
                checkAndFlush();
            }
        });
    }

}
