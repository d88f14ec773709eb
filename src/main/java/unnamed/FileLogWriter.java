/*
 * Appends formatted log lines to one file per process run under the public Downloads area, only
 * while DebugFlags.isDebug() is true. writeToFile hands each entry to writeLogEntry, which queues
 * the disk work on a background executor. On API 29 and above, the file is reached through a
 * MediaStore Uri from MediaStoreHelper and rewritten with its old content plus the new line. Below
 * 29, a plain File is appended to with FileIOUtils. sessionFileName, fixed when the class loads,
 * names the file on both paths.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志文件写入器。负责将日志落盘并根据SDK版本选择合适的存储策略。
 * 屏蔽Android 10及以上分区存储差异，统一对外提供日志写入入口。
 */
public class FileLogWriter {
    /** 复制已有日志内容时使用的缓冲区大小。 */
    private static final int BUFFER_SIZE = 524288;

    /** 单个文件最大体积512MB。 */
    public static final long MAX_FILE_SIZE = 512 * 1024 * 1024;

    /** 文件名时间戳，类加载时确定唯一。 */
    private static final String sessionFileName =
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + System.currentTimeMillis() + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );

    /** 日志写入线程池，确保顺序性。 */
    private static ExecutorService executor;

    /** 日志存放目录。 */
    private static final String logDirectory =
            Environment.DIRECTORY_DOWNLOADS + File.separator +
                    ObfuscatedConstants.settingStringAG + File.separator + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );

    /** 获取日志文件大小。 */
    private static long getFileSize(File file) {
        // Returns -1 for anything that is not a regular file; -1 is below MAX_FILE_SIZE, so a
        // missing path is not treated as oversized.
        if (!FileUtils.isFile(file)) {
            return -1;
        }
        return file.length();
    }

    /** 仅在调试模式下写入日志文件。 */
    public static void writeToFile(String tag, String message) {
        // Outside debug mode nothing is queued; the level handed on is a decoded constant.
        if (!DebugFlags.isDebug()) return;

        writeLogEntry(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                tag,
                message
        );
    }

    private static String currentTimestamp() {
        long ts = System.currentTimeMillis();
        // A value with fewer than 13 digits is taken as seconds and scaled to milliseconds, so a
        // 10-digit value times 1000 gives 13 digits; a 13-digit currentTimeMillis value passes
        // unchanged.
        long millis = String.valueOf(ts).length() < 13 ? ts * 1000 : ts;
        return new SimpleDateFormat(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        ).format(new Date(millis));
    }

    /**
     * 写入日志条目。
     */
    private static void writeLogEntry(String level, String tag, String message) {
        // The executor is created on first use. Being single-threaded, it runs queued entries one
        // after another, so one entry's copy-then-append finishes before the next starts.
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= 29) {
                // The MediaStore entry for sessionFileName in logDirectory is requested again for
                // every entry; a null Uri drops the entry without any output.
                final Uri uri = MediaStoreHelper.insertDownload(
                        sessionFileName, sessionFileName, logDirectory,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                );
                if (uri != null) {
                    final ContentResolver resolver =
                            AppHelper.getApplication().getContentResolver();
                    OutputStreamWriter writer = null;
                    InputStreamReader reader = null;
                    try {
                        InputStream is = resolver.openInputStream(uri);
                        // Old content is kept only when the stream reports fewer than
                        // MAX_FILE_SIZE (536,870,912) bytes available. Otherwise, or if opening
                        // fails, reader stays null, the output opens in "w" mode and the file
                        // restarts with just the new line.
                        if (is != null && is.available() < MAX_FILE_SIZE) {
                            reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // "rw" while the old lines are copied back: "w" would cut them off as it opens
                        writer = new OutputStreamWriter(
                                new BufferedOutputStream(resolver.openOutputStream(uri, reader != null ? "rw" : "w")),
                                StandardCharsets.UTF_8
                        );
                    } catch (Exception e) {
                    }
                    if (writer != null) {
                        String content = String.format(
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                ),
                                currentTimestamp(),
                                level,
                                tag,
                                message
                        );
                        try {
                            // Existing text is copied back in chunks of up to BUFFER_SIZE
                            // (524,288) chars before the new line is written, so the new line
                            // lands after the old content.
                            final char[] chars = new char[BUFFER_SIZE];
                            int len;
                            if (reader != null) {
                                while ((len = reader.read(chars)) != -1) {
                                    writer.write(chars, 0, len);
                                }
                            }
                            writer.write(content);
                        } catch (IOException e) {
                        } finally {
                            // Write errors are swallowed. Closing the writer flushes the buffered
                            // stream, and the reader is closed in its own try, so a failed writer
                            // close does not skip it.
                            try {
                                writer.close();
                            } catch (IOException e) {
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Below API 29, the path is built directly from external storage, Downloads,
                // settingStringAG and sessionFileName.
                final File file = new File(
                        Environment.getExternalStorageDirectory() + File.separator +
                                Environment.DIRECTORY_DOWNLOADS + File.separator +
                                ObfuscatedConstants.settingStringAG +
                                File.separator + sessionFileName
                );
                // A file over MAX_FILE_SIZE is deleted first, so the append below starts a fresh
                // file of the same name; the true flag makes the write append rather than
                // overwrite.
                if (file.exists() && getFileSize(file) > MAX_FILE_SIZE) {
                    FileUtils.delete(file);
                }
                FileIOUtils.writeFileFromString(
                        file, String.format(
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                ),
                                currentTimestamp(),
                                level,
                                tag,
                                message
                        ), true
                );
            }
        });
    }
}
