/*
 * Base host that stores the Application passed to initialize and returns it both as a Context and
 * as an Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

public abstract class BaseAppContext implements AppHost {
    /**
     * 存储Application
     */
    public Application application;

    /**
     * 初始化方法，保存Application
     */
    @CallSuper
    @Override
    public void initialize(Application application) {
        // Until initialize runs, both getters return null. CallSuper makes overriding subclasses
        // keep this assignment.
        this.application = application;
    }

    @Override
    public final Context getContext() {
        return application;
    }

    /**
     * 获得Application
     */
    @Override
    public final Application getApplication() {
        return application;
    }
}
