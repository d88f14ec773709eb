/*
 * Integer-valued TaggedValue; the constants give 1 for high and 2 for low priority.
 */
package unnamed;

public class RequestPriority extends TaggedValue<Integer> {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    public RequestPriority(int value) {
        super(value);
    }
}
