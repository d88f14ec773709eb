/*
 * A process-wide singleton key-value store that keeps a java Properties file and is gated on
 * DebugFlags and a runtime permission. On Android 10 and later the file is an entry in the
 * external images collection of MediaStore. The entry is found by a query, remembered in memory
 * and marked in MMKV. Older versions use a plain file under StoragePaths.ROOT_DIR. Each write
 * loads the whole file, changes one key and rewrites it. ensureStoreEntry creates a missing entry
 * by copying the last matching one, and deleteStaleEntries removes every matching entry except the
 * first.
 */
package unnamed;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.saf.SAFTransActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static unnamed.StringDecoder.decode;

public class MediaPropertyStore {


    private static final String settingsDir = decode(new byte[]{}, new byte[]{});

    /**
     * MMKV key under which ensureStoreEntry saves the timestamp id of the entry it created; only
     * its emptiness is tested when deciding whether to create a new entry.
     */
    private static final String uriKey = decode(new byte[]{}, new byte[]{});

    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Display-name prefix of created entries, followed by a millisecond timestamp; the legacy file
     * name starts with it too.
     */
    private static final String fileNamePrefix = decode(new byte[]{}, new byte[]{}) + AppConstants.FILE_TAG;

    /**
     * Relative path given to inserted MediaStore entries and also a segment of propertiesFilePath,
     * so both storage variants share one folder.
     */
    private static final String relativePath = StoragePaths.MEDIA_DIR + File.separator + decode(new byte[]{}, new byte[]{}); 

    /**
     * Filled only on the MediaStore path; keys are overwritten but never removed, so a hit skips
     * the disk read entirely.
     */
    private final Map<String, String> cache = new HashMap<>();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MediaPropertyStore instance = null;

    private final MMKV mmkv = MMKV.mmkvWithID(decode(new byte[]{}, new byte[]{}));
    /**
     * Set once findFirstUri finds a row and then reused for the rest of the process; deletions do
     * not reset it.
     */
    private Uri cachedUri;

    /**
     * Assembled as root, relative path, prefix and suffix, so it points into the same folder the
     * MediaStore entries use.
     */
    private static final String propertiesFilePath = StoragePaths.ROOT_DIR + File.separator + relativePath + File.separator + fileNamePrefix + decode(new byte[]{}, new byte[]{});


    private MediaPropertyStore() {}



