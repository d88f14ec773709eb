/*
 * Pairs a key object with a SubscriberMethod; the volatile active flag starts true.
 */
package unnamed;

public final class EventKey {

    public final Object key;
    public final SubscriberMethod listener;
    public volatile boolean active;

    public EventKey(Object key, SubscriberMethod listener) {
        this.key = key;
        this.listener = listener;
        active = true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventKey)) {
            return false;
        }

        EventKey other = (EventKey) o;
        // Keys match by identity and listeners by equals; hashCode adds the hash of
        // listener.eventKey, so equal listeners need equal eventKeys.
        return key == other.key && listener.equals(other.listener);
    }

    @Override
    public int hashCode() {
        return key.hashCode() + listener.eventKey.hashCode();
    }
}
