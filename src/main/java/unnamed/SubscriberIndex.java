/*
 * Static lookup table for EventBus subscriber metadata. The static block registers one entry that
 * maps IdiomWebInterface to a subscription for IdiomWebEvent delivered on the main thread.
 * getSubscriberInfo answers by looking up the class.
 */
package unnamed;

import com.syvetor.idiom.web.IdiomWebInterface;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 编译时生成的索引类，用于在运行时找出订阅方法，而不是使用反射。
 */
public class SubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        putIndex(new SimpleSubscriberInfo(IdiomWebInterface.class, true, new EventSubscription[] {
            new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), IdiomWebEvent.class, ThreadMode.MAIN), }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Entries are keyed by subscriber class, so a second entry for the same class would
        // replace the first.
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that was never registered yields null.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

}
