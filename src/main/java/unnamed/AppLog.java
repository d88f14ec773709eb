/*
 * Static logging front end over android.util.Log: every write method first asks the shared
 * logConfig whether its level passes, and only then builds a tag with buildTag and hands the
 * message to the matching Log call. Messages that fail the check are dropped without touching Log.
 * The level constants use the same numbers as Log's priorities, so printAtLevel can pass its level
 * straight to Log.println.
 */
package unnamed;

import android.util.Log;

public final class AppLog {

    /**
     * These values match the android.util.Log priorities, from VERBOSE at 2 up to ASSERT at 7.
     */
    public static final int ERROR_LEVEL = 6;
    public static final int ASSERT_LEVEL = 7;
    public static final int DEBUG_LEVEL = 3;
    public static final int INFO_LEVEL = 4;
    public static final int VERBOSE_LEVEL = 2;
    public static final int WARN_LEVEL = 5;
    public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * This single instance is created when the class loads and decides the filtering for every
     * method below.
     */
    private static AdLevelChecker logConfig = new AdLevelChecker();

    /**
     * Appends, in order, the context's class name, a separator, the calling method's name, another
     * separator and finally suffix to a decoded prefix. With a null context only the prefix and
     * suffix remain. Any exception stops the appending and returns what was built so far, so
     * building a tag never throws out of here.
     */
    private static final String buildTag(String suffix, Object context) {
        String result = StringDecoder.decode(new byte[] {}, new byte[] {});
        try {
            if (context != null) {
                result = result + context.getClass().getName();
                result = result + StringDecoder.decode(new byte[] {}, new byte[] {});
                // Frame 0 is buildTag and frame 1 is the logging method, so index 2 is whoever
                // called that method. Calling buildTag through one more layer would record the
                // wrong name.
                result = result + new Exception().getStackTrace()[2].getMethodName();
                result = result + StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            result = result + suffix;
        } catch (Exception e) {
            // ignored, the tag built so far is returned
        }
        return result;
    }

    public static final String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /**
     * Asks the platform directly and ignores logConfig, so its answer can differ from what the log
     * methods below actually write.
     */
    public static final boolean isLoggable(String tag, int priority) {
        return Log.isLoggable(tag, priority);
    }

    public static final boolean isLoggingEnabled() {
        return logConfig.isTrackingEnabled();
    }

    public static final boolean isVerboseEnabled() {
        return logConfig.isAdEnabled();
    }

    /**
     * Returns Log.println's result when the level passes logConfig, and -1 otherwise. For example,
     * a level of 2 that the config rejects yields -1 and writes nothing. The context is null here,
     * so the tag is just the prefix plus tag.
     */
    public static final int printAtLevel(int level, String tag, String message) {
        if (logConfig.isAboveLevel(level)) {
            return Log.println(level, buildTag(tag, null), message);
        }
        return -1;
    }

    /**
     * Only the variants that take an Object context put a class and method name into the tag; the
     * others pass null.
     */
    public static final void logDebug(String tag, String message, Object context) {
        if (logConfig.isAboveLevel(DEBUG_LEVEL)) {
            Log.d(buildTag(tag, context), message);
        }
    }

    public static final void logDebugSimple(String tag, String message) {
        if (logConfig.isAboveLevel(DEBUG_LEVEL)) {
            Log.d(buildTag(tag, null), message);
        }
    }

    public static final void logDebugWithThrowable(String tag, String message, Throwable throwable) {
        if (logConfig.isAboveLevel(DEBUG_LEVEL)) {
            Log.d(buildTag(tag, null), message, throwable);
        }
    }

    public static final void logInfo(String tag, String message) {
        if (logConfig.isAboveLevel(INFO_LEVEL)) {
            Log.i(buildTag(tag, null), message);
        }
    }

    public static final void logInfoObject(String tag, String message, Object context) {
        if (logConfig.isAboveLevel(INFO_LEVEL)) {
            Log.i(buildTag(tag, context), message);
        }
    }

    public static final void logInfoWithThrowable(String tag, String message, Throwable throwable) {
        if (logConfig.isAboveLevel(INFO_LEVEL)) {
            Log.i(buildTag(tag, null), message, throwable);
        }
    }

    public static final void logVerbose(String tag, String message) {
        if (logConfig.isAboveLevel(VERBOSE_LEVEL)) {
            Log.v(buildTag(tag, null), message);
        }
    }

    public static final void logVerboseObject(String tag, String message, Object context) {
        if (logConfig.isAboveLevel(VERBOSE_LEVEL)) {
            Log.v(buildTag(tag, context), message);
        }
    }

    public static final void logVerboseWithThrowable(String tag, String message, Throwable throwable) {
        if (logConfig.isAboveLevel(VERBOSE_LEVEL)) {
            Log.v(buildTag(tag, null), message, throwable);
        }
    }

    public static final void logWarn(String tag, String message, Object context) {
        if (logConfig.isAboveLevel(WARN_LEVEL)) {
            Log.w(buildTag(tag, context), message);
        }
    }

    public static final void logWarnSimple(String tag, String message) {
        if (logConfig.isAboveLevel(WARN_LEVEL)) {
            Log.w(buildTag(tag, null), message);
        }
    }

    public static final void logWarnWithThrowable(String tag, String message, Throwable throwable) {
        if (logConfig.isAboveLevel(WARN_LEVEL)) {
            Log.w(buildTag(tag, null), message, throwable);
        }
    }

    public static final void logError(String tag, String message, Object context) {
        if (logConfig.isAboveLevel(ERROR_LEVEL)) {
            Log.e(buildTag(tag, context), message);
        }
    }

    public static final void logErrorSimple(String tag, String message) {
        if (logConfig.isAboveLevel(ERROR_LEVEL)) {
            Log.e(buildTag(tag, null), message);
        }
    }

    public static final void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (logConfig.isAboveLevel(ERROR_LEVEL)) {
            Log.e(buildTag(tag, null), message, throwable);
        }
    }

}
