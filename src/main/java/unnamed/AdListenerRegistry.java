/*
 * Singleton facade that forwards listener registration and removal to the HighEcpmPreloader
 * singleton and cached-ad queries to AdLoaderSelector.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdListenerRegistry {
    private final List<Callback3<AdStatus>> listeners = new ArrayList<>();

    public static AdListenerRegistry getInstance() {
        return Holder.getInstance();
    }

    public void addListener(Callback3<AdStatus> listener) {
        HighEcpmPreloader.getInstance().addListener(listener);
    }

    /**
     * Delegates directly to AdLoaderSelector.listCachedLoaders with the same arguments.
     */
    public List<AdStatus> getAds(@NonNull String positionId, int maxCount) {
        return AdLoaderSelector.listCachedLoaders(positionId, maxCount);
    }

    public boolean removeListener(Callback3<AdStatus> listener) {
        return HighEcpmPreloader.getInstance().removeListener(listener);
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, on the first getInstance
     * call, and class initialization makes that thread-safe.
     */
    public static final class Holder {
        private static final AdListenerRegistry INSTANCE = new AdListenerRegistry();

        private Holder() {
        }

        public static AdListenerRegistry getInstance() {
            return INSTANCE;
        }
    }
}
