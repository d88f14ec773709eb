/*
 * Base for ad sources, where subclasses supply a name and implement doLoad. loadAd wraps doLoad
 * with a completion callback, and the class keeps a running flag that start and stop toggle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BaseAdProvider {
    public boolean enabled = true;

    public abstract String getSourceName();
    /**
     * 执行广告加载
     */
    public void loadAd(Context context, AdConfig3 config, LoadCallback callback) {
        // The callback reports success with no error as soon as doLoad returns, without checking
        // any outcome; a null callback is skipped.
        doLoad(context, config);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
    public abstract void doLoad(Context context, AdConfig3 config);
    public void onFailed(String errMsg) {
        // 可选实现
    }
    public String getAdUnitId() {
        return null;
    }
    public int getPriority() {
        return 0;
    }
    public boolean isRewarded() {
        return false;
    }

    public void onActivityAttached(Activity activity) { /* 默认不处理 */ }

    public interface LoadCallback {
        void onResult(boolean success, String errorMsg);
    }

    /**
     * Volatile so that a start or stop on one thread is seen by isRunning on another.
     */
    private volatile boolean running = false;

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void logStatus(boolean full) {
        LogUtils.logWarn(null, getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getSourceTag() {
        return getSourceName();
    }

    @Deprecated
    public boolean canShowAt(int location) {
        return true;
    }
    @Deprecated
    public boolean isBlockedAt(int location) {
        return false;
    }
}
