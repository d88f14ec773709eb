package unnamed;

import android.app.Activity;

/**
 * 下载进度的展示：为一次下载创建下载回调
 */
public abstract class AdRequestBase {
    public NotificationHolder notificationHolder;

    public final AdRequestBase create(AdSpec spec, UpdateInfo info) {
        this.notificationHolder = new NotificationHolder(spec, info);
        return this;
    }

    public abstract DownloadCallback2 createLoader(UpdateInfo info, Activity activity);
}
