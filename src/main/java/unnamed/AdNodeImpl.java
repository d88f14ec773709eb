/*
 * Controller that takes only loaders already reporting ready and never falls back. isReady always
 * returns true and isReady2 always returns false. When a loader turns ready, notifyAdReady
 * registers it under positionKey. If loaderList already exists, the loader is also added to that
 * list and moved to its head, and only then is the base class notified.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdNodeImpl extends BaseAdController {

    public AdNodeImpl(@NonNull SessionState slot, @NonNull PositionConfigBean positionItem) {
        super(slot, positionItem);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + slot.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + meta + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void appendLoader(@NonNull AdLoader loader) {
        // A loader that is not ready is logged and dropped here, so it never reaches the base
        // class's list.
        if (!loader.isReady()) {
            LogUtils.logInfo(logTag, logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.appendLoader(loader);
    }

    @Override
    public boolean tryFallback(@NonNull final AdLoader loader) {
        // Fallback is never attempted, whatever the loader.
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isReady2() {
        return false;
    }

    @Override
    public void onShow(@NonNull Activity activity, int delayMills) {

    }

    @Override
    public void notifyAdReady(@NonNull AdLoader loader) {
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        // With no list yet, the loader is only registered by key. Otherwise it is added without
        // the flag, registered, and moved to the head of the list.
        if (loaderList == null) {
            putLoader(positionKey, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            addLoader(loader, false);
            putLoader(positionKey, loader);
            moveToHead(loader);
        }
        // The base notification runs only after this bookkeeping, so it sees the loader already in
        // place.
        super.notifyAdReady(loader);
    }
}
