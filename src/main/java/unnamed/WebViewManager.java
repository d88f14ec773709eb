/*
 * Keeps a process-wide list of DWebView instances held through weak references, applies one of two
 * WebSettings profiles, and offers helpers that run scripts, build and check URLs, navigate, post
 * JSON and hand links to other apps. configureWebView registers each view it sets up through
 * addWebView. setAllBlockNetworkImage later walks that same list to change image loading on every
 * live view. Both methods lock on the class and drop cleared references as they go. The hook,
 * toggle and reset methods all go through evaluateScript, which adds a decoded prefix and picks
 * the call by API level.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewManager {

    /**
     * Created on the first addWebView call and only read or changed under the class lock. Weak
     * references let a view be garbage-collected without being removed here first; cleared entries
     * are dropped on the next addWebView or setAllBlockNetworkImage pass.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;

    /**
     * Used only by the client that configureSecureWebView installs: a true result from
     * shouldInterceptUrl stops the WebView from loading the URL, and onPageLoaded runs before the
     * default onPageFinished.
     */
    public interface PageLoadListener {
        boolean shouldInterceptUrl(WebView webView, String str);
        void onPageLoaded(WebView webView, String str);
    }

    /**
     * Returned by encodeUrl when URLEncoder rejects the charset name.
     */
    public final static String fallbackUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    public WebViewManager() {
        super();
    }

    /**
     * Adds a view at most once and prunes dead entries on the way. Example: the list holds [A,
     * cleared, null]; adding B drops both dead entries and appends B, giving [A, B]. Adding A
     * again returns from inside the loop, so nothing is pruned and the list stays unchanged.
     */
    public static void addWebView(DWebView webView) {
        synchronized (WebViewManager.class) {
            if (webView == null) {
                return;
            } else {
                if (null == webViewRefs) {
                    webViewRefs = new ArrayList<>();
                }

                // Dead entries are gathered here and removed after the loop, because removing from
                // an ArrayList during a for-each loop throws ConcurrentModificationException.
                ArrayList<WeakReference<DWebView>> removedRefs = new ArrayList<WeakReference<DWebView>>();
                for (WeakReference<DWebView> ref : webViewRefs) {
                    if (null == ref) {
                        removedRefs.add(ref);
                        continue;
                    }
                    DWebView existingWv = ref.get();
                    if (existingWv == null) {
                        removedRefs.add(ref);
                    } else if (existingWv == webView) {
                        return;
                    }
                }
                webViewRefs.removeAll(removedRefs);
                webViewRefs.add(new WeakReference<DWebView>(webView));
            }
        }
    }


    /**
     * On KitKat and later the script runs through evaluateJavascript with no result callback.
     * Older versions load it as a URL instead, and the analytics helper is given the same string.
     * Both paths prepend the same decoded prefix.
     */
    private static void evaluateScript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}) + script, null);
        } else {
            final String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + script;
            webView.loadUrl(js);
            SensorsDataAutoTrackHelper.loadUrl2(webView,js);
        }
    }

    /**
     * Returns a decoded prefix followed by the URL-encoded url. If the decoded charset name is
     * unsupported, the stack trace is printed and fallbackUrl is returned.
     */
    public static String encodeUrl(@NonNull String url) {
        String encodedUrl = fallbackUrl;
        try {
            encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedUrl;
    }

    /**
     * A url that starts with one decoded prefix gets a second decoded string put in front of it.
     * The result is returned unchanged if matchesUrlPattern accepts it. Otherwise it goes through
     * encodeUrl, so the caller gets it encoded behind encodeUrl's prefix.
     */
    public static String normalizeUrl(@NonNull String url) {
        String normalizedUrl = url;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            normalizedUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
        }
        boolean matches = matchesUrlPattern(normalizedUrl);
        if (matches) {
            return normalizedUrl;
        } else {
            return encodeUrl(normalizedUrl);
        }
    }

    /**
     * True only for a non-null url that contains at least one of the two decoded substrings.
     */
    public static boolean isTargetUrl(final String url) {

        return url != null && (
                url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                        url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
    }

    /**
     * The view is detached from its parent before destroy, and only on API 15 and later. The cast
     * requires any parent to be a ViewGroup.
     */
    public static void removeAndDestroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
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
     * Returns true only when the history had an entry to step back to. webView must not be null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static void triggerReadyHook(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void triggerCloseHook(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Picks one of two decoded scripts from isVisible; evaluateScript then adds its prefix and
     * runs it.
     */
    public static void sendToggleScript(DWebView webView, boolean isVisible) {
        String script;
        if (isVisible) {
            script = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            script = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        evaluateScript(webView, script);
    }

    public static void sendResetScript(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The broader profile: file and content access, the database and geolocation are on, while
     * file URLs cannot reach other origins. If webview or its settings is null, the method returns
     * early and skips registration, so setAllBlockNetworkImage will not reach that view. context
     * must not be null because the database path is taken from it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureWebView(Context context, DWebView webview, boolean isDebug) {
        if (webview == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This switch is static, so it changes debugging for every WebView in the process,
                // and the last call wins.
                WebView.setWebContentsDebuggingEnabled(isDebug);
            }
        webview.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webview.getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // getDir creates the directory in the app's private storage if it is missing and returns
        // it.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        addWebView(webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Does nothing on API 17 and later.
        removeUnsafeJsInterfaces(webview);
        SensorsAnalyticsHelper.enableWebViewTracking(webview);
        DeviceUtils2.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Sets image blocking on every registered view that is still alive, and prunes dead entries
     * the same way addWebView does. If nothing was ever registered, the list is null and the call
     * does nothing. Views set up only through configureSecureWebView are not affected.
     */
    public static void setAllBlockNetworkImage(boolean isBlocked) {
        synchronized (WebViewManager.class) {
            if (null == webViewRefs) {
                return;
            } else {
                final ArrayList<WeakReference<DWebView>> removedRefs = new ArrayList<WeakReference<DWebView>>();

                for (final WeakReference<DWebView> ref : webViewRefs) {
                    if (null == ref) {
                        removedRefs.add(ref);
                        continue;
                    }

                    final DWebView existingWv = ref.get();
                    if (existingWv == null) {
                        removedRefs.add(ref);
                    } else {
                        final WebSettings existingSettings = existingWv.getSettings();
                        if (null != existingSettings) {
                            existingSettings.setBlockNetworkImage(isBlocked);
                        }
                    }
                }
                webViewRefs.removeAll(removedRefs);
            }
        }
    }

    /**
     * Acts only below API 17: it removes the three JavaScript interfaces named by decoded strings.
     * A null view or a newer API leaves everything as it is.
     */
    public static void removeUnsafeJsInterfaces(WebView webView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && null != webView) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The stricter profile: file access, the database and geolocation are off, and overscroll glow
     * is disabled. The view is not added to webViewRefs. A WebViewClient forwards page-finished
     * and URL-loading events to pageLoadListener. A null listener keeps the default behaviour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureSecureWebView(DWebView webView, boolean isDebug, final PageLoadListener pageLoadListener) {
        if (webView == null) {
            return;
        }
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        removeUnsafeJsInterfaces(webView);
        DeviceUtils2.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Replaces any WebViewClient that was set on this view before.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (pageLoadListener != null) {
                    pageLoadListener.onPageLoaded(webView, url);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (pageLoadListener != null) {
                    // Returning true keeps the current page and leaves the URL to the listener;
                    // otherwise the default false lets the WebView load it.
                    if (pageLoadListener.shouldInterceptUrl(webView, s)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

    /**
     * A URL that starts with either of two decoded prefixes is launched only if it also ends with
     * a decoded suffix. It returns true only if startActivity did not throw; any other URL with
     * those prefixes returns false. URLs that isNonHttpScheme matches return true without
     * launching anything. Every other URL is sent to an intent and returns true. url must not be
     * null.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            boolean isHandled = false;
            if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    Intent installIntent = new Intent( StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Uri.parse(url));
                    context.startActivity(installIntent);
                    isHandled = true;
                } catch (Exception e) {

                }
            }
            // False means this method did not open the URL.
            return isHandled;
        }else if(isNonHttpScheme(url)){
            return true;
        }
        else {
            try {
                context.startActivity(new Intent( StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
            } catch (Exception e) {
            }
            // Returns true even when startActivity threw, for example when no activity can handle
            // the intent.
            return true;
        }
    }

    /**
     * Compiles the decoded pattern again on every call. Both the pattern and the url are trimmed,
     * and matches() requires the whole string to fit the pattern. A null url throws.
     */
    public static boolean matchesUrlPattern(String url) {
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}).trim()).matcher(url.trim()).matches()) {
            return true;
        }

        return false;
    }

    /**
     * Null counts as a match. Otherwise the result is true when url starts with any of the four
     * decoded prefixes.
     */
    private static boolean isNonHttpScheme(String url){
        if(null == url){
            return true;
        }
        if(url.startsWith( StringDecoder.decode(new byte[]{}, new byte[]{}))){
            return true;
        }
        else if(url.startsWith( StringDecoder.decode(new byte[]{}, new byte[]{}))){
            return true;
        }
        else if(url.startsWith( StringDecoder.decode(new byte[]{}, new byte[]{}))){
            return true;
        }
        else if(url.startsWith( StringDecoder.decode(new byte[]{}, new byte[]{}))){
            return true;
        }
        return false;
    }


    /**
     * 使用evaluateJavascript 执行js，try catch 防止由于js问题崩溃
     */
    public static void evaluateJavascriptSafely(BaseWebView webview, String js) {
        // Null, empty or whitespace-only scripts are skipped. Exceptions thrown by the call itself
        // are caught and printed, so the caller keeps running.
        try {
            if (webview != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webview.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给webview请求POST请求
     *
     * @param data    请求数据
     */
    public static void postJsonData(WebView webview, String url, JSONObject data) {
        // Wraps data under one decoded key next to two decoded keys set to 0. If a put throws, the
        // error is printed and whatever keys were added are still posted. The body is the UTF-8
        // bytes of the JSON text, and the analytics helper gets the same url and bytes. webview
        // must not be null.
        JSONObject root = new JSONObject();
        try {
            root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            root.put( StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final byte[] postData = root.toString().getBytes(StandardCharsets.UTF_8);
        webview.postUrl(url,postData);
        SensorsDataAutoTrackHelper.postUrl2(webview,url,postData);
    }
}
