/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * A splash ad made from the request: getView gives its view (onAdShowStart once it is on screen); a tap calls
 * onAdClicked; its skip button calls onSkippedAd, else it ends by itself after SHOW_MILLIS (onAdShowEnd).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdStandIn;

public class KsSplashScreenAd extends KsAdBase {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private static final long SHOW_MILLIS = 5000;

    private boolean ended;

    KsSplashScreenAd(Context context, KsScene scene) {
        super(context, scene);
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        FrameLayout splash = new FrameLayout(context);
        TextView ad = AdStandIn.adView(context, posId());
        ad.setOnClickListener(v -> listener.onAdClicked());
        splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            if (!ended) {
                ended = true;
                listener.onSkippedAd();
            }
        });
        splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        AdStandIn.whenShown(splash, () -> {
            listener.onAdShowStart();
            AdStandIn.postDelayed(() -> {
                if (!ended) {
                    ended = true;
                    listener.onAdShowEnd();
                }
            }, SHOW_MILLIS);
        });
        return splash;
    }
}
