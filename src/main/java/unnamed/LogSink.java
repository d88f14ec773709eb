/*
 * Defines a two-method logging sink with console and java.util.logging implementations.
 * LogFactory.create picks an Android-backed sink tagged "EventBus" when AndroidLogHandler reports
 * Android available and a main Looper can be obtained. Otherwise it falls back to printing on
 * System.out.
 */
package unnamed;

import android.os.Looper;

import java.util.logging.Level;
import java.util.logging.Logger;

public interface LogSink {

    void log(Level level, String msg, Throwable th);

    void log(Level level, String msg);

    class LogFactory {
        public static LogSink create() {
            LogSink logger;
            boolean isAndroidLibAvailable = AndroidLogHandler.isAndroidAvailable();
            // Both conditions are needed, so an Android log class with no obtainable main Looper
            // still yields ConsoleLog.
            boolean isAndroid = isAndroidLibAvailable && getMainLooperOrNull() != null;
            if (isAndroid) {
                logger = new AndroidLogHandler("EventBus");
            } else {
                logger = new ConsoleLog();
            }
            return logger;
        }

        /**
         * Any RuntimeException from Looper.getMainLooper becomes null, so create falls back to
         * ConsoleLog instead of failing.
         */
        public static Object getMainLooperOrNull() {
            try {
                return Looper.getMainLooper();
            } catch (RuntimeException e) {
                return null;
            }
        }

    }

    class ConsoleLog implements LogSink {

        @Override
        public void log(Level level, String msg, Throwable th) {
            System.out.println("[" + level + "] " + msg);
            // The stack trace goes to System.out after the message line, so both stay in one
            // stream.
            th.printStackTrace(System.out);
        }

        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }
    }

    class JulLog implements LogSink {

        public final Logger javaLogger;

        public JulLog(String tag) {
            // Logger.getLogger returns the shared logger registered for this name, so sinks with
            // equal tags write through the same Logger.
            javaLogger = Logger.getLogger(tag);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            javaLogger.log(level, msg, th);
        }

        @Override
        public void log(Level level, String msg) {
            javaLogger.log(level, msg);
        }
    }
}
