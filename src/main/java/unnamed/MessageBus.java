package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件总线：订阅者用 {@link Subscribe} 标注处理方法并 register，post 的事件按订阅方法的线程模式投递。
 * 订阅方法先从 BusBuilder 里加的索引查找，索引没有的类用反射按注解查找。
 */
public class MessageBus {

    public static final String TAG = "EventBus";

    static volatile MessageBus defaultInstance;

    private static final BusBuilder DEFAULT_BUILDER = new BusBuilder();
    private static final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<>();
    private static final Map<Class<?>, List<SubscriberMethod>> methodCache = new ConcurrentHashMap<>();

    private final Map<Class<?>, CopyOnWriteArrayList<EventKey>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private final ThreadLocal<PostingState> postingState = new ThreadLocal<PostingState>() {
        @Override
        protected PostingState initialValue() {
            return new PostingState();
        }
    };

    private final HandlerFactory mainThreadSupport;
    private final ResultCallback mainThreadPoster;
    private final BackgroundPoster backgroundPoster;
    private final AsyncEventQueue asyncPoster;
    private final List<SubscriberInfoIndex> subscriberIndexes;
    private final ExecutorService executorService;
    private final LogSink logger;
    private final boolean throwOnError;
    private final boolean logSubscriberExceptions;
    private final boolean logNoSubscriberMessages;
    private final boolean eventInheritance;
    private final boolean strictMethodVerification;

    public static MessageBus getDefault() {
        MessageBus instance = defaultInstance;
        if (instance == null) {
            synchronized (MessageBus.class) {
                instance = defaultInstance;
                if (instance == null) {
                    instance = defaultInstance = new MessageBus();
                }
            }
        }
        return instance;
    }

    public MessageBus() {
        this(DEFAULT_BUILDER);
    }

    MessageBus(BusBuilder builder) {
        logger = builder.getLogger();
        mainThreadSupport = builder.getMainThreadPoster();
        mainThreadPoster = mainThreadSupport != null ? mainThreadSupport.createPoster(this) : null;
        backgroundPoster = new BackgroundPoster(this);
        asyncPoster = new AsyncEventQueue(this);
        subscriberIndexes = builder.subscriberIndexes;
        executorService = builder.executorService;
        throwOnError = builder.throwOnError;
        logSubscriberExceptions = builder.logSubscriberExceptions;
        logNoSubscriberMessages = builder.logNoSubscriberMessages;
        eventInheritance = builder.eventInheritance;
        strictMethodVerification = builder.strictMethodVerification;
    }

