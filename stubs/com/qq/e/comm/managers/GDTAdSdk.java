/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * The SDK entry: init keeps the app id; the manager gives the buyer id used for server bidding.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static final GDTAdManager manager = new GDTAdManager();

    public static void init(Context context, String appId) {
        manager.appId = appId;
    }

    public static GDTAdManager getGDTAdManger() {
        return manager;
    }
}
