/*
 * Collects configuration for a MessageBus through chainable setters that each assign one field and
 * return the builder, then passes the builder itself to the MessageBus constructor in build().
 * Boolean flags start from the defaults written on their fields, and the executor starts as one
 * cached thread pool shared by all builders. getLogger and getMainThreadPoster work out fallbacks
 * only when called. installDefault stores a built bus as the process-wide default and throws if
 * one is already set.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBusException;

public class BusBuilder {
    /**
     * Static, so every builder that never calls executorService(...) hands out this same pool;
     * replacing the executor on one builder leaves the others on it.
     */
    private final static ExecutorService defaultExecutorService = Executors.newCachedThreadPool();

    /**
     * Stays null until the first addIndex call, so null here means no classes were added.
     */
    public List<Class<?>> indexClasses;
    /**
     * Stays null until the first addSubscriberIndex call; duplicates are not filtered.
     */
    public List<SubscriberInfoIndex> subscriberIndexes;
    public LogSink logger;
    public HandlerFactory mainThreadPoster;

    /**
     * Returns Object so the caller can test for null: a RuntimeException from Looper is swallowed
     * and turned into null instead of propagating.
     */
    public static Object getMainLooper() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            // no main looper available
        }
        return null;
    }

    public boolean logSubscriberExceptions = true;
    public boolean logNoSubscriberMessages = true;
    public boolean sendSubscriberExceptionEvent = true;
    public boolean throwOnError;
    public boolean eventInheritance = true;
    public boolean sendNoSubscriberEvent = true;
    public boolean fallbackToReflection;
    public boolean strictMethodVerification;
    public ExecutorService executorService = defaultExecutorService;

    /**
     * Default: true
     */
    public BusBuilder logSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public BusBuilder logNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public BusBuilder strictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    public BusBuilder sendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public BusBuilder sendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public BusBuilder throwOnError(boolean throwOnError) {
        this.throwOnError = throwOnError;
        return this;
    }

    public BusBuilder eventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public BusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public BusBuilder addSubscriberIndex(SubscriberInfoIndex index) {
        if (subscriberIndexes == null) {
            subscriberIndexes = new ArrayList<>();
        }
        subscriberIndexes.add(index);
        return this;
    }

    public BusBuilder addIndex(Class<?> eventClass) {
        if (indexClasses == null) {
            indexClasses = new ArrayList<>();
        }
        indexClasses.add(eventClass);
        return this;
    }

    public BusBuilder fallbackToReflection(boolean fallbackToReflection) {
        this.fallbackToReflection = fallbackToReflection;
        return this;
    }

    public BusBuilder logger(LogSink logger) {
        this.logger = logger;
        return this;
    }

    /**
     * The created logger is not stored, so each call without an explicit logger asks LogFactory
     * again.
     */
    public LogSink getLogger() {
        if (logger != null) {
            return logger;
        } else {
            return LogSink.LogFactory.create();
        }
    }

    /**
     * An explicitly set poster wins; otherwise, on Android with a main looper, a new LooperFactory
     * wrapping it is built on each call; in every other case null is returned, and callers must
     * accept that.
     */
    public HandlerFactory getMainThreadPoster() {
        if (mainThreadPoster != null) {
            return mainThreadPoster;
        } else if (AndroidLogHandler.isAndroidAvailable()) {
            Object looperOrNull = getMainLooper();
            return looperOrNull != null ? new HandlerFactory.LooperFactory((Looper) looperOrNull) : null;
        } else {
            return null;
        }
    }

    /**
     * Installs the default bus returned by {@link MessageBus#getDefault()} using this builders' values. Must be
     * done only once before the first usage of the default bus.
     *
     * @throws EventBusException if there's already a default bus instance in place
     */
    public MessageBus installDefault() {
        // Locking on MessageBus.class makes the check and the assignment one step for concurrent
        // installDefault calls, so only the first succeeds and later ones throw.
        synchronized (MessageBus.class) {
            if (MessageBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists." +
                        " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            MessageBus.defaultInstance = build();
            return MessageBus.defaultInstance;
        }
    }

    /**
     * Creates a new bus instance with the parameters of this builder.
     */
    public MessageBus build() {
        // Each call creates another MessageBus from this builder; it does not set or replace the
        // default instance.
        return new MessageBus(this);
    }

}
