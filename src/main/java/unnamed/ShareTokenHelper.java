package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareTokenHelper {
    private final static String tokenSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile String cachedToken;

    public static String getToken(Context context, String uk) {
        if (null == cachedToken) {
            synchronized (ShareTokenHelper.class) {
                if (null == cachedToken) {
                    String valueKey = uk + tokenSeparator;
                    String contentFile = FileUtils6.readExternalFileContent(context, storageKey);
                    String regex = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Pattern pattern = Pattern.compile(regex + valueKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Matcher matcher = pattern.matcher(contentFile);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (!TextUtils.isEmpty(group)) {
                            String[] split = group.replace("\n", "").split(tokenSeparator);
                            if (split.length >= 2) {
                                cachedToken = split[1];
                            }
                        }
                    }

                    if (TextUtils.isEmpty(cachedToken)) {
                        cachedToken = DeviceInfo.getAndroidId(context);
                        if (!TextUtils.isEmpty(cachedToken)) {
                            FileUtils6.appendExternalText(context, storageKey, uk + tokenSeparator + cachedToken, "\n");
                        }
                    }
                }
            }
        }
        return cachedToken;
    }

    public static String queryProviderValue(Context context, String key) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri queryUri = Uri.withAppendedPath(uri, "");

        String result = "";
        Cursor cursor = null;
        try {
            cursor = resolver.query(queryUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String[] split = value.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != split && split.length == 2) {
                    String k = split[0];
                    if (!TextUtils.isEmpty(k) && k.equals(key)) {
                        result = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static String readClipboardValue(Context context, String key){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence clipText = clip.getItemAt(0).getText();
                if (clipText != null) {
                    String value = clipText.toString();
                    String[] split = value.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != split && split.length == 2) {
                        String k = split[0];
                        if (!TextUtils.isEmpty(k) && k.equals(key)) {
                            return split[1];
                        }
                    }
                }
            }
        }

        return "";
    }

}
