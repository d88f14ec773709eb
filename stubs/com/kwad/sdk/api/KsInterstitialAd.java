/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * An interstitial made from the request: showInterstitialAd puts it over the activity (onAdShow, video start), a
 * tap calls onAdClicked, its close button ends the video and calls onAdClosed and onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class KsInterstitialAd extends KsAdBase {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd(Context context, KsScene scene) {
        super(context, scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.showFullScreen(activity, posId(),
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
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
                        listener.onAdClosed();
                        listener.onPageDismiss();
                    }
                });
    }
}
