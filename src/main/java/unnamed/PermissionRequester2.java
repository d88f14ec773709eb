/*
 * A lazily created singleton asks for one runtime permission through utilcode's PermissionUtils
 * and runs a grant or deny callback. Two timestamps live in a PreferenceStore; the constructor
 * loads them into fields, and recordTime writes a key to storage and refreshes the matching field.
 * requestPermission runs grant at once if the permission is already held. If lastDeniedTime is
 * under a day old, it runs deny and opens another activity. Otherwise it stores a request time,
 * logs the source in a RequestLog and prompts the user, clearing the log whatever the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.List;

public class PermissionRequester2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static PermissionRequester2 instance;
    /**
     * requestPermission treats a zero lastDeniedTime as never denied, so the one-day cooldown is
     * skipped.
     */
    private long lastRationaleTime;
    private long lastDeniedTime;
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private RequestLog requestLog;

    private PermissionRequester2() {
        // Both timestamps are read only here; after this, the fields change only through
        // recordTime.
        PreferenceStore ps = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastRationaleTime = ps.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastDeniedTime = ps.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestLog = new RequestLog();
    }

    /**
     * Checks again inside the class lock, so two threads racing past the first check still
     * construct only one instance.
     */
    public static PermissionRequester2 getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester2.class) {
                if (instance == null) {
                    instance = new PermissionRequester2();
                }
            }
        }
        return instance;
    }

    /**
     * Any key is persisted, but only the two tracked keys also refresh a cached field, which the
     * cooldown check reads without touching storage.
     */
    public void recordTime(String key) {
        long now = System.currentTimeMillis();
        PreferenceStore ps = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        ps.putLong(key, now);
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
            lastRationaleTime = now;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
            lastDeniedTime = now;
        }
    }

    /**
     * Adds a request source to the log, which onGranted and onDenied clear.
     */
    public void logPermission(String src) {
        requestLog.record(src);
    }

    public void clearLog() {
        requestLog.clear();
    }

    /**
     * 判断SDK版本，发送对应的同步事件
     */
    public void updateSdkStatus(Context context) {
        // Runtime permission prompts start at API 23 (Android 6.0), so older devices post event 1
        // and newer ones event 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以前
            LogUtils.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            UserSessionManager.getInstance().postSyncEvent(1);
        } else {
            //6.0以后
            UserSessionManager.getInstance().postSyncEvent(2);
        }
    }

    /**
     * 读取指定键保存的时间
     */
    public long getStoredTime(String key) {
        // Reads storage directly, so it also sees keys that have no cached field.
        PreferenceStore ps = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ps.getLong(key);
    }

    /**
     * @param logTag   请求来源，为空时使用默认值
     * @param grant    有权限时
     * @param deny     被拒绝时
     */
    public void requestPermission(Activity activity, String logTag, Runnable grant, Runnable deny) {
        //检查是否已有权限，已有权限直接执行权限回调
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {//android自带权限判断
            // Returning here skips both the cooldown check and the prompt.
            grant.run();
            return;
        }

        // For example, a denial 3 hours ago gives 10,800,000 < 86,400,000, so deny runs without a
        // prompt; at 25 hours, the request goes ahead.
        if (lastDeniedTime != 0 && System.currentTimeMillis() - lastDeniedTime < ONE_DAY_MILLIS) {
            LogUtils.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            deny.run();
            ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The data URI carries this app's package name; NEW_TASK lets startActivity run
            // outside the activity's own task.
            intent.setData(android.net.Uri.fromParts(scheme, activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        //记录权限请求时间
        recordTime(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // TextUtils.isEmpty covers both null and "", so either falls back to a default source.
        logPermission(TextUtils.isEmpty(logTag) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : logTag);

        // Kept in a one-element array that the anonymous callback captures; it is the baseline for
        // the 500 ms check in onDenied.
        final long[] startTime = {System.currentTimeMillis()};
        // PermissionConstants.getPermissions expands a permission group name into its individual
        // permissions.
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // again(true) makes PermissionUtils continue with the request after a
                        // rationale instead of cancelling it.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // clearLog empties the whole log, including sources logged by any other
                        // pending request.
                        clearLog();
                        grant.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        clearLog();
                        // A null list and an empty list both count as no denial of that kind.
                        boolean deniedNotForever = permissionsDenied != null && permissionsDenied.size() > 0;
                        boolean deniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;

                        //两者都有且回调很快返回，说明没有弹出授权窗口，引导到设置页
                        if (deniedNotForever && deniedForever && System.currentTimeMillis() - startTime[0] < 500) {
                            ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
                            intent.setData(android.net.Uri.fromParts(scheme, activity.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                        // deny runs on every denial, after any redirect above.
                        deny.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
