/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * An interstitial made from the request: load answers onADLoaded, onAdCacheSuccess and onVideoDownloadSuccess (or
 * onNoAd when AdStandIn.failNextLoad(AdStandIn.BAIDU) was set); show puts it over the activity (onADExposed), a
 * tap calls onAdClick, its close button onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.AdStandIn;

public class ExpressInterstitialAd {

    private final String slotId;
    private ExpressInterstitialListener listener;
    private RequestParameters parameters;
    private String appSid;
    private boolean ready;
    private String lastBiddingResult;

    public ExpressInterstitialAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.BAIDU);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAd(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdStandIn.showFullScreen(activity, slotId, listener::onADExposed, listener::onAdClick, listener::onAdClose);
    }

    /** The eCPM in cents, as text. */
    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ecpmOf(slotId));
    }

    public void biddingFail(String ecpmLevel, HashMap<String, Object> info) {
        lastBiddingResult = "loss " + ecpmLevel;
    }
}
