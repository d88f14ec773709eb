/*
 * Pairs a string value with the timestamp given to the constructor; the two are only read back,
 * never changed or checked.
 */
package unnamed;

public class TimedValue {

    private String value;
    private long timestamp;

    public TimedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
