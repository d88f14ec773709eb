/*
 * Wraps android.util.Log behind one global switch and a per-tag check, and can also append
 * selected error and info lines to a file through FileUtils6. The level methods check isLoggable
 * on the raw tag, then rewrite the tag with buildTag, then drop a null message, in that order.
 * Debug, verbose and info output split long messages into 4,000-char pieces, with a cap on the
 * number of pieces. The banner methods emit five lines through logInfo or logWarn. Until
 * setEnabled(true) is called the switch is off and each logging method here returns at once.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * description: 日志工具类
 */
public class LogUtils {

    /** 日志标签前缀。 */
    private static final String tagPrefix = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /** 单条日志最大长度，超出需要分段输出。 */
    public static final int MAX_LOG_LENGTH = 4000;

    /** 日志分段的最大次数。 */
    public static final int MAX_SPLIT_RETRIES = 4;

    /** 是否启用日志输出。 */
    private static boolean enabled = false;

    /**
     * 输出错误日志并可选写入文件。
     */
    public static void logErrorWithFile(String tag, String message, boolean event) {
        // The file line is written only when event is true. Since this method does not split, the
        // file receives the whole message between decoded pieces around the prefixed tag, ended
        // with CRLF.
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        Log.e(tag, message);

        if (event) {
            String filePath = ((StoragePaths.Dirs) null).packageDir;
            FileUtils6.writeFileAsync(
                    filePath, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + tag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
                            + message + "\r\n"
            );
        }
    }

    /**
     * 输出错误日志。
     */
    public static void logError(String tag, String message) {
        logErrorWithFile(tag, message, false);
    }

    /**
     * 输出警告日志。
     */
    public static void logWarn(String tag, String message) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        Log.w(tag, message);
    }

    /**
     * 输出调试日志。
     */
    public static void logDebug(String tag, String message) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        if (message.length() > MAX_LOG_LENGTH) {
            // retries starts at MAX_SPLIT_RETRIES and the loop runs while it is >= 0, so up to
            // five 4,000-char pieces are printed before the rest goes out in one call. A
            // 25,000-char message gives five pieces and a final 5,000-char call.
            int retries = MAX_SPLIT_RETRIES;
            while (message.length() > MAX_LOG_LENGTH && retries >= 0) {
                int maxSize = MAX_LOG_LENGTH;
                Log.d(tag, message.substring(0, maxSize));
                message = message.substring(maxSize);
                retries--;
            }
        }
        Log.d(tag, message);
    }

    /** 判断当前标签是否可输出日志。 */
    private static boolean isLoggable(String tag) {
        // A tag passes only when the switch is on and LogFilter.getInstance().isTagEnabled returns
        // false for it; the check sees the tag before buildTag adds a prefix.
        return enabled && (LogFilter.getInstance().isTagEnabled(tag) == false);
    }

    /**
     * 输出调试日志长文本。
     */
    public static void logDebugLong(String tag, String message) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        if (message.length() > MAX_LOG_LENGTH) {
            // The piece limit doubles here: up to nine 4,000-char pieces (36,000 chars) before the
            // remainder is printed in one call.
            int retries = MAX_SPLIT_RETRIES * 2;
            while (message.length() > MAX_LOG_LENGTH && retries >= 0) {
                int maxSize = MAX_LOG_LENGTH;
                Log.d(tag, message.substring(0, maxSize));
                message = message.substring(maxSize);
                retries--;
            }
        }
        Log.d(tag, message);
    }

    /**
     * 输出详细日志。
     */
    public static void logVerbose(String tag, String message) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        if (message.length() > MAX_LOG_LENGTH) {
            int retries = MAX_SPLIT_RETRIES;
            while (message.length() > MAX_LOG_LENGTH && retries >= 0) {
                int maxSize = MAX_LOG_LENGTH;
                Log.v(tag, message.substring(0, maxSize));
                message = message.substring(maxSize);
                retries--;
            }
        }
        Log.v(tag, message);
    }

    /**
     * 输出信息日志。
     */
    public static void logInfo(String tag, String message) {
        logInfoWithFile(tag, message, false);
    }

    /**
     * 输出信息日志并可选写入文件。
     */
    public static void logInfoWithFile(String tag, String message, boolean event) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        if (message.length() > MAX_LOG_LENGTH) {
            int retries = MAX_SPLIT_RETRIES;
            while (message.length() > MAX_LOG_LENGTH && retries >= 0) {
                int maxSize = MAX_LOG_LENGTH;
                Log.i(tag, message.substring(0, maxSize));
                message = message.substring(maxSize);
                retries--;
            }
        }
        Log.i(tag, message);

        // The loop above shortens message, so the file gets only what is left after splitting: for
        // a 9,000-char message, just the last 1,000 chars.
        if (event) {
            String filePath = ((StoragePaths.Dirs) null).packageDir;
            FileUtils6.writeFileAsync(
                    filePath, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + tag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + message + "\r\n"
            );
        }
    }

    /**
     * 输出携带异常堆栈的调试日志。
     */
    public static void logDebugWithThrowable(String tag, String message, Throwable t) {
        if (!isLoggable(tag)) return;

        tag = buildTag(tag);

        if (message == null) return;

        Log.d(tag, message, t);
    }

    /** 输出异常堆栈信息。 */
    public static void logException(String tag, Throwable t) {
        if (!isLoggable(tag)) return;

        // A Throwable without a message goes to printStackTrace instead of Log, so it skips
        // buildTag. One with a message goes to logError, which checks the tag again.
        String msg = t.getMessage();
        if (msg == null) {
            t.printStackTrace();
        } else {
            logError(tag, msg);
        }
    }

    /**
     * 输出信息日志 banner。
     */
    public static void logInfoBanner(String tag, String message) {
        // Each of the five lines is a separate logInfo call, so each is filtered and split on its
        // own; only the middle line carries the message.
        logInfo(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logInfo(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logInfo(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + message);
        logInfo(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logInfo(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * 输出警告级 banner。
     */
    public static void logBanner(String tag, String message) {

        // Same five-line layout as logInfoBanner, at warning level through logWarn.
        logWarn(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logWarn(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logWarn(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + message);
        logWarn(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        logWarn(tag, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * 根据标签前缀构造最终标签。
     */
    private static String buildTag(String tag) {
        // TextUtils.isEmpty covers null and empty tags, which get a decoded default. A tag already
        // starting with tagPrefix is kept as is, and any other tag gets a decoded prefix in front.
        if (TextUtils.isEmpty(tag)) {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        } else if (tag.startsWith(tagPrefix)) {
            return tag;
        } else {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + tag;
        }
    }

    /**
     * 设置日志启用状态。
     */
    public static void setEnabled(boolean enable) {
        // enabled starts false, so this call is what lets each logging method above pass
        // isLoggable.
        enabled = enable;
    }

    /** 获取当前日志开关状态。 */
    public static boolean isEnabled() {
        return enabled;
    }

    /** 创建绑定指定 TAG 的日志写入器。 */
    public static LogFileWriter forTag(@Nullable String tag) {
        // Returns a new LogFileWriter on each call; the tag may be null.
        return new LogFileWriter(tag);
    }

}
