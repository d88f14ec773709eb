/*
 * Static helpers built on PackageManager and activity launching. They look up labels, icons,
 * versions and install state of packages, and find the current process name. They also build and
 * start intents to install an APK, open a store page, settings, a URI or the home screen. Most
 * lookups catch exceptions and return a default ("", 0, null or false) instead of throwing.
 * Several launchers go through startActivitySafely, so a missing target is only logged. The only
 * shared state is a cached first-install time, filled lazily by getFirstInstallTime.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils3 {

    /**
     * Cached first-install time of this app. 0 means not yet loaded, so a failed lookup leaves it
     * at 0 and the next call tries again.
     */
    private static long installTimeCache;

    /**
     * Builds an install intent for an APK file and always returns it. Data and type are set only
     * when context is non-null and file is an existing regular file. Only context is null-checked,
     * so file must be non-null.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flags are set before the early returns, so even the bare intent carries them.
        intent.setFlags(268435457);
        if (context == null || !file.exists()) {
            return intent;
        }
        if (!file.isFile()) {
            return intent;
        }
        Uri uri;
        // A FileProvider content URI is used only when both the app's target SDK and the running
        // device are at least 24; otherwise a raw file URI is used. The authority is the package
        // name plus a fixed suffix, so it must match a provider declared in the manifest, or
        // getUriForFile throws.
        if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return intent;
    }


    /**
     * Returns "" when either argument is null or when loadLabel yields null.
     */
    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            return "";
        }
        String label = "";
        CharSequence loadLabel = applicationInfo.loadLabel(context.getPackageManager());
        if (loadLabel != null) {
            return loadLabel.toString();
        }
        return label;
    }


    /**
     * Any lookup failure, such as an unknown package, is logged and yields 0. A real version code
     * of 0 therefore looks the same as a failed lookup.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return versionCode;
        }
    }


    /**
     * Returns true once startActivity returns, and false on any exception, for example when no
     * activity handles the intent. The exception is logged, not rethrown.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean result = false;
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }


    /**
     * Resolves the package's ApplicationInfo, then its label. Any failure is logged and returns
     * "".
     */
    public static String getAppName(Context context, String packageName) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return appName;
        }
    }


    /**
     * Null when either argument is null, or when getLaunchIntentForPackage finds no launch entry
     * for the package.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }


    /**
     * Installed means getPackageInfo returned without throwing. Unlike the other lookups here, the
     * exception is swallowed without logging.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // package is not installed
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }


    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            return null;
        }
        return applicationInfo.loadIcon(context.getPackageManager());
    }


    /**
     * Any exception from resolving the launch intent or from starting it gives false.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    
    /**
     * Tries a first store URI built from this app's package name. If no activity resolves it, the
     * same intent gets a second URI with the same package name and is tried once more. If neither
     * resolves, nothing starts and the caller is not told.
     */
    public static void gotoMarket(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }


    /**
     * Returns "" on lookup failure, but can return null when the package declares no versionName.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }
    }


    /**
     * Started through startActivitySafely, so a missing target only logs.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(268435456);
        startActivitySafely(context, intent);
    }


    /**
     * Returns false for a null string or when starting the intent throws, and true once
     * startActivity returns.
     */
    public static boolean openUri(Context context, String uriString) {
        if (uriString == null) {
            return false;
        }
        boolean result = false;
        Uri uri = Uri.parse(uriString);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            intent.setFlags(268435456);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }
        return false;
    }


    /**
     * Unlike the other launchers, this calls startActivity directly, so a failure propagates to
     * the caller.
     */
    public static void launchHome(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(268435456);
        context.startActivity(intent);
    }


    /**
     * Also catches OutOfMemoryError, because loading a large icon can exhaust memory. Both kinds
     * of failure return null.
     */
    public static Drawable getAppIconByPackageName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * Keeps packages whose applicationInfo flags have bit 0 clear. Returns null only for a null
     * context; otherwise an empty list means no package passed the filter.
     */
    public static List<String> getNonSystemPackages(Context context) {
        if (context == null) {
            return null;
        }
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> arrayList = new ArrayList<>();
        for (PackageInfo packageInfo : installedPackages) {
            if ((packageInfo.applicationInfo.flags & 1) == 0) {
                arrayList.add(packageInfo.packageName);
            }
        }
        return arrayList;
    }


    /**
     * Same two-step store lookup as gotoMarket, but for the given package name instead of this
     * app's.
     */
    public static void gotoMarketForPackage(Context context, String packageName) {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }


    /**
     * Starts the intent from the application context and returns startActivitySafely's result.
     */
    public static boolean installApk(Context context, File file) {
        Intent createInstallIntent = createInstallIntent(context, file);
        return startActivitySafely(context.getApplicationContext(), createInstallIntent);
    }


    /**
     * Memoizes this app's first-install time in installTimeCache. The debug log also prints the
     * last update time.
     */
    public static long getFirstInstallTime(Context context) {
        if (installTimeCache != 0) {
            return installTimeCache;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.lastUpdateTime);
            installTimeCache = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTimeCache;
    }


    /**
     * When the permission check passes, the activity is started directly, so a failure to start
     * throws. Otherwise a permission request can only be made from an Activity, using request code
     * 1001, which that Activity's permission callback receives. Any other context does nothing.
     */
    public static void checkPermissionAndLaunch(Context context) {
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String[] permissions = new String[]{};
            ActivityCompat.requestPermissions(activity, permissions, 1001);
        }
    }


    /**
     * Tries three sources in order. First is Application.getProcessName on API 28 and later, then
     * the first line of a per-pid file under the proc file system, then ActivityManager's running
     * processes. Reflection is used only when the running-process list is null; a list that lacks
     * this pid yields null.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        // fall back to reading the process name from the proc file system
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            // readLine returns null on an empty file, so trim throws and control falls to the
            // catch, like any read error.
            String processName = bufferedReader.readLine().trim();
            bufferedReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == myPid) {
                    return runningAppProcessInfo.processName;
                }
            }
            return null;
        }
        return getProcessNameByReflection();
    }


    /**
     * True when at least one activity matches the explicit component. Query failures return false.
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Loads a class by name without initializing it, then invokes a static no-argument method on
     * it. Any Throwable or a non-String result gives null.
     */
    public static String getProcessNameByReflection() {
        try {
            Method declaredMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }


    /**
     * Same failure handling as getAppIconByPackageName: exceptions and OutOfMemoryError both
     * return null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * Returns the icon resource id, which refers to that package's resources, not this app's.
     * Returns 0 on null input or failure.
     */
    public static int getAppIconResId(Context context, String packageName) {
        if (context == null || packageName == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } catch (OutOfMemoryError e) {
            return 0;
        }
    }


    /**
     * True when some activity resolves an intent with a fixed action and URI.
     */
    public static boolean canHandleViewIntent(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri).resolveActivity(context.getPackageManager()) != null;
    }


    /**
     * Returns the external storage directory only when the storage state matches the expected
     * state string, ignoring case; otherwise returns null.
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

}
