/*
 * Holds a context strongly and a WebView and PageHost weakly, so holding this object doesn't keep
 * the view or host alive. release sets released, clears and drops both references and nulls the
 * context. After that both getters return null, as they also do once the collector has cleared a
 * referent.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public Context context;
    public WeakReference<WebView> webViewRef;
    public WeakReference<PageHost> listenerRef;
    public boolean released = false;

    public WebViewHolder(Context context, WebView webView, PageHost listener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.listenerRef = new WeakReference<>(listener);
    }

    public void release() {
        this.released = true;
        if (this.webViewRef != null) {
            this.webViewRef.clear();
            this.webViewRef = null;
        }
        if (this.listenerRef != null) {
            this.listenerRef.clear();
            this.listenerRef = null;
        }
        this.context = null;
    }

    /**
     * Returns null after release or once the WebView has been collected, so callers must check.
     */
    public WebView getWebView() {
        if (this.webViewRef != null) {
            return this.webViewRef.get();
        }
        return null;
    }

    public PageHost getListener() {
        if (this.listenerRef != null) {
            return this.listenerRef.get();
        }
        return null;
    }
}
