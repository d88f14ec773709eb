/*
 * Maps interface names to implementation classes. init then creates each class through its
 * no-argument constructor, calls initialize with the application and stores the result under the
 * same name for getService.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Service注册类,提供注册、初始化和获取接口的方法
 * <p>
 */
public class ServiceRegistry {
    private static final Map<String, Class<?>> classMap;
    private static final Map<String, AppHost> instances;

    static {
        classMap = new HashMap<>();
        instances = new HashMap<>();
    }


    public static void register(String apiInterface, Class<?> implClass) {
        classMap.put(apiInterface, implClass);
    }

    @Nullable
    public static <T extends AppHost> T getService(final Class<T> clz) {
        // Keyed by the canonical class name, so register must use that exact string for a lookup
        // to succeed; otherwise the result is null.
        AppHost service = instances.get(clz.getCanonicalName());
        if (service != null) {
            return (T) service;
        } else {
            return null;
        }
    }


    /**
     * 调用所有service的初始化方法
     */
    public static void init(Application application) {
        // Runs only while no instance is stored, so classes registered after a successful init are
        // never created.
        if (!instances.isEmpty()) return;
        for (Map.Entry<String, Class<?>> entry : classMap.entrySet()) {
            AppHost instance;
            Class<?> implClass = entry.getValue();
            try {
                instance = (AppHost) implClass.newInstance();
            } catch (Exception e) {
                // A class that cannot be created or cast is logged and skipped without stopping
                // the others.
                instance = null;
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + implClass + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (instance != null) {
                instance.initialize(application);
                instances.put(entry.getKey(), instance);
            }
        }
    }



}
