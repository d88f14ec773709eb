/*
 * Runs reportStartup five minutes after startScheduling and then every 25 minutes. reportStartup
 * notifies AdLoaderRegistry, sends a lite event and logs a timestamped line. When both the app's
 * target SDK and the device are at API 31 or higher, a java.util.Timer drives it; otherwise an
 * AlarmScheduler alarm with id 4 does. Both references are static, so calling again replaces the
 * earlier schedule.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PeriodicReporter {

    private static AlarmScheduler scheduler;

    private static Timer reportTimer;

    /**
     * 5 * 60 * 1000 gives 300000 ms, and the interval is 25 * 60 * 1000, giving 1500000 ms.
     */
    private static final int INITIAL_DELAY_MS = 5 * 60 * 1000;
    private static final int INTERVAL_MS = 25 * 60 * 1000;

    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Logs to logcat only in debug mode. Writes to the tag's log only when a config exists and
     * enables logging, so a null config counts as disabled.
     */
    private static void logMessage(String message) {
        if (AppSdk.isDebugMode()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        }
        if (AppSdk.getConfig() != null ? AppSdk.getConfig().getLogEnabled() :false) {
            LogUtils.forTag(tag).appendLog(message);
        }
    }

    public static void reportStartup() {
        Application context = AppSdk.getApplication();
        // Without an Application, only the log line is written.
        if (context != null) {
            AdLoaderRegistry.getInstance().onComplete();
            EventReporter4.sendLiteEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
            onContextReady(context);
        }
        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void onContextReady(Context context) {

    }

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(date);
    }

    public static void startScheduling() {

        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        Application application = AppSdk.getApplication();
        // Both the targetSdkVersion and the running OS must be 31 or higher. For example, an app
        // targeting 30 on an API 33 device takes the alarm path.
        if (application.getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
            // Cancels any earlier timer first so that repeated calls do not stack reports.
            if (reportTimer != null) {
                reportTimer.cancel();
                reportTimer = null;
            }
            reportTimer = new Timer();
            reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportStartup();
                }
            }, INITIAL_DELAY_MS, INTERVAL_MS);
        } else {
            // The first call fetches the scheduler, and later calls cancel alarm 4 before setting
            // it again.
            if (scheduler != null) {
                scheduler.cancel(4);
            } else {
                scheduler = PreferenceStoreCache.getInstance(AppSdk.getApplication()).getPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            scheduler.setRepeatingAlarm(4, INITIAL_DELAY_MS, INTERVAL_MS, true, new AlarmScheduler.OnAlarmListener() {
                @Override
                public void onAlarm(int what) {
                    reportStartup();
                }
            });
        }
    }
}
