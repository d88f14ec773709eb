package unnamed;

import android.content.Context;

/**
 * 记下正在播放的视频广告的位置序号：展示时记下，播完或出错时清掉。
 */
public final class AdHelper {

    private static volatile AdHelper instance;

    private String showTag = "";

    private AdHelper() {
    }

    public static AdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }

    public void setShowTag(String tag) {
        showTag = tag;
    }

    public void clear() {
        showTag = "";
    }
}
