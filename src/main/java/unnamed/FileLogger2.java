/*
 * Registers crash reporting and, while debug is enabled, saves each crash's title, message and
 * stack trace to a new text file with a timestamp in its name. The callback passed to
 * CrashReportUtil picks the storage path: on Android 10 and later it writes through MediaStore
 * into Downloads, and on earlier versions it writes straight to external storage. The single
 * instance is created lazily by InstanceHolder. Every write failure is swallowed, so logging never
 * throws back into the crash-reporting path.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class FileLogger2 {

    private static final int MAX_LOG_SIZE = 512 * 1024; // 512KB

    /**
     * 实例持有者类，用于实现线程安全的单例模式。
     */
    public static class InstanceHolder {
        /**
         * The JVM initializes the holder class only on first access, so INSTANCE is built once, on
         * the first getInstance call.
         */
        private final static FileLogger2 INSTANCE = new FileLogger2();

        private InstanceHolder() {
        }

        public static FileLogger2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 `FileLogger2` 类的单例实例。
     *
     * @return 返回 `FileLogger2` 类的单例实例。
     */
    public static FileLogger2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static bridge that lets the anonymous callback reach the private writeToDownloads.
     */
    public static void writeLog(FileLogger2 t, String logContent) {
        t.writeToDownloads(logContent);
    }

    /**
     * 通过 MediaStore 在下载目录中创建日志文件，并写入带时间的日志内容。
     *
     * @param logContent 要写入的日志内容。
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String logContent) {
        // The path is relative to Downloads: the settingStringAG folder, then a decoded subfolder.
        String childPath = Environment.DIRECTORY_DOWNLOADS + File.separator +
                ObfuscatedConstants.settingStringAG + File.separator
                + StringDecoder.decode( new byte[]{}, new byte[]{});
        // The millisecond timestamp gives each crash its own file name.
        final String fileName = StringDecoder.decode( new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode( new byte[]{}, new byte[]{});
        try {
            // A null uri means no entry was created, and nothing is written.
            Uri uri = MediaStoreHelper.insertDownload(fileName, fileName, childPath, StringDecoder.decode( new byte[]{}, new byte[]{}));
            if (null != uri) {
                ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
                OutputStream os = contentResolver.openOutputStream(uri);
                OutputStreamWriter osw = new OutputStreamWriter(new BufferedOutputStream(os), StandardCharsets.UTF_8);
                // The entry is a decoded header, the Date text, a newline and the content, and it
                // is flushed before closing.
                try {
                    osw.write(StringDecoder.decode( new byte[]{}, new byte[]{}));
                    osw.write(new Date().toString());
                    osw.write("\n");
                    osw.write(logContent);
                    osw.flush();
                } catch (IOException e) {
                } finally {
                    // Closing the writer also closes the buffered stream and the resolver stream;
                    // errors from closing are ignored.
                    try {
                        osw.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private writeToExternal.
     */
    public static void writeLogFile(FileLogger2 t, String configContent) {
        t.writeToExternal(configContent);
    }

    /**
     * 初始化崩溃上报；调试模式下会把收到的崩溃信息写入日志文件。
     *
     * @param channel 应用程序的渠道信息。
     * @param appVerName 应用程序的当前版本名称。
     * @param versionCode 应用程序的版本号。
     */
    public void logEvent(String channel, String appVerName, String versionCode) {

        // The Android ID and device model are passed along with the channel and version values, so
        // each report names the device it came from.
        CrashReportUtil.initCrashReport(AppHelper.getApplication(), channel, DeviceUtils.getAndroidId(AppHelper.getApplication()),
                android.os.Build.MODEL, appVerName, versionCode, DebugFlags.isDebugEnabled(), new CrashReportUtil.CrashInfoProvider() {
                    @Override
                    public Map<String, String> provideExtraInfo(int severity, String title, String message, String stackTrace) {
                        // The debug flag is checked when a crash arrives, not at registration, so
                        // a later change still takes effect.
                        if (DebugFlags.isDebugEnabled()) {
                            final String configContent = title + "\n" +
                                    message + "\n" +
                                    stackTrace + "\n";
                            // writeToDownloads is marked @RequiresApi Q, so only Q and later use
                            // it. Both branches return null, which adds no extra info to the
                            // report.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                writeLog(FileLogger2.this, configContent);
                                return null;
                            }
                            writeLogFile(FileLogger2.this, configContent);
                        }
                        return null;
                    }
                });
    }

    /**
     * 将日志信息写入外部存储。
     * 此方法构建日志文件路径，处理日志内容，并将内容追加写入文件。
     * 日志文件名基于当前时间戳生成。
     *
     * @param logContent 要写入的日志内容。
     */
    private void writeToExternal(String logContent) {

        try {
            // The file sits at external root / settingStringAG / decoded folder / decoded prefix +
            // millis + decoded suffix.
            String fileName = Environment.getExternalStorageDirectory() + File.separator +
                    ObfuscatedConstants.settingStringAG + File.separator +
                    StringDecoder.decode( new byte[]{}, new byte[]{}) + File.separator +
                    StringDecoder.decode( new byte[]{}, new byte[]{}) + System.currentTimeMillis() +
                    StringDecoder.decode( new byte[]{}, new byte[]{});
            File logFile = new File(fileName);
            // createOrExistsFile also creates missing parent folders. Its result is not checked,
            // so a failure shows up as an exception from FileOutputStream, which is swallowed.
            FileUtils.createOrExistsFile(logFile);

            // Opened in append mode, so an existing file with the same name keeps its earlier
            // content.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            // Every match of a decoded regex is replaced with a newline before the text is
            // written.
            writeEntry(fos, logContent.replaceAll(StringDecoder.decode( new byte[]{}, new byte[]{}), "\n"));

            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * 将日志条目写入文件流。
     * 依次写入前缀、当前时间、换行符和日志内容。
     *
     * @param os 文件流，用于写入日志内容。
     * @param message 要写入的日志消息。
     * @throws IOException 当写入文件时发生I/O错误。
     */
    private void writeEntry(OutputStream os, String message) throws IOException {
        // A null message writes nothing, not even the header.
        if (message == null) {
            return;
        }
        // The line separator comes from a system property and falls back to "\n" when that
        // property is absent.
        String lineSeparator = System.getProperty(StringDecoder.decode( new byte[]{}, new byte[]{}));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        // The charset name is decoded at runtime; an unsupported name throws
        // UnsupportedEncodingException, which writeToExternal swallows.
        OutputStreamWriter osw = new OutputStreamWriter(os, StringDecoder.decode( new byte[]{}, new byte[]{}));
        osw.write(StringDecoder.decode( new byte[]{}, new byte[]{}));
        osw.write(new Date().toString());
        osw.write(lineSeparator);

        osw.write(message);

        // Only flushes; closing the underlying stream is left to the caller.
        osw.flush();
    }


}
