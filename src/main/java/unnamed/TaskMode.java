/*
 * Wraps an int mode in TaggedValue; any int is accepted, not only these constants.
 */
package unnamed;

public class TaskMode extends TaggedValue {

    public static final int MODE_FIRST = 1;

    public static final int MODE_SECOND = 2;

    public static final int MODE_THIRD = 3;

    public TaskMode(int value) {
        super(value);
    }
}
