/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * A splash ad made from the request: load answers onADLoaded and onAdCacheSuccess (or onAdFailed when
 * AdStandIn.failNextLoad(AdStandIn.BAIDU) was set); show puts it over the activity (onAdPresent), a tap calls
 * onAdClick; its close button, or SHOW_MILLIS passing, dismisses it (onAdDismissed).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.AdStandIn;

public class SplashAd {

    private static final long SHOW_MILLIS = 5000;

    private final String slotId;
    private final SplashInteractionListener listener;
    private String appSid;
    private String lastBiddingResult;

    public SplashAd(Context context, String slotId, RequestParameters parameters, SplashInteractionListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.BAIDU);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onAdFailed(AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        Runnable closer = AdStandIn.showFullScreen(activity, slotId, listener::onAdPresent, listener::onAdClick,
                listener::onAdDismissed);
        AdStandIn.postDelayed(closer, SHOW_MILLIS);
    }

    /** The eCPM in cents, as text. */
    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ecpmOf(slotId));
    }

    public void biddingSuccess(String ecpmLevel) {
        lastBiddingResult = "win " + ecpmLevel;
    }

    public void biddingFail(String ecpmLevel, HashMap<String, Object> info) {
        lastBiddingResult = "loss " + ecpmLevel;
    }

    public void destroy() {
    }
}
