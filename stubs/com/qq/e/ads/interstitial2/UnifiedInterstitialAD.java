/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * An interstitial ad made from the request: a load answers onADReceive (or onNoAD when
 * AdStandIn.failNextLoad(AdStandIn.GDT) was set); show / showFullScreenAD put it over the activity (onADOpened,
 * onADExposure, video start), a tap calls onADClicked, its close button ends the video (onVideoComplete) and
 * calls onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdStandIn;

public class UnifiedInterstitialAD extends LiteAbstractAD {

    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.GDT);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        AdStandIn.showFullScreen(activity, posId,
                () -> {
                    listener.onADOpened();
                    listener.onADExposure();
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                },
                listener::onADClicked,
                () -> {
                    if (mediaListener != null) {
                        mediaListener.onVideoComplete();
                    }
                    listener.onADClosed();
                });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }
}
