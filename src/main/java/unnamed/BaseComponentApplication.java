package unnamed;

import android.app.Application;

/**
 * Base of the app's component initializers: holds the Application they start the components for.
 */
public abstract class BaseComponentApplication {

    protected final Application application;

    public BaseComponentApplication(Application application) {
        this.application = application;
    }

    public abstract void initComponents();
}
