package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class SdkPlugin extends BaseAdProvider {
    private String appId;


    // Collects the permissions not yet granted and asks for them in one request.
    @TargetApi(23)
    private void requestRequiredPermissions(Activity activity) {
        List<String> needed = new ArrayList();
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            needed.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            needed.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            needed.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (needed.size() > 0) {
            String[] builtInAdsUnitId = new String[needed.size()];
            needed.toArray(builtInAdsUnitId);
            activity.requestPermissions(builtInAdsUnitId, 1024);
        }
    }


    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // The app id comes from the config, or else from the first entry listed under the key.
    @Override
    public void doLoad(Context context, AdConfig3 payload) {
        String sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.appId = payload.getSubtitle();
        if (TextUtils.isEmpty(this.appId)) {
            List<String> appIds = payload.getTagsFor(sourceName);
            if (appIds != null && appIds.size() > 0) {
                this.appId = appIds.get(0);
            }
        }
        if (TextUtils.isEmpty(this.appId)) {
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        GDTAdSdk.init(context, this.appId);
        MultiProcessFlag.setMultiProcess(true);
        start();
    }

    public String getAppId() {
        LogUtils.logInfo(null, getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.appId);
        return this.appId;
    }

    @Override
    public void onActivityAttached(Activity act) {
        super.onActivityAttached(act);
        if (Build.VERSION.SDK_INT >= 23) {
            requestRequiredPermissions(act);
        }
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void logStatus(boolean agreePrivacyStrategy) {
        GlobalSetting.setAgreePrivacyStrategy(agreePrivacyStrategy);
        LogUtils.logWarn(null, getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + agreePrivacyStrategy);
    }

    @Override
    public int getPriority() {
        return 30002;
    }

    @Override
    public boolean canShowAt(int mode) {
        return mode == 6;
    }

    @Override
    public boolean isBlockedAt(int mode) {
        return mode == 6 || mode == 12;
    }
}
