/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash or an
 * explicit report, it gathers package, build, storage, memory and display details, caller-supplied
 * custom data and the full stack trace into one shared Properties object. That object is written
 * as key=value lines to a timestamped file in the app's internal files directory. Then, by
 * reporting mode, it may show a toast, pass the crash to the previously installed handler, or log
 * it and restart the process. Report files left in that directory are later found by name suffix
 * and announced by toast or notification, or deleted. register must run first, since every path
 * relies on the stored context.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.syvetor.basis.crashreport.CrashReportDialog;
import com.syvetor.basis.crashreport.ReportingInteractionMode;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Lazily created by getInstance; the constructor is public, so other instances can still be
     * made and would have their own properties and mode.
     */
    private static CrashHandler instance;
    private static final int REPORT_LIMIT = 5;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared by every report from this instance and never cleared, so a key put once stays in
     * later reports until it is overwritten or removed explicitly.
     */
    private Properties properties = new Properties();
    /**
     * Each entry becomes one line of the custom-data field of the next report; HashMap iteration
     * order decides the line order.
     */
    public Map<String, String> customData = new HashMap<>();
    /**
     * Defaults to SILENT in the constructor; read by reportException, uncaughtException and
     * handlePendingReports whenever no explicit mode is given.
     */
    private ReportingInteractionMode reportingMode;
    /**
     * Holds resource ids for toast text, notification icon and notification strings, read with
     * getInt, which yields 0 for a missing key.
     */
    private Bundle extras;
    /**
     * Static, so it is shared across instances and readable from the static uploadReport.
     */
    private static Uri reportUri;
    /**
     * Cache for getLogDirectory; null until its first call builds the path.
     */
    private String logDirectory;
    /**
     * Set by saveReportFile when the stack trace contains both primary markers; when this or
     * altMarkerFound is set, handleException skips onCrashSent.
     */
    private boolean markerFound;
    private boolean altMarkerFound;
    private static final String LOG_TAG;
    private static final String KEY_VERSION_NAME;
    private static final String KEY_VERSION_CODE;
    private static final String KEY_CRASH_TYPE;
    private static final String KEY_PACKAGE_NAME;
    private static final String KEY_FILES_PATH;
    private static final String KEY_MODEL;
    private static final String KEY_OS_VERSION;
    private static final String KEY_BOARD;
    private static final String KEY_BRAND;
    private static final String KEY_DEVICE;
    private static final String KEY_DISPLAY;
    private static final String KEY_FINGERPRINT;
    private static final String KEY_HOST;
    private static final String KEY_ID;
    private static final String KEY_MODEL_NAME;
    private static final String KEY_PRODUCT;
    private static final String KEY_TAGS;
    private static final String KEY_BUILD_TIME;
    private static final String KEY_BUILD_TYPE;
    private static final String KEY_BUILD_USER;
    private static final String KEY_TOTAL_STORAGE;
    private static final String KEY_AVAILABLE_STORAGE;
    private static final String KEY_CUSTOM_DATA;
    private static final String KEY_STACK_TRACE;
    private static final String MARKER_PRIMARY;
    private static final String MARKER_SECONDARY;
    private static final String MARKER_ALT;

    private static final String KEY_UNIQUE_ID;
    private static final String KEY_DENSITY;
    private static final String KEY_MAX_MEMORY;
    public static final String KEY_EXTRA_FLAG;
    public static final String KEY_SILENT_FLAG;
    public static final String FILE_PREFIX;
    public static final String FILE_SUFFIX;
    public static final String EXTRA_MESSAGE;

    /**
     * Synchronized so two threads asking at the same time cannot each create an instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * The previous default handler is saved before replacing it, so restoreDefaultHandler and the
     * SILENT path of uncaughtException can hand crashes back to it.
     */
    public void register(Context context) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    /**
     * A repeated key replaces the earlier value instead of adding a second line.
     */
    public void putCustomData(String key, String value) {
        this.customData.put(key, value);
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setReportingMode(ReportingInteractionMode reportingMode) {
        this.reportingMode = reportingMode;
    }

    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * Concatenates key, a fixed separator and value per entry, each followed by a newline; an
     * empty map gives an empty string, so the custom-data field is still written.
     */
    private String formatCustomData() {
        String customDateData = "";
        Iterator iterator = this.customData.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> entry = (Entry) iterator.next();
            customDateData = customDateData + (String) entry.getKey() + StringDecoder.decode(new byte[0], new byte[0]) + (String) entry.getValue() + "\n";
        }

        return customDateData;
    }

    /**
     * Builds the path from the internal files directory, an optional prefix, a fixed part, the
     * current time in milliseconds and the suffix. It writes the report and returns the path, or
     * null if anything throws, including a missing stack trace property making contains fail.
     */
    private String saveReportFile() {
        try {
            AppLog.logDebugSimple(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
            long timestamp = System.currentTimeMillis();
            String silentFlag = this.properties.getProperty(KEY_SILENT_FLAG);
            String fileName = "";
            // The prefix is added only while handleSilentException has set the silent flag;
            // allStartWithPrefix later uses it to tell silent reports apart.
            if (silentFlag != null) {
                fileName = FILE_PREFIX;
            }

            String logDirectory = this.context.getFilesDir().getPath() + File.separator;
            String reportFileName = logDirectory + fileName + StringDecoder.decode(new byte[0], new byte[0]) + timestamp + FILE_SUFFIX;
            File reportFile = new File(reportFileName);
            // Opened in append mode, so two reports saved in the same millisecond end up in one
            // file rather than one overwriting the other.
            FileOutputStream trace = new FileOutputStream(reportFile, true);

            AppLog.logInfoObject(LOG_TAG, reportFileName, this);
            String stackTrace = this.properties.getProperty(KEY_STACK_TRACE);
            // The primary case needs both markers; the alternative marker is only checked when
            // that pair is not both present.
            if (stackTrace.contains(MARKER_PRIMARY) && stackTrace.contains(MARKER_SECONDARY)) {
                this.markerFound = true;
            } else if (stackTrace.contains(MARKER_ALT)) {
                this.altMarkerFound = true;
            }

            // replaceAll treats its first argument as a regular expression; the rewritten trace is
            // stored back so the file holds the converted text.
            stackTrace = stackTrace.replaceAll(StringDecoder.decode(new byte[0], new byte[0]), "\n");
            this.properties.setProperty(KEY_STACK_TRACE, stackTrace);
            this.writeProperties(trace, this.properties);
            trace.flush();
            trace.close();
            return reportFileName;
        } catch (Exception e) {
            AppLog.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]), e);
            return null;
        }
    }

    /**
     * Caches the path on first call: external storage root, a fixed part, the configured app
     * directory name and two more fixed parts. It creates the directory with mkdirs if absent and
     * ignores whether that succeeds.
     */
    private String getLogDirectory() {
        if (this.logDirectory == null) {
            this.logDirectory = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[0], new byte[0]);
            String appDirectoryName = ApplicationHolder.getInstance().getConfig().getDirName();
            this.logDirectory = this.logDirectory + appDirectoryName + StringDecoder.decode(new byte[0], new byte[0]);
            this.logDirectory = this.logDirectory + StringDecoder.decode(new byte[0], new byte[0]);
            File baseDir = new File(this.logDirectory);
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        }

        return this.logDirectory;
    }

    /**
     * Rebuilds the device fields on every report. Properties extends Hashtable, so a null value
     * such as a null Build field throws, ending collection at that key while keeping the fields
     * already put.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                // A null versionName is replaced by a fixed placeholder, because Hashtable rejects
                // null values.
                this.properties.put(KEY_VERSION_NAME, pi.versionName == null ? StringDecoder.decode(new byte[0], new byte[0]) : pi.versionName);
                this.properties.put(KEY_VERSION_CODE, "" + pi.versionCode);
            } else {
                this.properties.put(KEY_PACKAGE_NAME, StringDecoder.decode(new byte[0], new byte[0]));
            }

            this.properties.put(KEY_PACKAGE_NAME, context.getPackageName());
            String model = Build.MODEL;
            this.properties.put(KEY_MODEL, model);
            this.properties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            this.properties.put(KEY_BOARD, Build.BOARD);
            this.properties.put(KEY_BRAND, Build.BRAND);
            this.properties.put(KEY_DEVICE, Build.DEVICE);
            this.properties.put(KEY_DISPLAY, Build.DISPLAY);
            this.properties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            this.properties.put(KEY_HOST, Build.HOST);
            this.properties.put(KEY_ID, Build.ID);
            this.properties.put(KEY_MODEL_NAME, model);
            int versionCode = AppUtils2.getVersionCode(context, context.getPackageName());
            // Combines Build.PRODUCT, two fixed parts and the version code looked up by AppUtils2.
            String product = Build.PRODUCT + StringDecoder.decode(new byte[0], new byte[0]) + StringDecoder.decode(new byte[0], new byte[0]) + versionCode;
            this.properties.put(KEY_PRODUCT, product);
            this.properties.put(KEY_TAGS, Build.TAGS);
            this.properties.put(KEY_BUILD_TIME, "" + Build.TIME);
            this.properties.put(KEY_BUILD_TYPE, Build.TYPE);
            this.properties.put(KEY_BUILD_USER, Build.USER);
            // Both storage figures are in bytes for the data partition.
            this.properties.put(KEY_TOTAL_STORAGE, "" + getTotalStorage());
            this.properties.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorage());
            this.properties.put(KEY_FILES_PATH, context.getFilesDir().getAbsolutePath());
            MemoryInfoHelper memoryInfoHelper = new MemoryInfoHelper(this.context);
            // The helper's describeMemory result is stored under the unique-id key; a null result
            // falls back to a fixed placeholder.
            String uniqueId = memoryInfoHelper.describeMemory();
            if (uniqueId != null) {
                this.properties.put(KEY_UNIQUE_ID, uniqueId);
            } else {
                this.properties.put(KEY_UNIQUE_ID, StringDecoder.decode(new byte[0], new byte[0]));
            }

            this.properties.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Whole mebibytes: 268435456 bytes / 1024 / 1024 = 256, truncated to int, then a fixed
            // suffix is appended.
            String maxMemory = Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024L / 1024L)) + StringDecoder.decode(new byte[0], new byte[0]);
            this.properties.put(KEY_MAX_MEMORY, maxMemory);
        } catch (Exception e) {
            AppLog.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]), e);
        }

    }

    /**
     * Writes a fixed header, the current Date text, then one key=value line per entry, in
     * Hashtable order, which is unspecified. Null properties writes nothing. Non-String keys or
     * values throw ClassCastException. The writer is flushed but not closed, so the caller closes
     * the stream.
     */
    public synchronized void writeProperties(OutputStream outputStream, Properties properties) throws IOException {
        if (properties == null) {
            return;
        }
        // The line separator comes from a system property and falls back to a newline when that
        // property is unset.
        String separator = System.getProperty(StringDecoder.decode(new byte[0], new byte[0]));
        if (separator == null) {
            separator = "\n";
        }
        StringBuilder stringBuilder = new StringBuilder(200);
        // An unsupported charset name here makes the constructor throw
        // UnsupportedEncodingException.
        OutputStreamWriter out = new OutputStreamWriter(outputStream, StringDecoder.decode(new byte[0], new byte[0]));
        out.write(StringDecoder.decode(new byte[0], new byte[0]));
        out.write(new Date().toString());
        out.write(separator);
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            String key = (String) entry.getKey();
            String prop = (String) entry.getValue();
            stringBuilder.append(key);
            stringBuilder.append('=');
            stringBuilder.append(prop);
            stringBuilder.append(separator);
            String outStr = stringBuilder.toString();
            out.write(outStr);
            // Resetting the length reuses one builder for every entry instead of allocating per
            // line.
            stringBuilder.setLength(0);
        }
        out.flush();
    }

    /**
     * The silent flag exists only for the duration of this report, so only its file gets the
     * silent prefix; the mode is forced to SILENT whatever is configured.
     */
    public void handleSilentException(Throwable e) {
        this.properties.put(KEY_SILENT_FLAG, StringDecoder.decode(new byte[0], new byte[0]));
        this.handleException(e, ReportingInteractionMode.SILENT);
        this.properties.remove(KEY_SILENT_FLAG);
    }

    public void reportException(Throwable e) {
        this.handleException(e, this.reportingMode);
    }

    /**
     * A null mode falls back to the configured one, and a null throwable is replaced by a fresh
     * Exception, so report building never dereferences null.
     */
    public void handleException(Throwable e, final ReportingInteractionMode reportingMode) {
        ReportingInteractionMode finalMode = reportingMode;
        if (reportingMode == null) {
            finalMode = this.reportingMode;
        }

        // 异常为空时创建一个异常代替
        Throwable finalException = e;
        if (e == null) {
            finalException = new Exception(StringDecoder.decode(new byte[0], new byte[0]));
        }

        // Toast needs a Looper thread, so a new thread prepares one and loops. It runs alongside
        // the report writing below, and because loop does not return, the thread stays alive.
        if (finalMode == ReportingInteractionMode.TOAST) {
            (new Thread() {
                @Override
                public void run() {
                    // 初始化当前线程的Looper消息队列
                    Looper.prepare();
                    // 通知弹窗
                    ToastUtils2.makeToastFromResource(context, extras.getInt(StringDecoder.decode(new byte[0], new byte[0])), 1).show();
                    // looper循环
                    Looper.loop();
                }
            }).start();
        }

        this.collectDeviceInfo(this.context);
        this.properties.put(KEY_CUSTOM_DATA, this.formatCustomData());
        // The trace text starts with the exception message, which becomes the four characters null
        // when there is none, then the stack traces.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // 写入异常信息
        printWriter.append(finalException.getMessage());

        // printStackTrace already prints the chain of causes; the loop below appends each cause's
        // own trace again, so a cause appears both nested and standalone.
        finalException.printStackTrace(printWriter);
        AppLog.stackTraceOf(finalException);

        // 遍历所有 cause
        for (Throwable cause = finalException.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        // 把所有异常信息放置到 properties 中
        this.properties.put(KEY_STACK_TRACE, result.toString());
        printWriter.close();
        // Cleared before saving so a marker match from an earlier report cannot suppress
        // onCrashSent for this one.
        this.markerFound = false;
        this.altMarkerFound = false;
        // 保存文件
        String reportFile = this.saveReportFile();
        AppLog.logInfoObject(LOG_TAG, reportFile, this);
        // onCrashSent runs only when no marker matched and the mode is SILENT or TOAST; it
        // receives null rather than the saved path.
        if (!this.markerFound && !this.altMarkerFound) {
            if (finalMode == ReportingInteractionMode.SILENT || finalMode == ReportingInteractionMode.TOAST) {
                this.onCrashSent(this.context, null);
            }
        }

    }

    /**
     * Shows the fixed crash_tip toast on a new Looper thread; the errorLog argument does not
     * change the toast text.
     */
    private void showCrashToast(Context context, String errorLog) {
        FileIOUtils.readFile2String(errorLog);

        FileUtils.getFileName(errorLog);
        (new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils2.makeToastFromResource(CrashHandler.this.context, R.string.crash_tip, 1).show();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Empty hook called from handleException; since the class is not final, a subclass can
     * override it to act after a report is saved.
     */
    public void onCrashSent(Context context, String reportFile) {
    }

    /**
     * Adds three fixed entries to the caller's Properties, which is modified in place, then posts
     * the whole set as a form to reportUri. setReportUri must be called first, because reportUri
     * is dereferenced here.
     */
    public static void uploadReport(Context context, Properties report) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        report.put(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        report.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        report.put(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        URL url = new URL(reportUri.toString());
        AppLog.logDebugSimple(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + url.toString());

        HttpPostClient.postForm(report, url);
    }

    /**
     * Does nothing when the listing is null or empty. && binds tighter than ||, so NOTIFICATION
     * joins the toast branch only when every file is silent. For example, NOTIFICATION with one
     * unprefixed file instead shows a notification for the last listed name, and listing order is
     * unspecified.
     */
    public void handlePendingReports() {
        String[] reportFiles = this.getPendingReportFiles();
        if (reportFiles != null && reportFiles.length > 0) {
            boolean allIsSilentReport = this.allStartWithPrefix(reportFiles);
            // 设置的，上报模式
            ReportingInteractionMode currentReportingMode = this.reportingMode;
            // SILENT、TOAST，或报告全部为静默报告时的 NOTIFICATION
            if (currentReportingMode == ReportingInteractionMode.SILENT || currentReportingMode == ReportingInteractionMode.TOAST || currentReportingMode == ReportingInteractionMode.NOTIFICATION && allIsSilentReport) {
                if (currentReportingMode == ReportingInteractionMode.TOAST) {
                    ToastUtils2.makeToastFromResource(this.context, this.extras.getInt(StringDecoder.decode(new byte[0], new byte[0])), 1).show();
                }
                // The tip text is never set here, so run passes null to showCrashToast.
                CrashHandler.CrashTipThread crashTipThread = new CrashTipThread();
                crashTipThread.start();

            } else if (currentReportingMode == ReportingInteractionMode.NOTIFICATION) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.showNotification(reportFiles[reportFiles.length - 1]);
            }

        }
    }

    /**
     * Posts one notification under the fixed id 1008, cancelled first, so a new report replaces an
     * older notification. Tapping it opens CrashReportDialog with the report file name under
     * EXTRA_MESSAGE.
     */
    public void showNotification(String reportFile) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
        int icon;
        // The custom icon is used only when its key is present; otherwise the system error icon is
        // used.
        if (this.extras.containsKey(StringDecoder.decode(new byte[0], new byte[0]))) {
            icon = this.extras.getInt(StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            icon = android.R.drawable.stat_notify_error;
        }

        // The three strings come from extras; a missing key gives id 0, and getText(0) throws
        // Resources.NotFoundException.
        CharSequence tickerText = this.context.getText(this.extras.getInt(StringDecoder.decode(new byte[0], new byte[0])));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = this.context.getText(this.extras.getInt(StringDecoder.decode(new byte[0], new byte[0])));
        CharSequence contentText = this.context.getText(this.extras.getInt(StringDecoder.decode(new byte[0], new byte[0])));
        notificationManager.cancel(1008);
        Intent notificationIntent = new Intent(this.context, CrashReportDialog.class);
        notificationIntent.putExtra(EXTRA_MESSAGE, reportFile);
        AppLog.logInfoObject(LOG_TAG, reportFile, this);
        int requestCode = 0;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // The tracking helper calls receive the same request code, intent and flags as the real
        // getActivity and notify calls, so they stay in step with them.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, notificationIntent, flags);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, requestCode, notificationIntent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        Notification notification = builder.setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setWhen(when)
                .setTicker(tickerText)
                .build();

        int notificationId = 1008;
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Names from getPendingReportFiles are bare file names, so each is resolved against the files
     * directory; the delete results are ignored.
     */
    public void deletePendingReports() {
        String[] files = this.getPendingReportFiles();
        if (files != null) {
            for (String file : files) {
                (new File(this.context.getFilesDir(), file)).delete();
            }
        }

    }

    /**
     * An empty array returns true; handlePendingReports only calls this with at least one name.
     */
    public boolean allStartWithPrefix(String[] files) {
        for (String file : files) {
            if (!file.startsWith(FILE_PREFIX)) {
                return false;
            }
        }

        return true;
    }

    public void restoreDefaultHandler() {
        if (this.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }

    }

    /**
     * Returns null before register has set a context or when the files directory is unavailable;
     * otherwise returns names, not paths, of files ending in a fixed suffix.
     */
    public String[] getPendingReportFiles() {
        if (this.context == null) {
            return null;
        } else {
            File dir = this.context.getFilesDir();
            if (dir == null) {
                return null;
            } else {
                // 获取目录下以报告后缀结尾的文件名
                return dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name != null && name.endsWith(StringDecoder.decode(new byte[0], new byte[0]));
                    }
                });
            }
        }
    }

    /**
     * The previous handler is restored first, so a crash inside reporting reaches it instead of
     * re-entering this method. Reporting errors are swallowed so the steps below still run.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            this.restoreDefaultHandler();
            this.reportException(e);
        } catch (Exception e1) {
        }

        // Waits 4000 ms so the toast thread started by handleException can show before the process
        // ends or restarts.
        if (this.reportingMode == ReportingInteractionMode.TOAST) {
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException e1) {
                AppLog.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]), e1);
            }
        }

        // SILENT hands the crash to the handler saved at register; every other mode logs it and
        // restarts the process instead.
        if (this.reportingMode == ReportingInteractionMode.SILENT) {
            this.defaultHandler.uncaughtException(thread, e);
        } else {
            StringDecoder.decode(new byte[0], new byte[0]);

            // 记录日志后重启进程
            try {
                // The application label is added to the log line; if the lookup fails, the finally
                // block still logs the pid and restarts the process.
                CharSequence applicationLabel = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0).loadLabel(this.context.getPackageManager());
                AppLog.logErrorWithThrowable(LOG_TAG, applicationLabel + StringDecoder.decode(new byte[0], new byte[0]) + e.getMessage(), e);
            } catch (PackageManager.NameNotFoundException e1) {
                AppLog.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]), e1);
            } finally {
                AppLog.logInfoObject(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + android.os.Process.myPid(), this);
                ProcessPhoenix.triggerRebirth(this.context);

            }

        }
    }

    /**
     * Each factor is widened to long before multiplying: 30,000,000 blocks times 4096 bytes is
     * 122,880,000,000, beyond int range.
     */
    public static long getTotalStorage() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBlocks = (long) fs.getBlockCount();
        long blockSize = (long) fs.getBlockSize();
        return totalBlocks * blockSize;
    }

    /**
     * Same calculation as getTotalStorage, using blocks available to the app.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = (long) stat.getAvailableBlocks();
        long blockSize = (long) stat.getBlockSize();
        return availableBlocks * blockSize;
    }

    /**
     * Starts in SILENT mode with an empty Bundle, so extras lookups return 0 until setExtras
     * supplies ids.
     */
    public CrashHandler() {
        this.reportingMode = ReportingInteractionMode.SILENT;
        this.extras = new Bundle();
        this.logDirectory = null;
        this.markerFound = false;
        this.altMarkerFound = false;
    }

    static {
        // Every constant is produced by StringDecoder.decode once at class load, so keys, markers
        // and file name parts stay fixed for the process lifetime.
        LOG_TAG = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_VERSION_NAME = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_VERSION_CODE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_CRASH_TYPE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_PACKAGE_NAME = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_FILES_PATH = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_MODEL = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_OS_VERSION = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_BOARD = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_BRAND = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_DEVICE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_DISPLAY = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_FINGERPRINT = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_HOST = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_ID = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_MODEL_NAME = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_PRODUCT = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_TAGS = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_BUILD_TIME = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_BUILD_TYPE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_BUILD_USER = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_TOTAL_STORAGE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_AVAILABLE_STORAGE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_CUSTOM_DATA = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_STACK_TRACE = StringDecoder.decode(new byte[0], new byte[0]);
        MARKER_PRIMARY = StringDecoder.decode(new byte[0], new byte[0]);
        MARKER_SECONDARY = StringDecoder.decode(new byte[0], new byte[0]);
        MARKER_ALT = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_UNIQUE_ID = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_DENSITY = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_MAX_MEMORY = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_EXTRA_FLAG = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_SILENT_FLAG = StringDecoder.decode(new byte[0], new byte[0]);
        FILE_PREFIX = StringDecoder.decode(new byte[0], new byte[0]);
        FILE_SUFFIX = StringDecoder.decode(new byte[0], new byte[0]);
        EXTRA_MESSAGE = StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * Inner, non-static class so it can read and fill the enclosing handler's context; its run
     * delegates to showCrashToast and logs any exception.
     */
    public final class CrashTipThread extends Thread {
        private String tipText = null;
        private String tipKey = null;

        public void setTipText(String text) {
            this.tipText = text;
        }

        /**
         * Fills the handler's context only when register has not set one, and never replaces an
         * existing one.
         */
        public void ensureContext(Context ctx) {
            if (CrashHandler.this.context == null) {
                CrashHandler.this.context = ctx;
            }

        }

        public void setTipKey(String tipKey) {
            this.tipKey = tipKey;
        }

        @Override
        public void run() {
            try {
                // showCrashToast starts its own Looper thread, so this thread finishes right after
                // the call.
                CrashHandler.this.showCrashToast(CrashHandler.this.context, this.tipText);
            } catch (Exception e) {
                AppLog.logError(StringDecoder.decode(new byte[0], new byte[0]), "", this);
            }

        }
    }

}
