/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * The SDK entry: init keeps the config; start answers success once init has run (fail otherwise).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdStandIn;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(final Callback callback) {
        final boolean initialised = config != null;
        AdStandIn.post(() -> {
            if (initialised) {
                callback.success();
            } else {
                callback.fail(-1, "init not called");
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
