package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebViewInterceptor extends WebResourceProxy {
   private WebClientCallback delegate2;

    private static volatile WebViewInterceptor instance;

    public static WebViewInterceptor getInstance2() {
        if (instance == null) {
            synchronized (WebViewInterceptor.class) {
                if (instance == null) {
                    instance = new WebViewInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public void onClose() {
        // 关闭了，加载新资源到缓存
        AssetFileCache.getInstance().startPreload();
    }

    @Override
    public File getCacheFile() {
        return delegate2 == null ? null : delegate2.getCacheFile();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Map<String, String> headers) {
        if (delegate2 == null) return;
        delegate2.onPageStarted(webView, url, headers);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (delegate2 == null) return;
        delegate2.onPageFinished(webView, url);

    }

    @Override
    public void onReady() {
        if (delegate2 == null) return;
        delegate2.onReady();
    }

    @Override
    public void onEvent(String event, String params) {
        if (delegate2 == null) return;
        delegate2.onEvent(event, params);
    }

    @Override
    public InputStream openStream(String url) {
        return delegate2 == null ? null : delegate2.openStream(url);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        return delegate2 == null ? null : delegate2.interceptRequest(url);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse handleRequest(WebResourceRequest request) {
        return delegate2 == null ? null : delegate2.handleRequest(request);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (delegate2 == null) return;
        delegate2.onLoadingChanged(isLoading);
    }

    @Override
    public void onPostRequest(String url, Map<String, String> headers, String postData) {
        if (delegate2 == null) return;
        delegate2.onPostRequest(url, headers, postData);
    }

    public void setDelegateFrom(InterceptorHolder.DelegateProvider provider) {
        if (provider != null) {
            this.delegate2 = provider.getCallback();
        }
    }

}
