/*
 * Process-wide forwarder for web client callbacks, handing each call to a delegate taken from a
 * DelegateSource. While no delegate is set, void callbacks do nothing and value-returning ones
 * return null. onClose is the exception: it never forwards and instead starts preloading through
 * AssetIndex.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebResourceProxy implements WebClientCallback {
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private volatile static WebResourceProxy sInstance;
  private WebClientCallback delegate;

  public static WebResourceProxy getInstance() {
    if (sInstance == null) {
      synchronized (WebResourceProxy.class) {
        // The second check inside the lock stops two threads that both saw null outside it from
        // creating two instances.
        if (sInstance == null) {
          sInstance = new WebResourceProxy();
        }
      }
    }
    return sInstance;
  }

  @Override
  public void onReady() {
    if (delegate == null) return;
    delegate.onReady();
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    if (delegate == null) return;
    delegate.onLoadingChanged(isLoading);
  }

  @Override
  @TargetApi(21)
  public WebResourceResponse handleRequest(WebResourceRequest request) {
    if (delegate == null) return null;
    return delegate.handleRequest(request);
  }

  @Override
  public void onPageStarted(WebView webView, String url, Map<String, String> headers) {
    if (delegate == null) return;
    delegate.onPageStarted(webView, url, headers);
  }

  @Override
  public void onEvent(String event, String params) {
    if (delegate == null) return;
    delegate.onEvent(event, params);
  }

  @Override
  public void onClose() {
    // Closing does not reach the delegate, even when one is set.
    AssetIndex.getInstance().startPreload();
  }

  @Override
  public File getCacheFile() {
    if (delegate == null) return null;
    return delegate.getCacheFile();
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    if (delegate == null) return;
    delegate.onPageFinished(webView, url);
  }

  @Override
  public WebResourceResponse interceptRequest(String url) {
    if (delegate == null) return null;
    return delegate.interceptRequest(url);
  }

  public void setDelegateSource(WebClientConfig.DelegateSource source) {
    // A null source leaves the current delegate in place, while a source whose getDelegate returns
    // null clears it.
    if (source == null) return;
    this.delegate = source.getDelegate();
  }

  @Override
  public void onPostRequest(String action, Map<String, String> headers, String base64Params) {
    if (delegate == null) return;
    delegate.onPostRequest(action, headers, base64Params);
  }

  @Override
  public InputStream openStream(String url) {
    if (delegate == null) return null;
    return delegate.openStream(url);
  }
}
