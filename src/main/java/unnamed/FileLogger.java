/*
 * Writes diagnostic text to dated folders on external storage, off the calling thread. The public
 * entry points skip tags whose extracted name is in a fixed ignore set, check DebugFlags, and pass
 * one of two decoded categories to writeAsync. Each write takes a date folder from ServerClock2
 * and prunes older entries so only three remain before that folder is made. It then writes the
 * message to a file named from category, tag and local time. The single instance comes from the
 * nested holder.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FileLogger {
    /**
     * Minimum payload cost at which logSlowRequest writes an entry; the check uses >=, so 500
     * itself counts.
     */
    public static final int slowThreshold = 500;
    /**
     * Filled once in the static block; logSlowRequest and logJson return early for any tag whose
     * extracted name matches an entry.
     */
    private static final Set<String> ignoredNames = new HashSet<>();

    static {
        ignoredNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private FileLogger() {

    }

    /**
     * Returns the absolute path of the per-day folder, or null when the base folder cannot be
     * listed, in which case the write is skipped.
     */
    private String prepareLogDir(String subDir) {
        String baseDir = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Environment.getExternalStorageDirectory());

        //获取相应sd卡Log存放文件夹
        File fileDir = new File(baseDir);
        // The mkdirs result is ignored; if creation fails, listFiles below returns null and the
        // method gives up.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //获取Log存放文件夹下所有文件
        File[] files = fileDir.listFiles();
        if (files == null) {
            return null;
        }

        //进行日期比较排序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Returns the sign of the difference instead of casting the long to int, which
                // could overflow and misorder files far apart in time; files end up sorted oldest
                // first.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return 1;
                }
                if (diff == 0) {
                    return 0;
                }
                return -1;
            }
        });

        int logFileNum = 3;
        int fileNum = files.length;
        //只保留最新的三个日志文件夹，删除其余文件
        if (fileNum > logFileNum) {
            // Entries are oldest first, so deleting the first fileNum minus 3 keeps the three
            // newest; with five entries, indices 0 and 1 go. This runs before the day's folder is
            // made, so four may exist afterwards.
            for (int i = 0; i < fileNum - logFileNum; ++i) {
                FileUtils5.deleteDirectory(files[i].getAbsolutePath());
            }
        }

        String path = baseDir + StringDecoder.decode(new byte[]{}, new byte[]{})
                + subDir;
        File file = new File(path);
        if (!file.exists()) {
            // A failed mkdirs is not reported; the same path is returned either way.
            if (file.mkdirs()) {
                return file.getAbsolutePath();
            }
        }
        return file.getAbsolutePath();
    }

    public static FileLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static class SingletonHolder {
        private static final FileLogger INSTANCE = new FileLogger();

        private SingletonHolder() {}

        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Applied only to the file name, never to the folder path.
     */
    private String replaceUnsafeChars(String str) {
        return str.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void writeAsync(String category, String tag, String msg) {
        // Each call creates a new cached thread pool for one task, so writes can run concurrently
        // and finish in any order.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The category is passed as buildLogLine's tag and the caller's tag as its msg, so
                // the file name starts with the category.
                String logLine = buildLogLine(category, tag);

                // The folder date uses ServerClock2, but the time in the file name uses the device
                // clock, so the two can disagree.
                String date = DateUtils2.format(new Date(ServerClock2.now()), DateStyle.YYYY_MM_DD);

                String logDir = prepareLogDir(date);
                if (logDir == null) {
                    return;
                }

                String line = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        logLine, DateUtils2.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));

                // logLine is reused to hold the full file path: folder plus sanitized name.
                logLine = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        logDir, replaceUnsafeChars(line));

                // msg becomes the file content; it is not part of the name.
                FileUtils5.writeText(logLine, msg, false);
            }
        });
    }

    /**
     * Returns the text from six characters past the opening marker up to the first closing marker,
     * or null if either marker is missing; null matches nothing in ignoredNames. If the closing
     * marker comes before that start, substring throws StringIndexOutOfBoundsException to the
     * caller.
     */
    private String extractTag(String log) {
        int start = log.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start == -1 || log.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
            return null;
        }

        return log.substring(start + 6, log.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Like extractTag but skips five characters, and uses the whole msg when a marker is missing;
     * the result is tag, a decoded separator, then that text.
     */
    private String buildLogLine(String tag, String msg) {
        int start = msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String logLine;
        if (start == -1 || msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
            logLine = msg;
        } else {
            logLine = msg.substring(start + 5, msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        logLine = tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + logLine;
        return logLine;
    }

    public void writeLog(String tag, String msg) {
        writeAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg);
    }

    public void logSlowRequest(String tag, String msg, JSONObject payload) {
        if (ignoredNames.contains(extractTag(tag))) {
            return;
        }

        // optInt returns 0 when the key is absent or not numeric, which is below slowThreshold, so
        // nothing is logged.
        int cost = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cost >= slowThreshold && DebugFlags.isEnabled()) {
            String logMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg, cost);
            // Sent through logMessage, so this entry gets that method's category rather than
            // writeLog's.
            logMessage(tag, logMsg);
        }
    }

    public void logJson(String tag, String msg, JSONObject payload) {
        if (ignoredNames.contains(extractTag(tag))) {
            return;
        }

        if (DebugFlags.isEnabled()) {
            // payload.toString() runs only when debugging is on, so it costs nothing otherwise.
            String logMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg, payload.toString());
            writeLog(tag, logMsg);
        }
    }

    public void logMessage(String type, String msg) {
        writeAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), type, msg);
    }

}
