/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * A splash ad made from the request: fetchAdOnly answers onADLoaded (or onNoAD when
 * AdStandIn.failNextLoad(AdStandIn.GDT) was set); showAd puts it in the container (onADPresent, onADExposure)
 * and counts down by the second (onADTick) to onADDismissed; a tap calls onADClicked, its skip button dismisses it.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class SplashAD extends LiteAbstractAD {

    private static final long SHOW_MILLIS = 5000;
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.GDT);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout splash = new FrameLayout(container.getContext());
        TextView ad = AdStandIn.adView(container.getContext(), posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button skip = new Button(container.getContext());
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss());
        splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(splash, new ViewGroup.LayoutParams(-1, -1));
        AdStandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        tick(SHOW_MILLIS - 1000);
    }

    private void tick(final long millisUntilFinished) {
        AdStandIn.postDelayed(() -> {
            if (dismissed) {
                return;
            }
            listener.onADTick(millisUntilFinished);
            if (millisUntilFinished <= 0) {
                dismiss();
            } else {
                tick(millisUntilFinished - 1000);
            }
        }, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
