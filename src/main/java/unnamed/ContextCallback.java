/*
 * Callback pair notified as a base Context is attached and detached.
 */
package unnamed;

import android.content.Context;

/**
 * Context 回调接口
 */
public interface ContextCallback extends AppHost {
    void onContextAttached(Context base);

    void onContextDetached(Context base);
}
