/*
 * Static helpers for the Android app: sharing text, permission checks, device identifiers, APK
 * installation, opening the app settings screen, and listing installed apps. Methods that take no
 * context get the Application through ApplicationHolder's host. Intents started from that
 * application context carry FLAG_ACTIVITY_NEW_TASK. The settings dialog's positive button leads
 * into openAppSettings. Every action, extra, key and label string is decoded by
 * StringDecoder.decode at the point of use rather than stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The private constructor keeps the class from being instantiated; all members are static.
 */
public class AppHelper {

    private AppHelper() {

    }

    /**
     * Resolved on each call through ApplicationHolder's singleton host, so any helper using it
     * needs that host to be available first.
     */
    public static Application getApplication() {
        return ApplicationHolder.getInstance().getHost().getApplication();
    }

    public static void shareText(String subject, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        shareIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        shareIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), subject);
        shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // createChooser returns a new wrapping intent that replaces shareIntent, so the flag added
        // below applies to the chooser itself. A null title leaves the chooser heading to the
        // system.
        shareIntent = Intent.createChooser(shareIntent, null);
        // started from the application context, so it needs its own task
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(shareIntent);
    }

    /**
     * The four permission helpers each pass the application context and one decoded name to
     * hasPermission.
     */
    public static boolean hasAudioPermission(Context context) {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPhonePermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasContactsPermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasLocationPermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns a two-element array, with the device id at index 0 and the MAC at index 1. A null
     * context leaves both entries null. Any exception is swallowed: if reading the id throws, both
     * entries stay null; if only reading the MAC throws, index 0 keeps the id.
     */
    public static String[] getDeviceIdAndMac(Context context) {
        String[] res = new String[2];
        if (context != null) {
            try {

                res[0] = DeviceConfig.getDeviceId(context);
                res[1] = DeviceConfig.getMac(context);
            } catch (Exception ignored) {
            }
        }
        return res;
    }

    public static boolean hasPermission(Context context, String permission) {
        // in debug builds a stored property may force the result
        if (DebugFlags.isDebug()) {
            // Only the four decoded names below are matched; each reads its own stored property.
            // If none matches, or the property equals neither decoded value checked next, test
            // falls through to the normal check.
            String test = "";
            if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                test = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                test = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                test = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                test = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(test)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(test)) {
                return false;
            }
        }
        // Without a debug override, the answer comes from AppUtils2.isPackageInstalled, given the
        // same context and string.
        return AppUtils2.isPackageInstalled(context, permission);
    }

    public static void installApk(String url, Context context) {
        Intent mInstallIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setFlags replaces every existing flag, so it runs before the helper fills in the data
        // for the file.
        mInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The url argument is used as a local file path, not fetched.
        File apkFile = new File(url);
        FileUtils2.setIntentDataForFile(context, mInstallIntent, StringDecoder.decode(new byte[]{}, new byte[]{}), apkFile, false);
        // Started through AppUtils2.startActivitySafely rather than directly on the context.
        AppUtils2.startActivitySafely(context, mInstallIntent);
    }

    /**
     * Builds the current time in milliseconds followed by five random decimal digits. For example,
     * a time of 123 with draws 4, 0, 7, 1, 9 gives "12340719". The length is the number of digits
     * in the time plus five.
     */
    private static String generateId() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(System.currentTimeMillis()));
        Random r = new Random();
        for (int i = 0; i < 5; i++) {
            builder.append(r.nextInt(10));
        }

        return builder.toString();
    }

    /**
     * Reads the stored id and creates one only when the stored value is empty. The new id goes
     * into the same key with an asynchronous commit, so later calls return the stored value.
     */
    public static String getDeviceUniqueId() {
        SharedPrefs sharedPrefs = SharedPrefs.openFirst(getApplication());
        String data = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(data)) {
            data = AppHelper.generateId();
            sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

            sharedPrefs.commitAsync();
        }
        return data;
    }

    public static void openAppSettings() {
        Context context = getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is a decoded prefix followed by this app's package name, so the settings
        // screen opens for this app.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        // NEW_TASK is needed because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showDialog(Context context, String msg) {
        showDialogWithFinish(context, msg, false);
    }

    /**
     * The dialog is not cancelable, so the user must press one of the two buttons. Each button
     * first dismisses the dialog. When finish is true, each button also closes the activity found
     * from context, if there is one. Analytics tracking runs last in each handler.
     */
    public static void showDialogWithFinish(Context context, String msg, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(msg)
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            Activity activity = ActivityUtils.getActivityByContext(context);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            Activity activity = ActivityUtils.getActivityByContext(context);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        // Only the positive button leads on to the app settings screen, after the
                        // optional finish.
                        AppHelper.openAppSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setCancelable(false).show();
    }

    /**
     * The positive button calls shouldRequest.again(true) and the negative one calls again(false).
     * No cancel listener is set and the dialog stays cancelable, so dismissing it another way
     * calls neither.
     */
    public static void showRationaleDialog(Activity act, String msg, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(msg)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Maps package name to label for installed apps without FLAG_SYSTEM. A null context gives an
     * empty map.
     */
    public static Map<String, String> getInstalledUserApps(Context context) {
        Map<String, String> idAppMap = new HashMap<>();
        if (context == null) {
            return idAppMap;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> syApps = pm.getInstalledPackages(0);
        PackageInfo pack;
        String pn;
        CharSequence appName;
        for (int i = 0; i < syApps.size(); i++) {
            pack = syApps.get(i);
            // The masked value is either zero or the positive flag bit, so this test keeps only
            // apps without the system flag.
            if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                pn = pack.packageName;
                appName = pm.getApplicationLabel(syApps.get(i).applicationInfo);
                // An app whose label equals its package name is left out of the map.
                if (!appName.equals(pn)) {
                    idAppMap.put(pn, String.valueOf(appName));
                }
            }
        }
        return idAppMap;
    }

}
