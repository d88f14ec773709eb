/*
 * Contract for a component that loads using an Android Context and reports the outcome to a
 * Boolean callback.
 */
package unnamed;

import android.content.Context;

public interface ContextLoader {

    void loadWithContext(Context context);

    /**
     * 设置加载回调
     */
    void setLoadCallback(SuccessCallback<Boolean> listener);
}
