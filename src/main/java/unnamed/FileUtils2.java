/*
 * Helpers for creating a file on disk and attaching it to an Intent as a Uri. On Android N and
 * later they build a FileProvider content Uri from the package name plus a decoded suffix, and add
 * a read grant plus an optional write grant. Older versions fall back to a plain file Uri without
 * grant flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件uri或地址封装
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    public static File createFile(String dir2, String fileName) {
        File file = new File(dir2 + File.separator + fileName);

        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Missing parent directories are created first because createNewFile does not
                // create them; any exception is only printed and the File is returned anyway, so
                // callers must check exists() themselves.
                file.createNewFile();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void addUriPermissionFlags(Intent intent, boolean hasModify) {
        // Grant flags are added only on N and later, where the shared Uri is a content Uri that
        // needs them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (hasModify) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    public static Uri getFileProviderUri(Context context, File file) {
        // The authority must match a FileProvider declared in the app manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }

    public static void setIntentDataForFile(Context context, Intent intent, String mimeType, File file, boolean hasModify) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getFileProviderUri(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (hasModify) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }

    public static Uri getUriForFileOrPath(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFileProviderUri(context, file) : Uri.fromFile(file);
    }

    public static void setIntentDataForUri(Intent intent, String mimeType, Uri uri, boolean hasModify) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (hasModify) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // Unlike setIntentDataForFile, the given Uri is set unchanged on every API level; only the
        // flags depend on the version.
        intent.setDataAndType(uri, mimeType);

    }
}
