package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class FallbackAdRequestAlt extends BaseAdController {

    public FallbackAdRequestAlt(SessionState controller, PositionConfigBean config) {
        super(controller, config);
        logPrefix = StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId + StringDecoder.decode(new byte[] {}, new byte[] {}) + controller.getTitle()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + suffix
            + StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public void onShow(Activity activity, int count) {
        ChainAdController.loadAndShow(this, activity, count);
    }

    @Override
    public boolean isReady() {
        final AdLoader sLoader = findLoader(true);
        if (sLoader != null) {
            if ((sLoader.isLoadSucceed() || sLoader.isLoadFailed()
                || sLoader.isFromCache()) && (sLoader.isUsed() || AdStateChecker.isLoaderExpired(sLoader))) {
                final AdLoader nextLoader = findNextLoader(sLoader.isFromCache());
                if (nextLoader != null) {
                    LogUtils.logInfoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[] {}, new byte[] {}) + nextLoader.getLoaderInfo(), logToFile);
                    logBuffer.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    markLoaderShown(sLoader);
                    useLoader(nextLoader);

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
