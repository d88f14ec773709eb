/*
 * Builds reflective subscriber-method descriptors for one event-bus subscriber class and links to
 * an optional parent info type. createSubscriberMethod looks up a method by name and single
 * parameter type, then wraps it with thread mode, priority and sticky flag. findSubscriberMethod
 * and findPostingMethod are shortcuts that fix priority at 0 and sticky at false.
 * getSuperSubscriberInfo builds a new parent info object on each call, or returns null when no
 * parent class was given.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
	   private final boolean checkSuperclass;
	    private final Class subscriberClass;
	    private final Class<? extends SubscriberInfo> superSubscriberInfoClass;


	    public AbstractSubscriberInfo(Class subscriberClass,Class<? extends SubscriberInfo> superSubscriberInfoClass,boolean checkSuperclass) {
	        this.subscriberClass = subscriberClass;
	        this.superSubscriberInfoClass = superSubscriberInfoClass;
	        this.checkSuperclass = checkSuperclass;
	    }

	    /**
	     * Uses the caller's thread mode with the default priority 0 and no sticky delivery.
	     */
	    public SubscriberMethod findSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
	        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
	    }

	    public SubscriberMethod createSubscriberMethod (String methodName, Class<?> eventType, ThreadMode threadMode,
	                                                       int priority, boolean sticky) {

	        try {
	            // getDeclaredMethod sees only methods declared on subscriberClass itself, not
	            // inherited ones, and the method must take exactly one parameter of eventType.
	            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
	            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
	        } catch (NoSuchMethodException e) {
	            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
	                    ". Maybe a missing ProGuard rule?", e);
	        }
	    }

	    @Override
	    public SubscriberInfo getSuperSubscriberInfo() {//返回父类信息
	        if(superSubscriberInfoClass == null) {
	            return null;
	        }
	        try {
	            // Needs an accessible no-argument constructor; both reflection failures are
	            // rethrown unchecked with the cause kept.
	            return superSubscriberInfoClass.newInstance();
	        } catch (InstantiationException e) {
	            throw new RuntimeException(e);
	        } catch (IllegalAccessException e) {
	            throw new RuntimeException(e);
	        }
	    }

	    @Override
	    public boolean isCheckSuperclass() {
	        return checkSuperclass;
	    }

	    @Override
	    public Class getSubscriberClass() {
	        return subscriberClass;
	    }

	    public SubscriberMethod findPostingMethod(String methodName,
	            Class<?> eventType) {
	        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
	    }
}
