/*
 * Subscriber info built from a fixed array of EventSubscription descriptors, with null passed to
 * the base class as its second argument. getSubscriberMethods turns each descriptor into a
 * SubscriberMethod through createSubscriberMethod.
 */
package unnamed;

public class SimpleSubscriberInfo extends AbstractSubscriberInfo {

    private final EventSubscription[] subscriptions;

    public SimpleSubscriberInfo(Class subscriberClass, boolean shouldCheckSuperclass, EventSubscription[] subscriptions) {
        super(subscriberClass, null, shouldCheckSuperclass);
        this.subscriptions = subscriptions;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = subscriptions.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            EventSubscription eventSubscription = subscriptions[i];
            methods[i] = createSubscriberMethod(eventSubscription.methodName, eventSubscription.eventType,
                    eventSubscription.threadMode, eventSubscription.priority, eventSubscription.sticky);
        }
        return methods;
    }
}
