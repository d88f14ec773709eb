/*
 * Static helpers around WebView that configure settings, insert values into script templates, run
 * and evaluate JavaScript, send non-web URLs to other apps, post JSON and tear views down.
 * setupWebView registers each view it configures in a shared list of weak references guarded by
 * the class lock. setBlockNetworkImages later walks that list to apply an image-blocking flag to
 * every live view. Both methods prune references whose view has been collected. String constants
 * come from StringDecoder rather than literals.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * 将一个object值插入html(js)模板的函数, vValue为String时会在两端各拼接一段字符串
     *
     * @param html 要插入的html字符串
     * @return 插入后的字符串
     */
    public static String insertValue(String html, Object vValue) {
        if (html == null || TextUtils.isEmpty(html.trim()) || vValue == null) {
            return html;
        }
        String charAt = StringDecoder.decode(new byte[]{}, new byte[]{});
        int pInsert = html.indexOf(charAt);
        // 找不到插入位置, 返回原值
        if (pInsert == -1) {
            return html;
        }
        // String values are wrapped between two decoded pieces before insertion; any other object
        // is inserted through string concatenation, that is, its toString.
        if (vValue instanceof String) {
            vValue = StringDecoder.decode(new byte[]{}, new byte[]{}) + vValue + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Only the first occurrence of the marker is used, and one character of it is kept before
        // the value: if the marker starts at index 5, characters 0 to 5 come first, then the
        // value, then everything from index 6 on.
        String sb = html.substring(0, pInsert + 1) +
                vValue +
                html.substring(pInsert + 1, html.length());

        return sb;
    }

    public static void runJavascript(DWebView webView, String jsString) {
        try {
            // A null or blank script is skipped, and any exception from evaluation is printed
            // rather than thrown.
            if (webView != null && jsString != null && !TextUtils.isEmpty(jsString.trim())) {
                webView.evaluateJavascript(jsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for URLs that start with either of two decoded prefixes, leaving them to the
     * caller. Every other URL returns true, meaning it was handled here, either by ignoring it or
     * by starting an activity with an Intent built from a decoded action and the parsed URI.
     */
    public static boolean handleExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        if (shouldIgnoreUrl(url)) {
            return true;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            // A failure to start the activity, such as no app handling the URI, is swallowed, and
            // the URL still counts as handled.
            context.startActivity(intent);
        } catch (Exception e) {
            // do nothing
        }
        return true;
    }

    /**
     * True for null or for any of four decoded prefixes; such URLs are consumed without opening
     * anything.
     */
    private static boolean shouldIgnoreUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean mDebug) {
        if (webView == null || context == null) {
            return;
        }
        // The database directory below is resolved from the application context, not from the
        // context passed in.
        Context applicationContext = context.getApplicationContext();
        int sdk = Build.VERSION.SDK_INT;
        // 在 4.4 版本时使用内置网页调试
        if (sdk >= 19) {
            WebView.setWebContentsDebuggingEnabled(mDebug);
        }

        WebChromeClient webChromeClient = new WebChromeClient();

        // Set this Chrome Client by default
        webView.setWebChromeClient(webChromeClient);

        WebSettings settings = webView.getSettings();
        // If getSettings returns null, the view keeps only the chrome client and is never
        // registered, so setBlockNetworkImages will not reach it.
        if (settings == null) {
            return;
        }

        // Enable java script
        settings.setJavaScriptEnabled(true);

        // allow js script auto open windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // open app cache
        settings.setAppCacheEnabled(true);

        // Enable Local Storage
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // enable zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // page file access
        settings.setAllowFileAccess(true);

        // others
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // Database files go in a private app directory whose name is decoded.
        settings.setDatabasePath(applicationContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setTextZoom(100);

        // 不允许 file URL 中的 JavaScript 访问任意来源的内容
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Registration is what lets setBlockNetworkImages reach this view later.
        registerWebView(webView);
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Removes three JavaScript interfaces only below API 17; on newer versions the call does
        // nothing.
        removeJsInterfaces(webView);
    }

    /**
     * Shared by registerWebView and setBlockNetworkImages, created lazily on first registration
     * and touched only under the class lock; weak references let views be collected without ever
     * being unregistered.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<WeakReference<WebView>>();
            }
            // Null and cleared entries are collected during the scan and removed afterwards,
            // because removing from the list inside the for-each loop would throw
            // ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> toRemove = new ArrayList<WeakReference<WebView>>();
            for (WeakReference<WebView> wr : webViews) {
                if (wr == null) {
                    toRemove.add(wr);
                    continue;
                }
                WebView _webView = wr.get();
                if (_webView == null) {
                    toRemove.add(wr);
                    continue;
                }
                if (_webView == webView) {
                    // An early return for an already registered view also skips pruning, so stale
                    // entries found so far stay until a later call.
                    return;
                }
            }
            webViews.removeAll(toRemove);
            webViews.add(new WeakReference<WebView>(webView));
        }
    }

    /**
     * Reports through the callback whether the script's result equals a decoded string. Empty
     * jsCode reports false, while an API level below 19 or an exception during evaluation reports
     * true.
     */
    public static void evaluateJsBoolean(final WebView webView, final String jsCode, final ValueCallback<Boolean> entryWebViewStatus) {
        if (TextUtils.isEmpty(jsCode)) {
            if (entryWebViewStatus != null) {
                entryWebViewStatus.onReceiveValue(false);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Two decoded patterns are stripped as regular expressions (replaceAll), and the
                // cleaned script is inserted twice into a decoded format string.
                String js = jsCode.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "").replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                webView.evaluateJavascript(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), js, js), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        if (entryWebViewStatus != null) {
                            // Runs asynchronously once the WebView returns the result string; any
                            // other result yields false.
                            entryWebViewStatus.onReceiveValue(TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), result));
                        }
                    }
                });
            } catch (Exception e) {
                if (entryWebViewStatus != null) {
                    entryWebViewStatus.onReceiveValue(true);
                }
            }
        } else {
            if (entryWebViewStatus != null) {
                entryWebViewStatus.onReceiveValue(true);
            }
        }
    }

    /**
     * Works like insertValue but inserts every non-null value after the first marker, wrapping
     * strings the same way and putting a decoded separator before each value after the first. For
     * example, values (1, null, 2) give 1, then separator plus 2, because null entries are neither
     * written nor counted in pv.
     */
    public static String fillTemplate(String html, Object... pValues) {
        if (html == null || TextUtils.isEmpty(html.trim()) || pValues == null) {
            return html;
        }
        String charAt = StringDecoder.decode(new byte[]{}, new byte[]{});
        int pInsert = html.indexOf(charAt);
        // 找不到插入位置, 返回原值
        if (pInsert == -1) {
            return html;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(html.substring(0, pInsert + 1));

        int pv = 0;
        for (Object vValue : pValues) {
            if (vValue == null) {
                continue;
            }
            if (vValue instanceof String) {
                vValue = StringDecoder.decode(new byte[]{}, new byte[]{}) + vValue + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (pv == 0) {
                buffer.append(vValue);
            } else {
                buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + vValue);
            }
            pv++;
        }

        buffer.append(html.substring(pInsert + 1, html.length()));
        return buffer.toString();
    }

    // 低于 API 17 时移除若干 JS 接口
    public static void removeJsInterfaces(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wraps both arguments in a ResultCode and posts it on the default MessageBus; a null videoUrl
     * posts nothing.
     */
    public static void sendEvent(int videoEnd, String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        ResultCode result = new ResultCode(videoEnd, videoUrl);
        MessageBus.getDefault().post(result);
    }

    public static void postJsonToUrl(WebView webView, String url, JSONObject data) {
        // Builds a body with two decoded keys set to 0 and a third holding data, then POSTs its
        // default-charset bytes to url; a failed put is printed, and whatever was built is still
        // sent.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postData = json.toString().getBytes();
        webView.postUrl(url, postData);
        // The same URL and bytes are also passed to the Sensors Data tracking helper.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // clear parent
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Applies the flag to every registered view that is still alive and prunes dead entries; it
     * does nothing if no view has been registered yet.
     */
    public static void setBlockNetworkImages(boolean block) {
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                return;
            }
            ArrayList<WeakReference<WebView>> toRemove = new ArrayList<WeakReference<WebView>>();
            for (WeakReference<WebView> wr : webViews) {
                if (wr == null) {
                    toRemove.add(wr);
                    continue;
                }
                WebView _webView = wr.get();
                if (_webView == null) {
                    toRemove.add(wr);
                    continue;
                }
                WebSettings settings = _webView.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(block);
                }
            }
            webViews.removeAll(toRemove);
        }
    }
}
