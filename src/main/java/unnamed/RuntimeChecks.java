/*
 * Static null-check, comparison and throw helpers that raise standard and Kotlin exception types.
 * Almost every thrown exception first goes through withTrimmedTrace, which calls
 * sanitizeStackTrace with this class's name. The trace then starts at the first frame after the
 * last one belonging to this class, so it points at the calling code. throwUnsupportedException is
 * the exception: it throws directly and keeps its own frame.
 */
package unnamed;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.SinceKotlin;
import kotlin.UninitializedPropertyAccessException;

public class RuntimeChecks {
    private RuntimeChecks() {
    }

    /**
     * Slashes become dots before loading, so "a/b/C" is looked up as "a.b.C". On failure the new
     * exception keeps the original as its cause and names requiredVersion.
     */
    public static void checkClassVersion(String className, String requiredVersion) throws ClassNotFoundException {

        String normalized = className.replace('/', '.');
        try {
            Class.forName(normalized);
        } catch (ClassNotFoundException e) {
            throw withTrimmedTrace(new ClassNotFoundException("Class " + normalized + " is not found: this code requires the Kotlin runtime of version at least " + requiredVersion, e));
        }
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise first.equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Returns exactly -1, 0 or 1 by comparing rather than subtracting, so extreme inputs such as
     * MIN_VALUE and 1 cannot overflow. For example, compareInts(3, 7) is -1.
     */
    public static int compareInts(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static int compareLongs(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsNullableDoubles(Double d1, Double d2) {
        // Unboxes and compares with ==, so NaN never equals NaN and 0.0 equals -0.0, unlike
        // Double.equals. The float variants below follow the same rule.
        return d1 == null ? d2 == null : d2 != null && d1.doubleValue() == d2.doubleValue();
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsNullableFloats(Float f1, Float f2) {
        return f1 == null ? f2 == null : f2 != null && f1.floatValue() == f2.floatValue();
    }

    public static String concatWithObject(String a, Object b) {
        // String concatenation writes a null a or b as "null".
        return a + b;
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsNullableDouble(double dbl, Double dblObj) {
        // A null boxed value never equals the primitive.
        return dblObj != null && dbl == dblObj.doubleValue();
    }

    public static void throwReified() {
        throwReifiedError();
    }

    public static void throwIllegalState(String message) {
        throw withTrimmedTrace(new IllegalStateException(message));
    }

    private static void throwIllegalArgument(String parameterName) {
        throw withTrimmedTrace(new IllegalArgumentException(buildParamMessage(parameterName)));
    }

    // Describes the method further up the call stack that received the null parameter.
    private static String buildParamMessage(String parameterName) {
        // The fixed frame index depends on call depth: both users reach this through one public
        // check and one private throw helper. Adding or removing a wrapper in that chain shifts
        // which method gets named.
        String className = Thread.currentThread().getStackTrace()[4].getClassName();
        String methodName = Thread.currentThread().getStackTrace()[4].getMethodName();
        return "Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName;
    }

    public static void checkFieldIsNotNull(Object value, String className, String fieldName) {
        if (value == null) {
            // Message names the field as className.fieldName, e.g. "Field specified as non-null is
            // null: Foo.bar".
            throw withTrimmedTrace(new IllegalStateException("Field specified as non-null is null: " + className + "." + fieldName));
        }
    }

    public static void throwUnsupportedException(String message) {
        // throwUnsupported, throwReifiedError, throwUnsupportedIndexed and throwReifiedInt all end
        // here, so their traces also keep this class's frames.
        throw new UnsupportedOperationException(message);
    }

    public static void throwKotlinNpe() {
        throw withTrimmedTrace(new KotlinNullPointerException());
    }

    // Drops this class's own frames from the stack trace.
    private static <T extends Throwable> T withTrimmedTrace(T throwable) {
        return sanitizeStackTrace(throwable, RuntimeChecks.class.getName());
    }

    public static void throwIllegalArgumentNoMsg() {
        throw withTrimmedTrace(new IllegalArgumentException());
    }

    /**
     * Cuts at the last frame from classNameToDrop, not the first, and keeps everything after it.
     * For example, frames [RuntimeChecks.a, RuntimeChecks.b, App.f, App.main] become [App.f,
     * App.main]. With no match, lastIntrinsic stays -1 and the whole trace is kept. Matching is by
     * exact class name, so a nested class such as RuntimeChecks$Marker is not dropped.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                // Scanning continues past the first match, so a frame of this class deeper in the
                // trace also moves the cut point down.
                lastIntrinsic = i;
            }
        }
        int startIndex = lastIntrinsic + 1;
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, startIndex, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    public static void checkReturnedValueIsNotNull(Object value, String className, String methodName) {
        if (value == null) {
            throw withTrimmedTrace(new IllegalStateException("Method specified as non-null returned null: " + className + "." + methodName));
        }
    }

    private static void throwNpe(String message) {
        // The argument is treated as a parameter name and expanded into a message naming the
        // caller's method.
        throw withTrimmedTrace(new NullPointerException(buildParamMessage(message)));
    }

    public static void throwLateinit(String propertyName) {
        // For example, throwLateinit("name") throws UninitializedPropertyAccessException with
        // "lateinit property name has not been initialized".
        throwUninitialized("lateinit property " + propertyName + " has not been initialized");
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsFloatPrimitive(Float value, float other) {
        return value != null && value.floatValue() == other;
    }

    @SinceKotlin(version = "1.4")
    public static void throwNpeWithMessage(String message) {
        throw withTrimmedTrace(new NullPointerException(message));
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            // The given message is a subject, e.g. "config" becomes "config must not be null".
            throw withTrimmedTrace(new IllegalStateException(message + " must not be null"));
        }
    }

    public static void checkValueNotNull(Object value) {
        if (value == null) {
            // Goes through throwNpeNoMsg, so the trace is still trimmed, though the exception
            // carries no message.
            throwNpeNoMsg();
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw withTrimmedTrace(new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkParameterNotNull(Object param, String parameterName) {
        if (param == null) {
            // Same check as checkNotNullParameter but throws NullPointerException instead of
            // IllegalArgumentException.
            throwNpe(parameterName);
        }
    }

    public static void checkClassExists(String className) throws ClassNotFoundException {
        String normalized = className.replace('/', '.');
        try {
            Class.forName(normalized);
        } catch (ClassNotFoundException e) {
            // Same lookup as checkClassVersion, but with no version in the message.
            throw withTrimmedTrace(new ClassNotFoundException("Class " + normalized + " is not found. Please update the Kotlin runtime to the latest version", e));
        }
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsDoublePrimitive(Double d1, double d2) {
        return d1 != null && d1.doubleValue() == d2;
    }

    public static void throwUnsupported(String message) {
        throwUnsupportedException(message);
    }

    public static void checkReceiverNotNull(Object callee, String receiver) {
        if (callee == null) {
            // The receiver string becomes the whole message; checkNotNullState behaves
            // identically.
            throw withTrimmedTrace(new IllegalStateException(receiver));
        }
    }

    @SinceKotlin(version = "1.4")
    public static void throwNpeNoMsg() {
        throw withTrimmedTrace(new NullPointerException());
    }

    public static void throwUninitialized(String propertyName) {
        throw withTrimmedTrace(new UninitializedPropertyAccessException(propertyName));
    }

    public static void throwReifiedError() {
        throwUnsupportedException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static void throwReifiedInt(int kq, String name) {
        // Both arguments are ignored; it always throws the reified error.
        throwReifiedError();
    }

    public static void checkNotNullState(Object callee, String receiver) {
        if (callee == null) {
            throw withTrimmedTrace(new IllegalStateException(receiver));
        }
    }

    public static void throwUnsupportedIndexed(int i, String methodName, String fqMethodName) {
        // Only fqMethodName is used, and it becomes the message; i and methodName are ignored.
        throwUnsupportedException(fqMethodName);
    }

    public static void checkNotNullClass(Object obj, String message) {
        if (obj == null) {
            // Passes the message unchanged, without adding "must not be null".
            throwNpeWithMessage(message);
        }
    }

    public static void throwAssertion(String message) {
        throw withTrimmedTrace(new AssertionError(message));
    }

    public static void throwIllegalArgumentMsg(String message) {
        throw withTrimmedTrace(new IllegalArgumentException(message));
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // IllegalArgumentException whose message names the caller's method and the parameter,
            // using the same stack-depth lookup.
            throwIllegalArgument(name);
        }
    }

    public static void throwKotlinNpeWithMsg(String message) {
        throw withTrimmedTrace(new KotlinNullPointerException(message));
    }

    public static void throwAssertionNoMsg() {
        throw withTrimmedTrace(new AssertionError());
    }

    public static void throwIllegalStateNoMsg() {
        throw withTrimmedTrace(new IllegalStateException());
    }

    @SinceKotlin(version = "1.1")
    public static boolean equalsNullableFloatPrimitive(float value, Float f) {
        return f != null && value == f.floatValue();
    }

    @SinceKotlin(version = "1.4")
    public static class Marker {
        private Marker() {
        }
    }
}
