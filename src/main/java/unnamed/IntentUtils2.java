/*
 * Static helpers that start activities and open links, reporting success as a boolean instead of
 * throwing. openUri and openUriSafely build an intent with a decoded action and
 * FLAG_ACTIVITY_NEW_TASK from a string, then hand it to startSafely, which catches any failure.
 * openBrowser tries one fixed address first and falls back to openUri with another. init and
 * resetState only run the decoder and discard its result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IntentUtils2 {

    /**
     * Runs one decode, discards the result and stores no state.
     */
    public static void init(){
        StringDecoder.decode( new byte[]{}, new byte[]{});
    }

    /**
     * 如果可能，启动给定应用程序的启动意图。
     * 如果无法启动意图（例如由于权限问题或应用程序不存在），则返回false。
     *
     * @param context 应用程序上下文。
     * @param packageName 要启动的应用程序的包名。
     * @return 如果成功启动应用程序则返回true，否则返回false。
     */
    public static boolean launchApp(Context context, String packageName) {
        // Any exception while looking up or starting the launch intent is caught and returned as
        // false.
        try {
            // 获取包管理器
            PackageManager packageManager = context.getPackageManager();
            // 获取启动该包名的 Intent
            android.content.Intent intent = packageManager.getLaunchIntentForPackage(packageName);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 打印堆栈跟踪信息
            e.printStackTrace();
            return false;
        }
    }

    /**
     * requestCode is passed through unchanged, so the caller can match it when the result comes
     * back to the activity.
     */
    public static boolean launchForResult(Activity activity, android.content.Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            // 打印堆栈跟踪信息
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将编码后的URL和其余参数填入格式字符串；结果不会被使用。
     *
     * @param url 要编码的URL。
     * @param title 填入格式字符串的参数。
     * @param isHttps 填入格式字符串的参数。
     * @param param2 填入格式字符串的参数。
     * @param param3 填入格式字符串的参数。
     * @param param4 填入格式字符串的参数。
     * @param param5 填入格式字符串的参数。
     */
    public static void openUrlWithParams(String url, String title, boolean isHttps, boolean param2, boolean param3, boolean param4, boolean param5) {
        String format = StringDecoder.decode( new byte[]{}, new byte[]{});
        // If encoding or formatting throws, format keeps the decoded template.
        try {
            // 格式化字符串，将URL和其他参数填入
            format = String.format(format, URLEncoder.encode(url, StringDecoder.decode( new byte[]{}, new byte[]{})), title, isHttps, param2, param3, param4, param5);
        } catch (Exception e) {
            // 异常处理
        }
    }


    /**
     * 根据URI字符串打开一个链接，尝试启动相关Activity。
     *
     * @param context 上下文环境
     * @param uriStr 要打开的URI字符串
     * @return 如果成功启动Activity，则返回true；否则返回false。
     */
    public static boolean openUri(Context context, String uriStr) {
        // 检查参数是否有效
        if (context == null || TextUtils.isEmpty(uriStr)){
            // A null context or a null or empty string returns false before any parsing.
            return false;
        }
        // 构建Uri
        Uri uri = Uri.parse(StringDecoder.decode( new byte[]{}, new byte[]{}) + uriStr);
        // 创建Intent对象
        android.content.Intent intent = new android.content.Intent(StringDecoder.decode( new byte[]{}, new byte[]{}), uri);
        // 设置新任务flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 安全启动Activity
        return startSafely(context, intent);
    }

    /**
     * 安全地启动一个Activity，捕获并忽略任何异常。
     *
     * @param context 上下文环境
     * @param intent 要启动的Intent
     * @return 如果Activity成功启动，则返回true；否则返回false。
     */
    public static boolean startSafely(Context context, Intent intent) {
        // Catches every Exception, for example ActivityNotFoundException when no app handles the
        // intent, prints it and returns false.
        try {
            // 尝试启动Activity
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 打印堆栈跟踪信息
            e.printStackTrace();
        }
        return false;
    }


    public static void resetState() {
        // Like init, this runs one decode and discards the result.
        StringDecoder.decode( new byte[]{}, new byte[]{});
    }

    /**
     * 安全地打开一个URI链接。
     * 该方法会尝试解析提供的URI字符串，并通过可用的应用程序来打开它。
     * 如果无法打开或提供的URI无效，则返回false。
     *
     * @param context 应用程序的上下文。
     * @param uriStr 要打开的URI字符串。
     * @return 如果成功打开链接则返回true，否则返回false。
     */
    public static boolean openUriSafely(Context context, String uriStr) {
        // 检查参数是否有效
        if (context == null || TextUtils.isEmpty(uriStr)){
            // A null context or a null or empty string returns false.
            return false;
        }
        // 尝试解析URI
        Uri uri = Uri.parse(uriStr);
        if (uri == null){
            return false;
        }
        // 构建Intent以打开URI
        android.content.Intent intent = new android.content.Intent(StringDecoder.decode( new byte[]{}, new byte[]{}), uri);
        // 设置新任务flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 尝试启动Activity来打开URI
        return startSafely(context, intent);
    }

    /**
     * 尝试打开一个固定的地址，失败时改用 openUri 打开另一个地址。
     *
     * @param context 应用程序上下文。
     */
    public static void openBrowser(Context context) {
        String urlToOpen = StringDecoder.decode( new byte[]{}, new byte[]{});
        // Unlike the openUri helpers, this intent gets no FLAG_ACTIVITY_NEW_TASK flag.
        android.content.Intent browserIntent = new android.content.Intent(StringDecoder.decode( new byte[]{}, new byte[]{}), Uri.parse(urlToOpen));
        boolean isOpened = startSafely(context, browserIntent);
        // The fallback runs only when the first start threw, and the fallback's own result is
        // ignored.
        if (!isOpened) {
            String fallbackUri = StringDecoder.decode( new byte[]{}, new byte[]{});
            openUri(context, fallbackUri);
        }
    }
}
