/*
 * Describes one subscriber method for event delivery: the reflected method, its event type, thread
 * mode, priority and sticky flag. Two instances are equal when their declaring class name, method
 * name and event type name all match. These are compared through a key built lazily on first use.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    public String eventKey;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the key only once. Being synchronized keeps threads from building it concurrently on
     * the same instance.
     */
    private synchronized void buildKey() {
        if (eventKey == null) {
            eventKey =new StringBuilder(64)
                    .append(method.getDeclaringClass().getName())
                    .append('#').append(method.getName())
                    .append('(').append(eventType.getName()).toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            buildKey();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.buildKey();
            return eventKey.equals(otherSubscriberMethod.eventKey);
        } else {
            return false;
        }
    }

    /**
     * Method.hashCode depends only on the declaring class and method name, both part of the key.
     * Equal keys therefore give equal hashes.
     */
    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
