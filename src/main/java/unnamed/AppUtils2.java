/*
 * Static Android helpers that query PackageManager about installed apps and APK archives, inspect
 * running tasks and processes through ActivityManager, start activities and post a short-lived
 * notification. Each method takes its Context as an argument and no state is shared between calls.
 * The package lookups catch their exceptions and return a fallback (null, false, 0 or an empty
 * string) instead of throwing. getProcessName tries several sources in turn and falls back to
 * getProcessNameByReflection. System service names, a class name, a method name and a file path
 * are built at runtime by StringDecoder.decode.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 应用信息工具类
 */
public class AppUtils2 {

    /**
     * 加载应用图标
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 图标 Drawable
     */
    public static Drawable loadAppIcon(Context context, String packageName) {
        // Returns null without a lookup when there is no context or package name.
        if (context == null || TextUtils.isEmpty(packageName))
            return null;

        PackageManager pm = context.getPackageManager();
        // An uninstalled package or a failed icon load throws, which is caught and ends in the
        // null return below.
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    /**
     * 通过反射调用静态方法获取进程名
     */
    public static String getProcessNameByReflection() {
        try {
            // Passing false loads the class without running its static initializers; Application's
            // class loader is used to find it.
            Class<?> baseXClass = Class.forName(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    false,
                    Application.class.getClassLoader()
            );
            Method method = baseXClass.getDeclaredMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            // The method is invoked with a null receiver and no arguments, so it must be static
            // and take no parameters.
            method.setAccessible(true);
            Object result = method.invoke(null);
            // Only a String result is returned; any other type, or any Throwable thrown along the
            // way, gives null.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }


    /**
     * 判断安装包能否解析出包名
     */
    public static Boolean isApkParsable(Context context, String apkPath){
        PackageInfo info = null;
        String packageName ="";
        // Any exception, including a null context, leaves packageName empty, so the method then
        // returns false.
        try {
             PackageManager pm = context.getPackageManager();
             info = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
             if (info!=null){
                 packageName=info.applicationInfo.packageName;
             }

        }catch (Exception e){

        }
        // True only when the archive parses and yields a non-empty package name.
        return !TextUtils.isEmpty(packageName);

    }



    /**
     * 返回当前的TopActivity
     *
     * @param context
     * @return
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Only the first 10 running tasks are examined.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(10);
        String pkg = context.getPackageName();
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) return null;
        int length = runningTaskInfo.size();
        int runninfo = 0;
        // Picks the first task whose top or base activity belongs to this package. If none
        // matches, runninfo stays 0, so the first task's top activity is returned: tasks [other,
        // own] give index 1, tasks [other, other] give index 0.
        for (int i = 0; i < length; i++) {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfo.get(i);
            if (taskInfo.topActivity.getPackageName().equals(pkg) || taskInfo.baseActivity.getPackageName().equals(pkg)) {
                runninfo = i;
                break;
            }
        }
        return runningTaskInfo.get(runninfo).topActivity.getClassName();
    }

    /**
     * 激活应用由后台到前台
     */
    public static void bringAppToFront(Context context) {
        ActivityManager activitymanager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Scans at most 50 tasks and moves only the first one whose top activity belongs to this
        // package; nothing happens when none match.
        List<ActivityManager.RunningTaskInfo> list = activitymanager.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo task : list) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                activitymanager.moveTaskToFront(task.id, 0);
                return;
            }
        }
    }

    /**
     * 获取应用版本号
     *
     * @return int
     */
    public static int getVersionCode(Context context, String packageName) {
        // Stays 0 when the lookup throws, for example for an unknown package.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断是否安装了当前包名指示的第三方App
     *
     * @param context
     * @param packname
     * @return 第三方应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String packname) {
        // A null context or an empty name returns false without any lookup.
        if (context == null || TextUtils.isEmpty(packname))
            return false;
        PackageInfo pinfo = null;
        try {
            // Throws for a package that is not installed, leaving pinfo null and the result false.
            pinfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (Exception e) {
            // ignore
        }
        return pinfo != null;
    }

    /**
     * 获取应用版本名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return String
     */
    public static String getVersionName(Context context, String packageName) {
        // Stays "" when the lookup fails; a package without a version name can still yield null.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context, String packageName) {
        // Returns null for a null context; lookup or label failures also fall through to null.
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 调用系统Activity
     *
     * @param context
     * @param intent
     * @return
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean canIntent = false;
        try {
            // The platform requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
            // context. The flag is added to the caller's own Intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Reached only if startActivity returned without throwing, so true means the start
            // request was accepted.
            canIntent = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canIntent;
    }

    /**
     * 判断APP是否在前台
     *
     * @return true when APP is in foreground, otherwise false
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager ac = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> processList = ac.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : processList) {
            // Compares with the application's main process name, so in a multi-process app only
            // that process counts as foreground.
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String currentAppName = context.getApplicationInfo().processName;
                if (app.processName.equals(currentAppName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 启动其他APP包名
     *
     * @param context 当上下文
     * @param name    要查询的包名
     * @return
     */
    public static boolean launchApp(Context context, String name) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(name);
            // Any failure to resolve or start the launch intent is caught and reported as false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断本应用是否存在栈顶
     *
     * @return 是否存在栈顶
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // True if any of up to 50 tasks has its top activity in this package, not only the
        // frontmost task.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo task : taskInfo) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前进程名称
     *
     * @param context 上下文
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        // On Android P and later the platform call is used first; an empty result falls through to
        // the file read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName))
                return processName;
        }

        try {
            // The path is a decoded prefix, then this process's pid, then a decoded suffix; only
            // the trimmed first line is used.
            File file = new File(StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // An empty file makes readLine return null, and the exception from trim is caught so
            // the next fallback runs.
            String processName = reader.readLine().trim();
            reader.close();

            if (!TextUtils.isEmpty(processName))
                return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        final ActivityManager service = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> processes = service.getRunningAppProcesses();
        // A non-null list with no pid match returns null; reflection is tried only when the list
        // itself is null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid)
                    return info.processName;
            }
            return null;
        }

        return getProcessNameByReflection();
    }

    /**
     * 显示notification
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showNotification(@DrawableRes int iconId, Context context, String title, String content) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            final String appName = context.getString(R.string.app_name);
            // The tag is the app name and the id is 65670, so a second call replaces the first
            // notification, and the later cancel removes exactly this one.
            notificationManager.notify(appName, 65670, notification);
            //for sensorsAnalytics.
            PushAutoTrackHelper.onNotify(notificationManager, appName, 65670, notification);
            // A background thread waits 2000 ms and then cancels, so the notification shows for
            // about two seconds; an interrupt cancels it early.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();

        } catch (Exception e) {

        }
    }


}
