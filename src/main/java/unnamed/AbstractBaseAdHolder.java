/*
 * Gives ad renderers a base whose bind step does nothing, so subclasses override onBind only when
 * needed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractBaseAdHolder<T> extends BaseAdRender<T> {

    public AbstractBaseAdHolder(T nativeAd, @Nullable AdListener listener) {
        super(nativeAd, listener);
    }

    /**
     * Intentionally empty, so binding is a no-op by default.
     */
    @Override
    public void onBind(@NonNull ViewGroup parent, @NonNull View someView) {

    }
}
