/*
 * Shows the download progress of an update in the status bar. createLoader hands out a
 * NotificationCallback whose constructor posts a notification with a random id at once; onStart
 * reposts it, onProgress rebuilds it only when the whole percentage rises, and onSuccess or
 * onError cancel it. On success it also asks the loader from the enclosing notifier's holder to
 * show on the current top activity. On Android O and later the constructor first registers a
 * high-importance channel with sound and vibration turned off.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

/**
 * 通过 {@link NotificationManager} 在状态栏显示下载进度
 */
public class DownloadNotifier extends AdRequestBase {

    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Reads the given notifier's notificationHolder; the inner callback reaches it through
     * DownloadNotifier.this.
     */
    public static NotificationHolder getNotificationHolder(DownloadNotifier notifier) {
        return notifier.notificationHolder;
    }

    public static ChannelInfo createChannelInfo() {
        return new ChannelInfo(CHANNEL_ID, CHANNEL_NAME);
    }

    @Override
    public DownloadCallback2 createLoader(UpdateInfo info, Activity activity) {
        return new NotificationCallback(activity);
    }

    public class NotificationCallback implements DownloadCallback2 {
        public NotificationManager manager;
        public Notification.Builder builder;
        /**
         * Random per callback so two downloads get separate notifications; the same id is reused
         * for every update and for the final cancel.
         */
        public int notifyId;
        /**
         * Highest whole percent shown so far; it starts at 0, so a reported 0% never causes an
         * update.
         */
        public int lastProgress;

        public NotificationCallback(Activity activity) {
            manager = (NotificationManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int smallIconId = DeviceUtils.isAbnormalDevice()
                    ? R.drawable.business_app_icon_small
                    : R.drawable.business_app_icon_small_white;
            // Sound, vibration (a single zero-length entry) and lights are silenced on the builder
            // too, because before O the per-notification settings rule instead of a channel.
            builder = new Notification.Builder(activity).setDefaults(8)
                    .setContentTitle(AppUtils2.getAppName(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(smallIconId)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // On O and later a notification without a registered channel is not shown, so the
            // channel is created before the first notify and linked through setChannelId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 配置通知渠道
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                manager.createNotificationChannel(channel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The flags assigned below replace, rather than add to, the flags build() produced.
            Notification notification = builder.build();
            if (DeviceUtils.getNetworkClass() == 5) {
                notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // Math.abs keeps the id non-negative for typical hash values.
            notifyId = Math.abs(UUID.randomUUID().hashCode());
            manager.notify(notifyId, notification);
            // Reports each posted notification to the analytics tracking helper; every notify in
            // this class is paired with such a call.
            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
        }

        @Override
        public void onStart() {
            // Reposts the builder's current state under the same id; lastProgress is left as it
            // is.
            Notification notification = builder.build();
            manager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
        }

        @Override
        public void onSuccess(File file) {
            // The progress notification is removed before the loader is shown.
            manager.cancel(notifyId);
            getNotificationHolder(DownloadNotifier.this).getLoader().show(ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long current, long total) {
            // Float math then truncation: current 512, total 2048 gives 0.25 * 100 = 25; current
            // 1023 gives 49.95, shown as 49.
            int p = (int) (current * 1.f / total * 100);
            // Only a strictly higher percent rebuilds the notification, so repeated or smaller
            // values cost nothing and at most about 100 updates are posted.
            if (lastProgress < p) {
                lastProgress = p;
                builder.setProgress(100, p, false);
                Notification notification = builder.build();
                manager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(manager, notifyId, notification);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Removes the notification without telling the user about the error.
            manager.cancel(notifyId);
        }
    }
}
