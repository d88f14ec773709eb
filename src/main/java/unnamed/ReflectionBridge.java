/*
 * Every public method resolves a class with Class.forName, looks up a declared method by a name
 * from StringDecoder.decode and invokes it. Any exception is printed and swallowed rather than
 * thrown. On failure, getLogConfigs and getStringValue return null and getIntValue returns -1, so
 * callers must check for these values. getStringValue and getIntValue share
 * invokeStringPairMethod. That method first gets an instance from a static getter and then calls a
 * method taking two Strings on it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.log.LogConfigE;

import java.lang.reflect.Method;

// Calls into classes resolved by name at runtime via reflection
public class ReflectionBridge {
    
    /**
     * The static getter is invoked with a null receiver to get the instance, and the one-argument
     * method is then called on that instance with the Application. The order matters because the
     * second call needs the first call's result.
     */
    public static void initWithApplication(Application context) {
        try {
            Class<?> activityStackClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            Method getInstance = activityStackClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            
            Method initMethod = activityStackClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Application.class);
            initMethod.setAccessible(true);
            initMethod.invoke(instance, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a fresh instance through the constructor taking an Activity, then calls a no-argument
     * method on it; each call creates a new instance.
     */
    public static void launchForActivity(Activity activity) {
        try {
            Class<?> launchForActivityClass = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Object launchForActivityInstance = launchForActivityClass.getDeclaredConstructor(Activity.class).newInstance(activity);
            
            Method launchMethod = launchForActivityClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            launchMethod.setAccessible(true);
            launchMethod.invoke(launchForActivityInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Invokes a static no-argument method and casts its result to LogConfigE[]; a failed lookup,
     * invoke or cast falls through to return null.
     */
    public static LogConfigE[] getLogConfigs() {
        try {
            Class<?> sdkConstantsClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getLogConfigsMethod = sdkConstantsClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getLogConfigsMethod.setAccessible(true);
            
            return (LogConfigE[]) getLogConfigsMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Passes null as the second String, whereas getIntValue supplies one.
     */
    public static String getStringValue() {
        return invokeStringPairMethod(StringDecoder.decode(new byte[]{},
                new byte[]{}), null);
    }
    
    public static int getIntValue() {
        try {
            String result = invokeStringPairMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null result from a failed lookup gives -1. A non-numeric string makes parseInt
            // throw NumberFormatException, which is caught below and also gives -1.
            if (result != null) {
                return Integer.parseInt(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    private static String invokeStringPairMethod(String methodName, String param) {
        try {
            Class<?> sdkConstantsClass = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The config getter is invoked without setAccessible. If it cannot be reached from
            // this class, the invoke throws and the method returns null.
            Method getClientConfigMethod = sdkConstantsClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Object clientConfigInstance = getClientConfigMethod.invoke(null);
            
            Method method = sdkConstantsClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            method.setAccessible(true);
            
            // methodName and param become the two String arguments, and the result is cast to
            // String.
            return (String) method.invoke(clientConfigInstance, methodName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
