/*
 * Wraps the Bugly CrashReport SDK to set up crash reporting, force test crashes of each kind and
 * post caught exceptions. initCrashReport reads the current process name through readProcessName,
 * so that only the process named like the package uploads reports, and takes the Bugly app id from
 * manifest meta-data. Errors during setup and during the process name lookup are printed and
 * swallowed instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

/**
 * Crash上报工具
 */
public class CrashReportUtil {

    /**
     * Returns the manifest versionName, null when the package manager returns no info, and an
     * empty string when the running package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 触发java crash
     */
    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    /**
     * 触发native crash
     */
    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }

    /**
     * 触发ANR crash
     */
    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }




    /**
     * 初始化CrashReport
     *
     * @param channel             渠道信息
     * @param deviceID            设备唯一标识
     * @param deviceModel         设备型号
     * @param versionName         版本名字
     * @param versionCode         版本号
     * @param isDebug             是否为Debug模式
     * @param crashInfoProvider 可以通过该回调干预上报数据
     */
    public static void initCrashReport(final Context context, final String channel, final String deviceID, final String deviceModel, final String versionName,
                                       final String versionCode, final boolean isDebug,
                                       final CrashInfoProvider crashInfoProvider) {
        try {
            //获取包名
            String packageName = context.getPackageName();
            //获取当前进程名
            String processName = readProcessName(android.os.Process.myPid());
            final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            //设置是否为上报进程
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            //设置设备ID
            strategy.setDeviceID(deviceID);
            //设置机型型号
            strategy.setDeviceModel(deviceModel);
            //设备的渠道号
            strategy.setAppChannel(channel);
            //设置版本
            strategy.setAppVersion(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName, versionCode));
            //设置包名
            strategy.setAppPackageName(packageName);
            //设置回调,上报信息前回调
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                // The SDK calls this before it sends a report, and the provider's map is attached
                // as custom fields. It is synchronized, so crashes on several threads reach the
                // provider one at a time.
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                           String errorMessage, String errorStack) {
                    // 返回自定义字段
                    return crashInfoProvider.provideExtraInfo(crashType,errorType,errorMessage,errorStack);
                }
            });
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The app id is read from the application's manifest meta-data under a decoded key, so
            // the manifest must declare it. Any exception here, or earlier in setup, is caught
            // below, and reporting is then left uninitialised.
            String appId = appInfo.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            //初始化
            CrashReport.initCrashReport(context, appId, isDebug, strategy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定pid的进程名称
     */
    public static String readProcessName(int processID) {
        BufferedReader cmdlineReader = null;
        try {
            // The path joins a decoded prefix, the pid and a decoded suffix. Only the first line
            // is read, and it is trimmed when it is not empty.
            cmdlineReader = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{}) + processID + StringDecoder.decode(new byte[]{}, new byte[]{})));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in finally on both the success path and the failure path; a
            // failure to close is printed and does not change the returned name.
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the file threw, so null means the name is unknown.
        return null;
    }

    public interface CrashInfoProvider {
        /**
         * Supplied to initCrashReport by the caller to add key-value fields to each crash report;
         * the arguments are those of the SDK callback.
         */
        Map<String,String> provideExtraInfo(int crashType, String errorType, String errorMessage, String errorStack);
    }


    /**
     * 上报异常
     * @param e 异常
     */
    public static void reportException(Throwable e){

        // Sends a caught throwable to the SDK as a report without crashing the app.
        CrashReport.postCatchedException(e);

    }

}
