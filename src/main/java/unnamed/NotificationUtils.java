/*
 * Checks whether the app may show notifications and whether one of its notification channels is
 * switched on, and opens a settings screen where the user can change them. isChannelEnabled asks
 * areNotificationsEnabled2 for the app-wide switch before it looks at the channel. openSettings
 * builds an intent by device model and API level, and falls back to the app details screen if
 * starting it fails. Service, method, action and extra names are decoded by StringDecoder when
 * used; the only shared state is two static name constants.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    /**
     * Name of the AppOpsManager method found by reflection on API 19 to 23; decoded once when the
     * class loads.
     */
    private static final String appOpsMethodName = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Name of the static AppOpsManager field whose int value is the op code passed to that method.
     */
    private static final String appOpsFieldName = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 通过反射调用系统服务上的无参方法
     */
    public static void invokeHiddenServiceMethod(Context context) {
        // An unavailable service ends the call here, so nothing is invoked on null.
        Object service = context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        if (service == null) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}));
            Method method = null;
            // API 16 and below look up one decoded method name and later versions another; any
            // reflection failure is printed and swallowed, so the call then has no effect.
            if (Build.VERSION.SDK_INT <= 16) {
                method = clazz.getMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            } else {
                method = clazz.getMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            method.setAccessible(true);
            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知渠道是否可用
     */
    public static boolean isChannelEnabled(Context context, String id) {
        if (!areNotificationsEnabled2(context)) {
            return false;
        }
        // 执行到这里,说明应用的通知总开关已经打开了
        if ((Build.VERSION.SDK_INT >= 26)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            NotificationChannel channel = notificationManager.getNotificationChannel(id);
            // An unknown channel id counts as enabled. Only IMPORTANCE_NONE counts as off, and
            // below API 26 there are no channels, so the app-wide result decides.
            if (channel == null) {
                return true;
            }
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(Context context) {

        // Below API 19 the answer is always true, 24 and up asks NotificationManagerCompat, and 19
        // to 23 asks AppOpsManager through reflection.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 24) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                boolean areNotificationsEnabled = manager.areNotificationsEnabled();
                return areNotificationsEnabled;
            } else {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                try {
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

                    Method checkMethod = appOpsClass.getMethod(appOpsMethodName, int.class, int.class, String.class);

                    Field opField = appOpsClass.getDeclaredField(appOpsFieldName);

                    // The field is static, so the argument to get is ignored; the op code, uid and
                    // package go to the check method, and only MODE_ALLOWED counts as enabled.
                    int value = (Integer) opField.get(Integer.class);
                    return ((Integer) checkMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return true;
        }
        // Reached only when the reflective path on API 19 to 23 throws, so a failure reports
        // notifications as off.
        return false;
    }
    /**
     * 是否为指定机型
     */
    public static boolean isTargetDeviceModel() {
        // Exact, case-sensitive comparison of a decoded model name with Build.MODEL.
        return StringDecoder.decode(new byte[]{},new byte[]{}).equals(Build.MODEL);
    }

    public static void openSettings(Context context) {

        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The matched model gets a URI built from the package name; other devices branch by API:
        // 26 and up, 22 to 25, and 21 and below.
        if (isTargetDeviceModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{},new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},new byte[]{}), context.getPackageName(), null));
        } else {
            // 依照安卓版本的类型来走
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 安卓 8.0
                intent.setAction(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > 21) {


                intent.setAction(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), context.getApplicationInfo().uid);

            } else {
                intent.setAction(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},new byte[]{}), context.getPackageName(), null));
            }
        }
        try {
            context.startActivity(intent);

        } catch (Exception e) {
            // Runs when the first intent fails to start; this second start is not guarded, so its
            // exception reaches the caller.
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }
}
