/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * A full-screen video made from the request: showFullScreenVideoAd puts it over the activity (video start), a tap
 * calls onAdClicked, its close button ends the video (onVideoPlayEnd) and calls onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class KsFullScreenVideoAd extends KsAdBase {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(Context context, KsScene scene) {
        super(context, scene);
    }

    public int getECPM() {
        return ecpm();
    }

    /** A video can be shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.showFullScreen(activity, posId(),
                () -> {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                        listener.onPageDismiss();
                    }
                });
    }
}
