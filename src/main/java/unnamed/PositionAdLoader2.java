/*
 * Position-level ad controller that admits only loaders supporting bidding, records a ready loader
 * under its position key, and returns fixed answers to the readiness and fallback checks. It reads
 * shared state kept by BaseAdController (loaderList, logBuffer, positionKey) and hands control
 * back to the base class once a ready loader is registered.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class PositionAdLoader2 extends BaseAdController {

    public PositionAdLoader2(SessionState session, PositionConfigBean bean) {
        super(session, bean);
        // The prefix is built once from placement id, session title and meta, so later changes to
        // those values do not show in log lines.
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.placementId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + session.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.meta + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void appendLoader(AdLoader loader) {
        // Loaders without bidding support are only logged and never reach the base list.
        if (!loader.supportsBidding()) {
            LogUtils.logInfo(logTag, this.logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            super.appendLoader(loader);
        }
    }

    @Override
    public void notifyAdReady(AdLoader loader) {
        LogUtils.logInfoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.parallelEnabled);
        // With no list the loader is only stored under the key; otherwise it is also added and
        // moved to the head before the base class is notified.
        if (this.loaderList == null) {
            this.putLoader(this.positionKey, loader);
        } else {
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addLoader(loader, false);
            this.putLoader(this.positionKey, loader);
            this.moveToHead(loader);
        }
        super.notifyAdReady(loader);
    }

    @Override
    public void onShow(Activity activity, int Adapter) {
        // no-op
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
    public boolean tryFallback(AdLoader loader) {
        return false;
    }
}
