/*
 * Starts or stops an AdCacheMonitor according to the global config delivered on the message bus,
 * so register must be called before events can arrive. The monitor field is the only state: it is
 * created once while the recycle status is 1 and released otherwise.
 */
package unnamed;

import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCacheController {
    
    private AdCacheMonitor monitor;

    public void register() {
        MessageBus.getDefault().register(this);
    }

    public void unregister() {
        MessageBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigEvent event) {
        AdConfig6 config = event.getConfig();
        if (config != null && config.adReqFreqConfigDto != null) {
            AdConfig6.AdReqFreqConfig reqFreqConfig = config.adReqFreqConfigDto;
            if (reqFreqConfig.highPriceUnshowRecycleStatus == 1) {
                // This guard keeps repeated enabling events from creating a second monitor.
                if (monitor == null) {
                    monitor = new AdCacheMonitor();
                    monitor.init();
                    monitor.start();
                }
            } else {
                if (monitor != null) {
                    monitor.stop();
                    monitor.release();
                }
                monitor = null;
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
