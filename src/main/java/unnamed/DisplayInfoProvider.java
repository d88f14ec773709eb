package unnamed;

import android.content.res.Resources;

/**
 * 屏幕信息（尺寸、密度）的描述，取一次后缓存。
 */
public class DisplayInfoProvider {

    private static final DisplayInfoProvider INSTANCE = new DisplayInfoProvider();

    private String displayInfo;

    private DisplayInfoProvider() {
    }

    public static DisplayInfoProvider getInstance() {
        return INSTANCE;
    }

    public synchronized String getDisplayInfo(Resources resources) {
        if (displayInfo == null) {
            displayInfo = resources.getDisplayMetrics().toString();
        }
        return displayInfo;
    }
}
