package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 前台会话跟踪：第一个页面可见时开始，最后一个页面不可见时结束
 */
public class ActivitySessionTracker {

    private final String adId;
    private String lastPage;
    private long sessionStart;

    public ActivitySessionTracker(String adId) {
        this.adId = adId;
    }

    /**
     * 页面创建时记下页面名
     */
    public void onActivityPaused(Activity activity) {
        lastPage = activity.getLocalClassName();
    }

    public void onActivityStarted(Activity activity, int startedCount) {
        if (startedCount == 1) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    public void onActivityStopped(Activity activity, int startedCount) {
        if (startedCount == 0 && sessionStart > 0) {
            LogUtils.logDebug(adId, lastPage + " " + (SystemClock.elapsedRealtime() - sessionStart));
            sessionStart = 0;
        }
    }
}
