/*
 * Stand-in for SensorsData's SensorsDataAutoTrackHelper (SensorsData's analytics SDK is not served by any package
 * registry). The project calls these hooks right after its own clicks, dialog buttons and WebView loads; the
 * project asks for no click auto-tracking (only app start/end), so the hooks record nothing and load nothing again.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void loadUrl2(WebView webView, String url) {
    }

    public static void postUrl2(WebView webView, String url, byte[] postData) {
    }
}
