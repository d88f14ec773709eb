package com.syvetor.idiom.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.syvetor.web.view.BaseWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityComponentLoader;
import unnamed.IdiomWebEvent;
import unnamed.MessageBus;
import unnamed.WebViewUtils;

/**
 * The JS interface of the idiom web page: the page loads, shows, stops and pauses ads with a JSON command and a
 * callback script; each ad status comes back into that script (WebViewUtils.insertValue) and runs in the page.
 */
public class IdiomWebInterface {

    private final BaseWebView webView;
    private final ActivityComponentLoader componentLoader;

    public IdiomWebInterface(Activity activity, BaseWebView webView) {
        this.webView = webView;
        componentLoader = new ActivityComponentLoader(activity);
        MessageBus.getDefault().register(this);
    }

    @JavascriptInterface
    public void loadAd(String command, String callback) throws JSONException {
        componentLoader.loadComponent(new JSONObject(command),
                status -> MessageBus.getDefault().post(new IdiomWebEvent(WebViewUtils.insertValue(callback, status))));
    }

    @JavascriptInterface
    public void showAd(String command) throws JSONException {
        componentLoader.showComponent(new JSONObject(command));
    }

    @JavascriptInterface
    public boolean stopAd(String command) throws JSONException {
        return componentLoader.stopComponent(new JSONObject(command));
    }

    @JavascriptInterface
    public boolean pauseAd(String command) throws JSONException {
        return componentLoader.pauseComponent(new JSONObject(command));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(IdiomWebEvent event) {
        WebViewUtils.runJavascript(webView, event.script);
    }

    public void release() {
        MessageBus.getDefault().unregister(this);
        componentLoader.release();
    }
}
