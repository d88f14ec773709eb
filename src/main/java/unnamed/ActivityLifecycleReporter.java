/*
 * Reports a launch event when an activity starts after the session has lapsed. Pauses stamp the
 * session timer with the current time. Starts compare the time since that stamp with the timer's
 * expiry, and only past it do they record a first-launch time if none is stored, clear a stored
 * flag and send an event with the reported state and the activity's class name.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycleReporter implements Application.ActivityLifecycleCallbacks {
    // 日志标签
    private static final String TAG =
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

    // 是否已上报过启动事件
    private boolean reported = false;
    private ValueStore preferences;// 存储首次启动时间
    private FlagStore flagStore;
    private TimestampTracker sessionTimer;

    // 初始化：创建各种存储工具类实例
    public ActivityLifecycleReporter() {
        this.preferences = new ValueStore();
        this.flagStore = new FlagStore();
        this.sessionTimer = new TimestampTracker();
    }

    private void saveInstallTimeIfAbsent() {
        if (TextUtils.isEmpty(this.preferences.loadValue())) {
            this.preferences.saveValue(
                    DateUtils2.formatMillis(
                            System.currentTimeMillis(),
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
        }
    }

    /**
     * Returns true only when the gap strictly exceeds the expiry, and the absolute value makes a
     * stamp later than now count too. Example: a last pause 10,000 ms ago with a 30,000 ms expiry
     * gives false, so that start is not reported.
     */
    private boolean isSessionExpired() {
        // 将当前时间修正为至少不早于某个基准时间
        long currentTime = Math.max(System.currentTimeMillis(), 946656000000L);
        // 计算上次保存的时间戳与当前时间的绝对差值
        long timeDifference = Math.abs(currentTime - this.sessionTimer.getTimestamp());
        long sessionExpiryTime = this.sessionTimer.getExpiryMillis();
        boolean isExpired = timeDifference > sessionExpiryTime;
        LogUtils.logDebug(TAG,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                        + isExpired);
        return isExpired;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause refreshes the stamp, so the session gap is measured from the most recent
        // pause, not from the last report.
        this.sessionTimer.setTimestamp(System.currentTimeMillis());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override

    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // 如果session未过期，则不需要重新上报，直接返回
            if (!this.isSessionExpired()) {
                return;
            }

            this.saveInstallTimeIfAbsent();

            // Any stored flag is reset once a lapsed session is detected, before the event data is
            // built.
            if (this.flagStore.getFlag()) {
                this.flagStore.setFlag(false);
            }
            // 准备上报事件的数据
            JSONObject eventData = new JSONObject();
            // 添加"已上报"标记
            eventData.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    this.reported);
            // A failure while reading the class name is swallowed, so the event is still sent
            // without that field.
            try {
                // 添加Activity类名
                eventData.put(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        activity.getClass().getName());
            } catch (Exception e) {
            }

            EventTracker3.getInstance().trackEventWithData(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), eventData);

            // This is set only after the tracking call returns. If a JSONException is thrown
            // earlier, it is printed and this field keeps its old value, so the next report sends
            // the same value again.
            this.reported = true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
