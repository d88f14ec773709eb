/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * A full-screen video made from the request: load answers onAdLoaded and onVideoDownloadSuccess (or onAdFailed
 * when AdStandIn.failNextLoad(AdStandIn.BAIDU) was set); show puts it over the current activity (onAdShow), a tap
 * calls onAdClick, its close button ends the video (playCompletion) and calls onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;

import standin.AdStandIn;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Context context;
    private final String slotId;
    private final FullScreenVideoAdListener listener;
    private String appSid;
    private RequestParameters parameters;
    private String lastBiddingResult;

    public FullScreenVideoAd(Context context, String slotId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.BAIDU);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onAdFailed(AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity activity = FullScreenAds.activityOf(context);
        if (activity == null) {
            AdStandIn.post(() -> listener.onAdFailed("no activity to show in"));
            return;
        }
        final long shownAt = SystemClock.uptimeMillis();
        AdStandIn.showFullScreen(activity, slotId, listener::onAdShow, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose((SystemClock.uptimeMillis() - shownAt) / 1000f);
        });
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
}
