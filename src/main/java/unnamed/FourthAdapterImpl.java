package unnamed;

import android.content.Context;

/**
 * The ContextCallback service (AdClassRegistrar): told when a context is attached or detached.
 */
public class FourthAdapterImpl extends BaseAppContext implements ContextCallback {

    @Override
    public void onContextAttached(Context base) {
    }

    @Override
    public void onContextDetached(Context base) {
    }
}
