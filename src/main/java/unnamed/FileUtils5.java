/*
 * Static helpers that read text from assets or files and write text, bytes and bitmaps. They also
 * create files with their parent directories, delete directory trees and decode possibly
 * gzip-compressed bytes to text. The write helpers call ensureFile before opening a stream. Most
 * helpers catch their own exceptions, print the stack trace and report failure as a false, null or
 * partial result instead of throwing. The readers join lines without separators, so line breaks
 * are lost.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils5 {

    /**
     * Null-safe close that prints and swallows any exception, so cleanup in finally blocks cannot
     * replace the method's result.
     */
    static private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing Context or an empty name. A read failure returns whatever was
     * read so far, possibly an empty string, and the platform default charset is used.
     */
    public static String readAssetText(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String file_content = "";
        StringBuilder file = new StringBuilder();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                file.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputReader);
            closeQuietly(bufReader);
        }
        file_content = file.toString();
        return file_content;
    }

    /**
     * Quality is fixed at 100. The result is compress's own success value, and any exception
     * yields false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || format == null) {
            return false;
        }
        boolean success = false;
        FileOutputStream out = null;
        try {
            FileUtils5.ensureFile(path);
            out = new FileOutputStream(path);
            success = bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return success;
    }

    /**
     * Returns null for an empty path or a file that does not exist; otherwise returns the file's
     * lines concatenated, partial on a read failure.
     */
    public static String readFileText(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String file_content = "";
        StringBuilder content = new StringBuilder();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(new FileInputStream(file));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputReader);
            closeQuietly(bufReader);
        }
        file_content = content.toString();
        return file_content;
    }

    /**
     * Deletes plain files directly and recurses into subdirectories through deleteDirectory, which
     * calls back into this method. The result is true only when at least one subdirectory was
     * found, so a directory holding only files returns false even after they are deleted. A
     * missing path or a non-directory also returns false.
     */
    public static boolean deleteChildren(String absDirPath) {
        File dir = new File(absDirPath);
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean isDeleted = false;
        for (String temp : dir.list()) {
            File temp_file = null;
            if (absDirPath.endsWith(File.separator)) {
                temp_file = new File(absDirPath + temp);
            } else {
                temp_file = new File(absDirPath + File.separator + temp);
            }
            if (temp_file.isFile()) {
                temp_file.delete();
            }
            if (temp_file.isDirectory()) {
                //先删除文件夹里面的文件
                deleteChildren(absDirPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + temp);
                //再删除空文件夹
                deleteDirectory(absDirPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + temp);
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * With append true, bytes go to the end of an existing file. If ensureFile returns null, the
     * stream constructor throws, and this is caught and reported as false.
     */
    public static boolean writeBytes(byte[] bytes, String path, boolean append) {
        if (bytes == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean success = false;
        FileOutputStream out = null;
        try {
            File saveFile = FileUtils5.ensureFile(path);
            out = new FileOutputStream(saveFile, append);
            out.write(bytes);
            out.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return success;
    }

    /**
     * The order matters: File.delete removes only an empty directory, so the children go first.
     */
    public static void deleteDirectory(String absDirPath) {
        try {
            //先删除文件夹里面的文件
            deleteChildren(absDirPath);
            //再删除空文件夹
            File dir = new File(absDirPath);
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories, and an empty file when none exists. A bare file name has
     * no parent, so getParentFile returns null and the resulting exception makes this return null,
     * as any other failure does.
     */
    public static File ensureFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File saveFile = null;
        try {
            saveFile = new File(filePath);
            File parentFile = saveFile.getParentFile();
            //判断父目录是否存在
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            //判断保存文件是否存在
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return saveFile;
    }

    /**
     * override is passed as FileWriter's append argument, so true appends and false replaces the
     * content. Empty content returns false without touching the file.
     */
    public static boolean writeText(String path, String content, boolean override) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(content)) {
            return false;
        }
        boolean isWriteSuccess = false;
        FileWriter fileWriter = null;
        try {
            FileUtils5.ensureFile(path);
            fileWriter = new FileWriter(path, override);
            fileWriter.write(content);
            isWriteSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
        }
        return isWriteSuccess;
    }

    /**
     * Needs at least two bytes, because the first two are read before the try block. For example,
     * 0x1f then 0x8b combine to 0x1f8b and select gzip. Lines are read with the decoded charset
     * name and joined without separators; on failure, the text read so far is returned.
     */
    public static String decodeText(byte[] bytes) {
        // 前两个字节为 0x1f 0x8b 时按gzip解压
        boolean gzip = ((bytes[0] << 8) | (bytes[1] & 0xff)) == 0x1f8b;
        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();
        try {
            inputStream = new ByteArrayInputStream(bytes);
            if (gzip) {
                inputStream = new GZIPInputStream(inputStream);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils5.closeQuietly(inputStream);
        }
        String decodeStr = builder.toString();
        return decodeStr;
    }

}
