/*
 * Sets up the Baidu ad SDK and a device-identifier helper for the current process, then sets SDK
 * permission flags when the first activity attaches. doLoad stops early without an app id. On
 * Android 9 and later it gives WebView a separate data directory in secondary processes. It
 * initializes the ad SDK only in processes named after the package, then starts the identifier
 * helper, whose callback logs the OAID. onActivityAttached runs requestPermissions once, guarded
 * by the inherited enabled flag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.List;

public class AdSdkInitializer extends BaseAdProvider {
    /**
     * Preference key marking that the app-list flag was already set, so later launches skip it.
     */
    private static final String appListPromptKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String sdkName = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Scans running processes for the one whose pid equals this process's pid; returns null for a
     * null context or when none matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : pids) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Builds the SDK config from the AdConfig3 package name and app id against the application
     * context, initializes it, and allows device-ID reading.
     */
    private void initAdSdk(Context context, AdConfig3 b) {
        BDAdConfig adConfig = new BDAdConfig.Builder().setAppName(b.getPackageName()).setAppsid(b.getAppIdValue()).build(context.getApplicationContext());
        adConfig.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    /**
     * The support flag is ignored; a null supplier means nothing is logged.
     */
    private static void onOaidObtained(boolean support, IdSupplier idSupplier) {
        if (idSupplier != null) {
            String oaid = idSupplier.getOAID();
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        }
    }

    /**
     * For each permission check that is not granted, sets the matching MobadsPermissionSettings
     * flag; the location flag is set if either of its two checks fails.
     */
    @TargetApi(23)
    private void requestPermissions(final Activity activity) {
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{},
                new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        // The marker lives in persistent preferences, so it survives restarts and the block below
        // runs once per install.
        final PreferenceStore store = new PreferenceStore(activity, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Enable the app list permission only the first time
        if (!store.getBoolean(appListPromptKey, false)) {
            store.putBoolean(appListPromptKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }

    @Override
    public void doLoad(Context context, AdConfig3 b) {
        // A null or empty app id logs an error and returns before any SDK or identifier setup.
        if (TextUtils.isEmpty(b.getAppIdValue())) {
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String processName = AppUtils3.getProcessName(context);
        // WebView cannot share one data directory across processes on API 28+, so a process named
        // "pkg:remote" in package "pkg" gets suffix "pkg:remote".
        if (Build.VERSION.SDK_INT >= 28) {
            String packageName = context.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Only matching processes initialize the SDK and call start(); a null name skips both.
        if ((processName != null) && (processName.startsWith(context.getPackageName()))) {
            initAdSdk(context, b);
            start();
        }

        int code;
        // An identifier-SDK failure ends doLoad before the result code is logged.
        try {
            code = MdidSdkHelper.InitSdk(AppSdk.getApplication(),
                    true, (support, idSupplier) -> {
                        onOaidObtained(support, idSupplier);
                    });

        } catch (Throwable tr) {
            tr.printStackTrace();
            return;
        }

        try {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onActivityAttached(final Activity activity) {
        super.onActivityAttached(activity);
        // The first attached activity does the permission setup; clearing enabled makes later
        // calls return early.
        if (!enabled) {
            return;
        }
        // checkSelfPermission needs API 23, matching the TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        enabled = false;
    }

    @Override
    public boolean canShowAt(int i) {
        return true;
    }

    @Override
    public boolean isBlockedAt(int i) {
        return i == 6 || i == 5;
    }


    @Override
    public String getSourceName() {
        return sdkName;
    }
}
