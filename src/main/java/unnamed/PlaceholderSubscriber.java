/*
 * Empty class, registered as an event type in SubscriberIndexImpl.
 */
package unnamed;

public class PlaceholderSubscriber {}
