/*
 * Queries and inserts rows in the shared MediaStore image and download collections, using the
 * application's ContentResolver obtained from AppHelper. Each find method runs a query on a fixed
 * collection URI with a runtime-decoded selection. It turns the first row's first column into an
 * id and appends that id to the same collection URI. The insert methods repeat this lookup and
 * only insert a new row when nothing is found. deleteDownload uses findDownloadUri to locate the
 * row before deleting it. The class is limited to Android Q and later because MediaStore.Downloads
 * first appears at that API level.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * MediaStore帮助类
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {

    /**
     * Both collection URIs are resolved once in the static block, and every query, id append and
     * insert below targets one of these two.
     */
    private static final Uri imagesUri;
    private static final Uri downloadsUri;

    static {
        imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    /**
     * When findDownloadUri returns null, nothing is deleted; otherwise only the single row
     * addressed by that id URI is removed.
     */
    public static void deleteDownload(String name) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri url = findDownloadUri(name);
        if (url != null) {
            resolver.delete(url, null, null);
        }
    }

    /**
     * 查询图片
     */
    public static Uri findImageUri(String fileDir) {
        ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
        // 需要查询的字段的集合
        String[] columns = new String[]{};
        // The selection string is decoded at runtime and passed with an empty argument array, so
        // the query filters by whatever that decoded string expresses and no placeholders are
        // bound.
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // 根据条件进行查询
        Cursor cursor = contentResolver.query(
                imagesUri, columns,
                selection, new String[]{}, null);
        // 判断游标对象是否为空
        Uri uri = null;
        // Both a null cursor and an empty result leave uri null, which this class treats as "not
        // found".
        if (cursor != null) {
            // 取第一条记录
            if (cursor.moveToFirst()) {
                // 根据第一列的ID生成uri
                uri = ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
            }
        }
        // 关闭游标
        if (cursor != null) {
            // The cursor is closed on both the match and no-match paths before returning.
            cursor.close();
        }
        // For example, if the first row's id column holds 42, the result is the images collection
        // URI with /42 appended.
        return uri;
    }

    /**
     * 插入图片，已存在时直接返回其uri
     */
    public static Uri insertImage(String fileName, String fileDir, String relativePath) {
        ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
        // 需要查询的字段的集合
        String[] columns = new String[]{};
        // This is the same lookup as findImageUri, done inline so that an existing row can end the
        // method before any insert.
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // 根据条件进行查询
        Cursor cursor = contentResolver.query(
                imagesUri, columns,
                selection, new String[]{}, null);
        // 判断游标对象是否为空
        Uri uri = null;
        if (cursor != null) {
            // 取第一条记录
            if (cursor.moveToFirst()) {
                // 根据第一列的ID生成uri
                uri = ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
            }
        }
        // 关闭游标
        if (cursor != null) {
            cursor.close();
        }
        // uri不为空的话就代表已经存在该图片了，直接返回uri
        if (uri != null) {
            // Returning here means repeated calls that match the query give back the existing URI
            // instead of adding a duplicate row.
            return uri;
        }
        // 没有该图片，继续执行下面的方法，将图片添加进数据库
        // 创建一个内容域
        ContentValues values = new ContentValues();
        // 需要添加字段及其值
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
        // The column keys are decoded at runtime; fileName, fileDir and relativePath each go under
        // their own key.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileDir);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
        // The last entry pairs a decoded key with a decoded value, so this column gets the same
        // value for every inserted image whatever the arguments are.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 调用contentResolver的insert方法将图片的信息添加进MediaStore的数据库，返回新记录的uri
        uri = contentResolver.insert(imagesUri, values);
        // ContentResolver.insert may return null if the provider rejects the row, and that null is
        // passed straight back to the caller.
        return uri;
    }

    /**
     * 查询下载目录中的文件
     */
    public static Uri findDownloadUri(String name) {
        ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
        // 需要查询的字段的集合
        String[] columns = new String[]{};
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // 根据条件进行查询
        Cursor cursor = contentResolver.query(
                downloadsUri, columns,
                selection, new String[]{}, null);
        // 判断游标对象是否为空
        Uri uri = null;
        if (cursor != null) {
            // 取第一条记录
            if (cursor.moveToFirst()) {
                // 根据第一列的ID生成uri
                uri = ContentUris.withAppendedId(downloadsUri, cursor.getLong(0));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
            }
        }
        // 关闭游标
        if (cursor != null) {
            cursor.close();
        }
        // deleteDownload relies on a null result here to skip the delete entirely.
        return uri;
    }

    /**
     * 向下载目录插入文件记录，已存在时直接返回其uri
     */
    public static Uri insertDownload(String name, String location, String mime, String albumName) {
        ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
        // 需要查询的字段的集合
        String[] columns = new String[]{};
        // This is the same lookup as findDownloadUri, so an existing match short-circuits the
        // insert below.
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // 根据条件进行查询
        Cursor cursor = contentResolver.query(
                downloadsUri, columns,
                selection, new String[]{}, null);
        // 判断游标对象是否为空
        Uri uri = null;
        if (cursor != null) {
            // 取第一条记录
            if (cursor.moveToFirst()) {
                // 根据第一列的ID生成uri
                uri = ContentUris.withAppendedId(downloadsUri, cursor.getLong(0));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
            }
        }
        // 关闭游标
        if (cursor != null) {
            cursor.close();
        }
        // uri不为空的话就代表已经存在该文件了，直接返回uri
        if (uri != null) {
            // An existing row is returned as is; its stored values are not updated from the
            // arguments.
            return uri;
        }
        // 没有该文件，继续执行下面的方法，将文件添加进数据库
        // 创建一个内容域
        ContentValues values = new ContentValues();
        // 需要添加字段及其值
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        // name, location, mime and albumName are each stored under their own decoded column key.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), location);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mime);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), albumName);
        // 调用contentResolver的insert方法将文件的信息添加进MediaStore的数据库，返回新记录的uri
        uri = contentResolver.insert(downloadsUri, values);
        // The result is the new row's URI, or null if the insert was rejected.
        return uri;
    }
}
