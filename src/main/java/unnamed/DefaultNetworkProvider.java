package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 默认的安装方式：打开系统安装界面
 */
public class DefaultNetworkProvider extends AbstractLoader {

    @Override
    public void load(Context context, String adId, UpdateInfo resultCallback) {
        AppUtils3.installApk(context, new File(adId));
    }
}
