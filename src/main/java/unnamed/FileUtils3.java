/*
 * Helpers that copy one stream into another and delete folder contents recursively on disk.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils3 {

  /**
   * 将输入流写入到输出流，完成后关闭两个流
   */
  public static void copyStream(InputStream in, OutputStream out) throws IOException {
    // Copies in 512-byte chunks until read returns -1, writing only the bytes actually read; the
    // input is then closed before the output.
    byte[] buffer = new byte[512];
    int len;
    while ((len = in.read(buffer)) != -1) {
      out.write(buffer, 0, len);
    }
    in.close();
    out.close();
  }

  /**
   * 递归删除文件夹
   * @param deleteDir true 时同时删除文件夹本身
   */
  public static void deleteRecursively(String path, boolean deleteDir) {
    // deleteDir is passed down to every level, so false removes all nested files but keeps the
    // whole folder tree.
    if (TextUtils.isEmpty(path)) return;
    File dir = new File(path);
    if (!dir.exists()) return;
    // listFiles returns null for a plain file or an unreadable folder, which is handled as no
    // children; a plain-file path is therefore deleted only when deleteDir is true.
    File[] children = dir.listFiles();
    for (File child : children != null ? children : new File[0]) {
      if (child.isDirectory()) {
        deleteRecursively(child.getAbsolutePath(), deleteDir);
      } else {
        child.delete();
      }
    }
    if (deleteDir) dir.delete();
  }
}
