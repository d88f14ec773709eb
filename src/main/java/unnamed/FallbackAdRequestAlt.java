/*
 * Works the same way as FallbackAdRequest. Showing is passed to ChainAdController, and readiness
 * replaces a finished head loader that is used or expired with the next requested one, then checks
 * again. Without a loader, it falls back to the parent waterfall, and isReady2 is always false.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class FallbackAdRequestAlt extends BaseAdController {

    public FallbackAdRequestAlt(SessionState controller, PositionConfigBean config) {
        super(controller, config);
        // The base constructor must already have set positionKey and meta, since this prefix reads
        // them.
        logPrefix = StringDecoder.decode(new byte[] {}, new byte[] {}) + positionKey + StringDecoder.decode(new byte[] {}, new byte[] {}) + controller.getTitle()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + meta
            + StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public void onShow(Activity activity, int count) {
        // The second argument is passed through unchanged, whatever its name suggests.
        ChainAdController.loadAndShow(this, activity, count);
    }

    @Override
    public boolean isReady() {
        final AdLoader sLoader = nextLoader(true);
        if (sLoader != null) {
            if ((sLoader.isLoaded() || sLoader.isLoadFailed()
                || sLoader.isCached()) && (sLoader.isUsed() || CachedAd.isLoaderExpired(sLoader))) {
                // A null next loader ends the search with false; the stale loader is not marked as
                // shown in that case.
                final AdLoader nextLoader = requestNext(sLoader.isCached());
                if (nextLoader != null) {
                    LogUtils.logInfoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[] {}, new byte[] {}) + nextLoader.toString(), parallelEnabled);
                    logBuffer.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    addShownLoader(sLoader);
                    moveToHead(nextLoader);

                    // Recursion goes on until the head loader is fresh or the chain runs out.
                    return isReady();
                } else {
                    return false;
                }
            } else {
                // 如果当前广告节点有效，则显示广告
                return true;
            }
        } else {
            final AdWaterfall parent = this.parent;
            if (parent != null) {
                return parent.isReady();
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isReady2() {
        return false;
    }
}
