/*
 * Keeps the Application given to init in a static field and serves its application context. init
 * also sets up StoragePaths.ExternalDirs, so it must run before getContext or any use of those
 * paths.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 持有全局 Application，并提供其 Context。
 */
public class AppContextHolder {

    private static Application application;

    /**
     * 未调用 init 之前获取会抛出 IllegalStateException。
     */
    public static Context getContext() {
        if (application == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application.getApplicationContext();
    }

    public static void init (Application application) {
        AppContextHolder.application = application;
        StoragePaths.ExternalDirs.init(application);
    }
}
