/*
 * Reads values stored in the running app's own APK. The file path comes from
 * ApplicationInfo.sourceDir, and ApkFileParser turns that file into either a key-value map or a
 * ChannelInfo. Lookups return null, or the given default for channels, when the path is missing or
 * empty or the parser returns null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ApkInfo {

    /**
     * Private constructor keeps this a static-only helper.
     */
    private ApkInfo() {
    }

    /**
     * 从APK信息中获取字段
     */
    @Nullable
    public static String getValueFromApk(@NonNull Context context,
                                         @NonNull String key) {
        // The APK is located and parsed again on every call; nothing is cached between lookups, so
        // repeated key reads repeat the file work.
        Map<String, String> infoMap = readApkMap(context);
        if (infoMap == null) {
            return null;
        }
        return infoMap.get(key);
    }

    @Nullable
    public static Map<String, String> readApkMap(@NonNull Context context) {
        String path = getSourceDir(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File apkFile = new File(path);
        return ApkFileParser.readMap(apkFile);
    }

    /**
     * channel
     *
     * @param context Context
     * @return String
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Delegates with a null default, so a missing ChannelInfo yields null here.
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context,
                                             @NonNull String defaultValue) {
        ChannelInfo apkInfo = readApkInfo(context);
        if (apkInfo == null) {
            return defaultValue;
        }
        return apkInfo.getValue();
    }

    @Nullable
    private static String getSourceDir(@NonNull Context context) {
        String sourceDir = null;
        // Any Throwable from getApplicationInfo is swallowed and leaves sourceDir null, which the
        // callers treat the same as an empty path.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            sourceDir = info.sourceDir;
        } catch (Throwable ignore) {
            // ignore
        }
        return sourceDir;
    }

    /**
     * @param context Context
     * @return ChannelInfo
     */
    @Nullable
    public static ChannelInfo readApkInfo(@NonNull Context context) {
        String path = getSourceDir(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File apkFile = new File(path);
        return ApkFileParser.readInfo(apkFile);
    }
}
