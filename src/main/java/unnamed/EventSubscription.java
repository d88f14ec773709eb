/*
 * Records how one EventBus subscriber method is registered: its name, event type, delivery thread
 * mode, priority and stickiness, all fixed at construction.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;

public class EventSubscription {
    public final String methodName;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public EventSubscription(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Defaults to ThreadMode.POSTING, priority 0 and not sticky, matching EventBus's own Subscribe
     * annotation defaults.
     */
    public EventSubscription(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public EventSubscription(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
