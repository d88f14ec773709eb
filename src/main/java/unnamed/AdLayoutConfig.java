package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What an ad of the web page's JS bridge is made for: the page's activity, the ad's position (slot id), where and
 * in which template a native ad goes, and who hears its events.
 */
public class AdLayoutConfig {

    private Activity slot;
    private String slotId;
    private ViewGroup container;
    private AdConfig5 adConfig;
    private boolean preloaded;
    private AdComponentListener listener;

    public Activity getSlot() {
        return slot;
    }

    public void setSlot(Activity slot) {
        this.slot = slot;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public AdConfig5 getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig5 adConfig) {
        this.adConfig = adConfig;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public AdComponentListener getListener() {
        return listener;
    }

    public void setListener(AdComponentListener listener) {
        this.listener = listener;
    }
}
