/*
 * Initializes the base context, then creates a ModuleDelegate and forwards context loading and the
 * load callback to it; initialize must run before either forwarding method.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class ModuleInitializer extends BaseAppContext implements ContextLoader {
    private ModuleDelegate delegate;

    @Override
    public void initialize(Application application) {
        super.initialize(application);
        delegate = new ModuleDelegate();
    }

    @Override
    public void loadWithContext(Context appContext) {
        // Throws NullPointerException if initialize has not run, because delegate is still null.
        delegate.loadWithContext(appContext);
    }

    @Override
    public void setLoadCallback(SuccessCallback<Boolean> loadCallback) {
        delegate.setLoadCallback(loadCallback);
    }
}
