/*
 * Gives the event bus prebuilt subscriber metadata for two classes, so lookups need no scan of
 * their methods. Each class is registered once at class load with its handler methods, event types
 * and main-thread delivery. Some entries also pass an extra 0 and true. getSubscriberInfo returns
 * the stored entry, or null for any class that was not registered.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件索引实现类
 */
public class SubscriberIndexImpl implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO = new HashMap<>();

    static {

        putSubscriberInfo(new SimpleSubscriberInfo(SplashScreen.class, true, new EventSubscription[]{
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), BooleanEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new EventSubscription[]{
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), RunnableTask.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), ResultWrapper.class, ThreadMode.MAIN),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), InteractionSubscriber.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), PlaceholderSubscriber.class, ThreadMode.MAIN),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), FlagHolder.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), ExitSubscriber.class, ThreadMode.MAIN, 0, true),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        // Entries are keyed by subscriber class, so a second entry for the same class would
        // replace the first.
        SUBSCRIBER_INFO.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null means the index holds no entry for that class.
        SubscriberInfo info = SUBSCRIBER_INFO.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
