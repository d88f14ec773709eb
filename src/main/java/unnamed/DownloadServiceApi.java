package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务的处理者：服务把生命周期交给它。
 */
public interface DownloadServiceApi {

    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);

    void onDestroy();
}
