package unnamed;

import android.content.Context;

/**
 * Does ModuleInitializer's loading: tells the load callback when loading with a context is done.
 */
public class ModuleDelegate {

    private SuccessCallback<Boolean> loadCallback;

    public void loadWithContext(Context context) {
        if (loadCallback != null) {
            loadCallback.onSuccess(true);
        }
    }

    public void setLoadCallback(SuccessCallback<Boolean> loadCallback) {
        this.loadCallback = loadCallback;
    }
}
