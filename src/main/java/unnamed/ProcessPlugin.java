package unnamed;

import android.app.Application;

/**
 * A plugin that AppSdk loads by name and attaches to the app in its own processes.
 */
public interface ProcessPlugin {
    void attach(Application application);
}
