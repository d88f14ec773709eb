/*
 * Static methods that take no argument, a string or an int, and do nothing.
 */
package unnamed;

public class EmptyActionUtils {

    public static void doNothing() {
    }

    public static void doNothingWithText(String str) {
    }

    public static void doNothingWithCode(int a) {
    }

    public static void doNothingWithValue(int a) {
    }

    public static void doNothingElse() {
    }

    public static void doNothingWithNumber(int value1) {
    }
}
