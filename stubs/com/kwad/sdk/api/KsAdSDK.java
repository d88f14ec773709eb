/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * The SDK entry: getLoadManager gives the loader once init has run (null before, as the project's code expects).
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static KsLoadManager loadManager;
    private static boolean personalRecommend = true;

    public static synchronized boolean init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext());
        }
        return true;
    }

    public static synchronized KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }
}
