/*
 * Holds a count, a ratio and a timestamp that are fixed at construction. The constructor takes
 * them in the order count, ratio, timestamp, not in field order.
 */
package unnamed;

public class StatsSnapshot {

    private final int count;
    private final long timestamp;
    private final double ratio;

    public StatsSnapshot(int count, double ratio, long timestamp) {
        this.count = count;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getRatio() {
        return ratio;
    }
}
