package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdNodeImpl extends BaseAdController {

    public AdNodeImpl(@NonNull SessionState slot, @NonNull PositionConfigBean positionItem) {
        super(slot, positionItem);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void load(@NonNull AdLoader loader) {
        if (!loader.isReady()) {
            LogUtils.logInfo(logTag, logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.load(loader);
    }

    @Override
    public boolean canShow(@NonNull final AdLoader loader) {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void show(@NonNull Activity activity, int delayMills) {

    }

    @Override
    public void onLoaded(@NonNull AdLoader loader) {
        LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
        if (pendingView == null) {
            loadAd(placementId, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            prepareLoader(loader, false);
            loadAd(placementId, loader);
            renderPending(loader);
        }
        super.onLoaded(loader);
    }
}
