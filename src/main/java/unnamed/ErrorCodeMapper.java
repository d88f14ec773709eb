/*
 * Maps exception classes to integer codes. A lookup takes an exact class match first and otherwise
 * the most specific registered supertype. findCodeInChain applies that lookup along a throwable's
 * cause chain and returns the first code found.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class ErrorCodeMapper {
    /**
     * Keys are exact classes; registering the same class again keeps the last code.
     */
    public final Map<Class<? extends Throwable>, Integer> mappings = new HashMap<>();

    /**
     * Returns this so registrations can be chained.
     */
    public ErrorCodeMapper addMapping(Class<? extends Throwable> type, int code) {
        mappings.put(type, code);
        return this;
    }

    public Integer findCode(Throwable t) {
        Class<? extends Throwable> errorType = t.getClass();
        Integer code = mappings.get(errorType);
        if (code != null) {
            return code;
        }
        // Fall back to the most specific registered supertype
        Class<? extends Throwable> selected = null;
        for (Map.Entry<Class<? extends Throwable>, Integer> entry : mappings.entrySet()) {
            Class<? extends Throwable> cls = entry.getKey();
            // A candidate replaces the current one only when it is a subclass of it, so the result
            // does not depend on iteration order. Example: with Exception→1 and IOException→2, a
            // FileNotFoundException resolves to 2.
            if (cls.isAssignableFrom(errorType) && (selected == null || selected.isAssignableFrom(cls))) {
                selected = cls;
                code = entry.getValue();
            }
        }
        // Null when no registered class is a supertype of the error's class.
        return code;
    }

    @SuppressWarnings("ThrowableNotThrown")
    public Integer findCodeInChain(Throwable t) {
        // At most 20 throwables are checked before giving up, which bounds long or looping cause
        // chains.
        int i = 20;
        Throwable ex = t;
        while (true) {
            Integer code = findCode(ex);
            if (code != null) {
                return code;
            }
            ex = ex.getCause();
            i = i - 1;
            if (i <= 0) {
                break;
            } else if (ex == t) {
                break;
            } else if (ex == null) {
                break;
            }
        }
        LogSink.LogFactory.create().log(Level.FINE, "No specific message resource ID found for " + t);
        return null;
    }
}
