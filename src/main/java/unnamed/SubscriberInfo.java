package unnamed;

/**
 * 一个订阅者类的订阅方法（由索引给出）。
 */
public interface SubscriberInfo {

    Class getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

    boolean isCheckSuperclass();
}