    public void register(Object subscriber) {
        List<SubscriberMethod> subscriberMethods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            for (SubscriberMethod subscriberMethod : subscriberMethods) {
                subscribe(subscriber, subscriberMethod);
            }
        }
    }

    private void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        EventKey newSubscription = new EventKey(subscriber, subscriberMethod);
        CopyOnWriteArrayList<EventKey> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(newSubscription)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event " + eventType);
        }

        int size = subscriptions.size();
        for (int i = 0; i <= size; i++) {
            if (i == size || subscriberMethod.priority > subscriptions.get(i).listener.priority) {
                subscriptions.add(i, newSubscription);
                break;
            }
        }

        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);

        if (subscriberMethod.sticky) {
            for (Map.Entry<Class<?>, Object> entry : stickyEvents.entrySet()) {
                Class<?> candidateEventType = entry.getKey();
                if (eventInheritance ? eventType.isAssignableFrom(candidateEventType) : eventType == candidateEventType) {
                    postToSubscription(newSubscription, entry.getValue(), isMainThread());
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Class<?>> subscribedTypes = typesBySubscriber.remove(subscriber);
        if (subscribedTypes == null) {
            logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : subscribedTypes) {
            List<EventKey> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions != null) {
                for (EventKey subscription : subscriptions) {
                    if (subscription.key == subscriber) {
                        subscription.active = false;
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
    }

    public void post(Object event) {
        PostingState state = postingState.get();
        state.eventQueue.add(event);
        if (!state.isPosting) {
            state.isMainThread = isMainThread();
            state.isPosting = true;
            try {
                while (!state.eventQueue.isEmpty()) {
                    postSingleEvent(state.eventQueue.remove(0), state);
                }
            } finally {
                state.isPosting = false;
                state.isMainThread = false;
            }
        }
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    private void postSingleEvent(Object event, PostingState state) {
        Class<?> eventClass = event.getClass();
        boolean subscriptionFound = false;
        if (eventInheritance) {
            for (Class<?> clazz : lookupAllEventTypes(eventClass)) {
                subscriptionFound |= postSingleEventForEventType(event, state, clazz);
            }
        } else {
            subscriptionFound = postSingleEventForEventType(event, state, eventClass);
        }
        if (!subscriptionFound && logNoSubscriberMessages) {
            logger.log(Level.FINE, "No subscribers registered for event " + eventClass);
        }
    }

    private boolean postSingleEventForEventType(Object event, PostingState state, Class<?> eventClass) {
        CopyOnWriteArrayList<EventKey> subscriptions;
        synchronized (this) {
            subscriptions = subscriptionsByEventType.get(eventClass);
        }
        if (subscriptions == null || subscriptions.isEmpty()) {
            return false;
        }
        for (EventKey subscription : subscriptions) {
            postToSubscription(subscription, event, state.isMainThread);
        }
        return true;
    }

    private void postToSubscription(EventKey subscription, Object event, boolean isMainThread) {
        switch (subscription.listener.threadMode) {
            case POSTING:
                invokeSubscriber(subscription, event);
                break;
            case MAIN:
                if (isMainThread || mainThreadPoster == null) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.onResult(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                if (mainThreadPoster != null) {
                    mainThreadPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case BACKGROUND:
                if (isMainThread) {
                    backgroundPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                asyncPoster.onResult(subscription, event);
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.listener.threadMode);
        }
    }

    private boolean isMainThread() {
        return mainThreadSupport == null || mainThreadSupport.isOnLooperThread();
    }

    /** 投递排队的事件；订阅者已注销时丢弃。 */
    void invokeSubscriber(PooledMessage pendingPost) {
        Object event = pendingPost.data;
        EventKey subscription = pendingPost.callback;
        PooledMessage.recycle(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    void invokeSubscriber(EventKey subscription, Object event) {
        try {
            subscription.listener.method.invoke(subscription.key, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (throwOnError) {
                throw new EventBusException("Invoking subscriber failed", cause);
            }
            if (logSubscriberExceptions) {
                logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                        + subscription.key.getClass(), cause);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    ExecutorService getExecutor() {
        return executorService;
    }

    LogSink getLogger() {
        return logger;
    }

    private List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> subscriberMethods = methodCache.get(subscriberClass);
        if (subscriberMethods != null) {
            return subscriberMethods;
        }
        subscriberMethods = new ArrayList<>();
        Class<?> clazz = subscriberClass;
        while (clazz != null && !isSystemClass(clazz.getName())) {
            SubscriberInfo info = findSubscriberInfo(clazz);
            if (info != null) {
                Collections.addAll(subscriberMethods, info.getSubscriberMethods());
            } else {
                findUsingReflection(clazz, subscriberMethods);
            }
            clazz = clazz.getSuperclass();
        }
        if (subscriberMethods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        methodCache.put(subscriberClass, subscriberMethods);
        return subscriberMethods;
    }

    private SubscriberInfo findSubscriberInfo(Class<?> clazz) {
        if (subscriberIndexes != null) {
            for (SubscriberInfoIndex index : subscriberIndexes) {
                SubscriberInfo info = index.getSubscriberInfo(clazz);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    private void findUsingReflection(Class<?> clazz, List<SubscriberMethod> subscriberMethods) {
        for (Method method : clazz.getDeclaredMethods()) {
            Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
            if (subscribeAnnotation == null) {
                continue;
            }
            int modifiers = method.getModifiers();
            Class<?>[] parameterTypes = method.getParameterTypes();
            if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & (Modifier.ABSTRACT | Modifier.STATIC)) == 0
                    && parameterTypes.length == 1) {
                subscriberMethods.add(new SubscriberMethod(method, parameterTypes[0], subscribeAnnotation.threadMode(),
                        subscribeAnnotation.priority(), subscribeAnnotation.sticky()));
            } else if (strictMethodVerification) {
                throw new EventBusException(method.getDeclaringClass().getName() + "." + method.getName()
                        + " must be public, non-static, non-abstract and have exactly one parameter");
            }
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static List<Class<?>> lookupAllEventTypes(Class<?> eventClass) {
        synchronized (eventTypesCache) {
            List<Class<?>> eventTypes = eventTypesCache.get(eventClass);
            if (eventTypes == null) {
                eventTypes = new ArrayList<>();
                Class<?> clazz = eventClass;
                while (clazz != null) {
                    eventTypes.add(clazz);
                    addInterfaces(eventTypes, clazz.getInterfaces());
                    clazz = clazz.getSuperclass();
                }
                eventTypesCache.put(eventClass, eventTypes);
            }
            return eventTypes;
        }
    }

    private static void addInterfaces(List<Class<?>> eventTypes, Class<?>[] interfaces) {
        for (Class<?> interfaceClass : interfaces) {
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }

    private static final class PostingState {
        final List<Object> eventQueue = new ArrayList<>();
        boolean isPosting;
        boolean isMainThread;
    }
}
