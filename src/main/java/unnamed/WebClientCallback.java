/*
 * Contract between a web view client and its host. Implementers can supply responses for a
 * WebResourceRequest or a bare URL, a cache file and URL streams, and they receive page start and
 * finish, loading changes, posted request data, named events, readiness and close notices. Only
 * interceptRequest documents that null means the request is not intercepted.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public interface WebClientCallback {


    WebResourceResponse handleRequest(WebResourceRequest url);

    File getCacheFile();

    InputStream openStream(String url);

    void onPageFinished(WebView view, String url);

    void onClose();

    void onLoadingChanged(boolean b);

    void onPageStarted(WebView view, String url, Map<String, String> map);


    /**
     * 拦截请求
     *
     * @param url
     * @return null表示不拦截
     */
    WebResourceResponse interceptRequest(String url);

    /**
     * 响应事件
     *
     * @param eventId
     * @param data
     */
    void onEvent(String eventId, String data);

    /**
     * post的一些数据
     */
    void onPostRequest(String url,Map<String, String> headers,String postData);

    /**
     * 加载好了
     */
    void onReady();
}