    /**
     * Read-modify-write: ensures an entry exists, loads its current properties, then reopens it
     * for output and stores them with the new key. If the output stream cannot be opened, neither
     * the entry nor the cache changes.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private synchronized void writePropertyToMediaStore(String key, String value) {
        ensureStoreEntry();
        Uri uri = findFirstUri();
        if (uri == null) return;

        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                inputStream = resolver.openInputStream(uri);
            } catch (Exception e) {
                decode(new byte[]{}, new byte[]{});
            }
            Properties props = new Properties();
            // When the input stream cannot be opened, the file is rewritten with this single key.
            if (inputStream != null) props.load(inputStream);
            try {
                outputStream = resolver.openOutputStream(uri);
            } catch (Exception ignored) {
            }
            if (outputStream != null) {
                // The cache is updated before store, so it keeps the new value even if store then
                // throws.
                cache.put(key, value);
                props.setProperty(key, value);
                props.store(outputStream, decode(new byte[]{}, new byte[]{}) + key + decode(new byte[]{}, new byte[]{}));
            }
        } catch (IOException ignored) {

        } finally {
            try {if (inputStream != null) inputStream.close(); } catch (IOException ignored) {}
            try {if (outputStream != null) outputStream.close(); } catch (IOException ignored) {}
        }
    }


    /**
     * Returns the memoized URI if present, otherwise queries the images collection and builds a
     * content URI from column 0 of the first row.
     */
    private Uri findFirstUri() {
        if (cachedUri != null) return cachedUri;
        String recordKey = mmkv.decodeString(uriKey);

        Cursor cursor = null;
        Uri firstUri = null;
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        try {
            cursor = resolver.query(imagesUri, new String[]{}, decode(new byte[]{}, new byte[]{}), new String[]{}, null);
            if (cursor != null && cursor.moveToFirst()) {
                firstUri = ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
                String recordVal = decode(new byte[]{}, new byte[]{}) + firstUri;
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        // Only a hit is memoized, so a miss is queried again on the next call.
        if (firstUri != null) {
            cachedUri = firstUri;
        }

        return firstUri;
    }


    @RequiresApi(Build.VERSION_CODES.Q)
    private void onRecoverableException(RecoverableSecurityException e) {
    }



    /**
     * Runs after the user answers the consent request: retries the delete and then rescans, so any
     * remaining duplicates are handled in turn.
     */
    private void deleteUri(ContentResolver resolver, Uri uri) {
        try {
            resolver.delete(uri, null, null);
            deleteStaleEntries();
        } catch (Exception deleteEx) {
        }
    }


    /**
     * Keeps the entry returned by findFirstUri and deletes every other row of the same query by
     * comparing URI strings.
     */
    public synchronized void deleteStaleEntries() {
        Uri targetUri = findFirstUri();

        // 删除除目标记录外的其他图片记录
        ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = contentResolver.query(
                imagesUri,
                new String[]{}, // 根据需要选择列
                decode(new byte[]{}, new byte[]{}),
                new String[]{},
                null
        );

        if (cursor != null) {
            // moveToNext starts before the first row, so the first row is visited too and is
            // skipped by the equality test.
            while (cursor.moveToNext()) {
                // 获取图片的 URI
                String imagePath = cursor.getString(cursor.getColumnIndex(decode(new byte[]{}, new byte[]{})));
                Uri imageUri = ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
                // 如果不是目标 URI，则删除
                if (!targetUri.toString().equals(imageUri.toString())) {
                    try {
                        String imageUriString = decode(new byte[]{}, new byte[]{}) + imageUri;
                        // 删除 MediaStore 中的图片记录
                        contentResolver.delete(imageUri, null, null);
                    } catch (Exception e) {
                        decode(new byte[]{}, new byte[]{});
                        // 安全异常
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (e instanceof RecoverableSecurityException) {
                                // The callback deletes this same URI and calls deleteStaleEntries
                                // again, resuming the sweep.
                                SAFTransActivity.startIntentSenderForResult(AppHelper.getApplication(), (RecoverableSecurityException) e, () -> {
                                    deleteUri(contentResolver, imageUri);
                                });
                                // Stops after one consent request so that only one request is
                                // pending at a time; the callback continues the work.
                                break;
                            }
                        }
                    }
                }
            }
            cursor.close();
        }
    }


    /**
     * Same query as findFirstUri but takes the last row; it is not memoized and serves as the copy
     * source for a new entry.
     */
    private Uri findLastImageUri() {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(imagesUri, new String[]{}, decode(new byte[]{}, new byte[]{}), new String[]{}, null);

        Uri resultUri = null;

        if (cursor != null && cursor.moveToLast()) {
            resultUri = ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
            String recordVal = decode(new byte[]{}, new byte[]{}) + resultUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        return resultUri;
    }


    /**
     * Does nothing while the MMKV record is non-empty and a matching row exists. A stale record is
     * cleared first. A new entry is then inserted and seeded with the last existing entry's
     * properties, or with an empty set.
     */
    public void ensureStoreEntry() {
        String recordKey = mmkv.decodeString(uriKey, "");

        if (!TextUtils.isEmpty(recordKey)) {
            Uri uri = findFirstUri();
            if (uri != null) {
                 return;
            }
            mmkv.encode(uriKey, "");
        }
        // Looked up before the insert, so it cannot be the row created below.
        Uri lastUri = findLastImageUri();

        // 创建新的图片记录
        ContentValues values = new ContentValues();
        // The millisecond count names the entry and is saved as the MMKV record once the write
        // succeeds.
        String idVal = String.valueOf(System.currentTimeMillis());
        values.put(decode(new byte[]{}, new byte[]{}), fileNamePrefix + idVal);
        values.put(decode(new byte[]{}, new byte[]{}), fileNamePrefix + idVal);
        values.put(decode(new byte[]{}, new byte[]{}), relativePath);
        values.put(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));

        // 获取 ContentResolver
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        // 插入图片记录到 MediaStore
        Uri uri = resolver.insert(imagesUri, values);

        if (uri != null) {
            OutputStream os = null;
            InputStream is = null;
            try {
                os = resolver.openOutputStream(uri);
                if (os != null) {
                    if (lastUri == null) {
                        Properties pr = new Properties();
                        pr.store(os, decode(new byte[]{}, new byte[]{}));
                        decode(new byte[]{}, new byte[]{});
                        // The record is set only after a successful store, so an insert whose
                        // write failed leaves the record empty and the next call inserts again.
                        mmkv.encode(uriKey, idVal);
                    } else {
                        decode(new byte[]{}, new byte[]{});
                        try {
                            try {
                                is = resolver.openInputStream(lastUri);
                            } catch (Exception e) {
                                decode(new byte[]{}, new byte[]{});
                            }
                            // 构建新的 Properties 对象
                            Properties newProps = new Properties();
                            if (is != null) {
                                // Copies every key of the previous entry so values survive the
                                // switch to the new entry.
                                newProps.load(is);
                            }
                            String allKeys = decode(new byte[]{}, new byte[]{})+newProps.stringPropertyNames();
                            decode(new byte[]{}, new byte[]{});
                            newProps.store(os, decode(new byte[]{}, new byte[]{}));

                            mmkv.encode(uriKey, idVal);
                        } catch (IOException e) {
                        } finally {
                            try {if (is != null) is.close(); } catch (IOException ignored) {}
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (os != null) os.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Returns defaultValue when debugging is off or the permission is missing; otherwise it picks
     * the MediaStore or file backend by SDK level.
     */
    public synchronized String getProperty(String key, String defaultValue) {
        if (!DebugFlags.isEnabled()) {
            return defaultValue;
        }
        if (!PermissionUtils.isGranted(decode(new byte[]{}, new byte[]{}))) {
            return defaultValue;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return readPropertyFromUri(key, defaultValue);
        } else {
            return readPropertyFromFile(key, defaultValue);
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private synchronized String readPropertyFromUri(String key, String defaultValue) {
        ensureStoreEntry();
        // A cached null is not returned and falls through to a fresh read.
        if (cache.containsKey(key)) {
            String cacheValue = cache.get(key);
            if (cacheValue != null) {
                return cacheValue;
            }
        }
        Uri uri = findFirstUri();
        if (uri == null) {
            return defaultValue;
        }
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            Properties props = new Properties();
            props.load(is);
            String value = props.getProperty(key, defaultValue);
            // When the key is absent, the cached value is the caller's default, so later calls
            // return that first default even if they pass another one.
            cache.put(key, value); // 更新缓存
            return value;
        } catch (Exception e) {
            decode(new byte[]{}, new byte[]{});
        } finally {
            try {if (is != null) is.close(); } catch (IOException ignored) {}
        }
        // Failed reads return the default without caching it, so the next call tries again.
        return defaultValue;
    }


    /**
     * Uncached: loads the whole file on every call, and a missing or unreadable file yields
     * defaultValue.
     */
    private synchronized String readPropertyFromFile(String key, String defaultValue) {
        Properties props = new Properties();
        try (FileInputStream fis = new FileInputStream(propertiesFilePath)) {
            props.load(fis);
            return props.getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Silently ignored under the same debug and permission gate as getProperty.
     */
    public synchronized void setProperty(String key, String value) {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (!PermissionUtils.isGranted(decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            writePropertyToMediaStore(key, value);
        } else {
            writePropertyToFile(key, value);
        }
    }

    synchronized private void writePropertyToFile(String key, String value) {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (!PermissionUtils.isGranted(decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        // Creating the file first keeps the FileInputStream below from failing on the very first
        // write.
        FileUtils.createOrExistsFile(propertiesFilePath);
        Properties properties = new Properties();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The file is loaded before the FileOutputStream truncates it; reversing these steps
            // would erase every other key.
            inputStream = new FileInputStream(propertiesFilePath);
            properties.load(inputStream);
            outputStream = new FileOutputStream(propertiesFilePath);

            properties.setProperty(key, value);
            properties.store(outputStream, decode(new byte[]{}, new byte[]{}) + key + decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            e.printStackTrace();  
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace(); 
            }
        }
    }
    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists.
     */
    public static MediaPropertyStore getInstance() {
        if (instance == null) {
            synchronized (MediaPropertyStore.class) {
                if (instance == null) {
                    instance = new MediaPropertyStore();
                }
            }
        }
        return instance;
    }

}
