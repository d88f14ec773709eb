package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * 文件读写：后台追加写入、外部存储根目录下的共享文本文件、gzip 压缩等。
 */
public final class FileUtils6 {

    private FileUtils6() {
    }

    /** 在后台线程把 content 追加到 filePath 文件末尾。 */
    public static void writeFileAsync(final String filePath, final String content) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils5.writeText(filePath, content, true);
            }
        });
    }

    /** 读外部存储根目录下名为 fileName 的文本文件，没有时返回空串。 */
    public static String readExternalFileContent(Context context, String fileName) {
        File file = new File(StoragePaths.ROOT_DIR, fileName);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils3.copyStream(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 把 text 和 separator 追加到外部存储根目录下名为 fileName 的文本文件。 */
    public static void appendExternalText(Context context, String fileName, String text, String separator) {
        FileUtils5.writeText(new File(StoragePaths.ROOT_DIR, fileName).getPath(), text + separator, true);
    }

    public static byte[] gzipCompress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        }
        return out.toByteArray();
    }

    /** 最后一个点之后的部分；没有点时原样返回。 */
    public static String getSuffixAfterDot(String name) {
        if (name == null) {
            return null;
        }
        int index = name.lastIndexOf('.');
        return index < 0 ? name : name.substring(index + 1);
    }

    /** 文件大小；不是文件时为 -1。 */
    public static long getFileSize(File file) {
        if (file == null || !file.isFile()) {
            return -1;
        }
        return file.length();
    }

    /** 在目录里放一个 .nomedia 文件，使相册不扫描它。 */
    public static void ensureNoMediaFile(String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File noMedia = new File(folder, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
