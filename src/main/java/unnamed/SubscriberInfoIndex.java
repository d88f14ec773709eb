package unnamed;

/**
 * 订阅者类到其订阅方法信息的索引。
 */
public interface SubscriberInfoIndex {

    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
