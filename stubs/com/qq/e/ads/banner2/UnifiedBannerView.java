/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * A banner made from the request, itself the view the code adds: loadAD answers onADReceive (or onNoAD when
 * AdStandIn.failNextLoad(AdStandIn.GDT) was set); onADExposure once it is on screen; a tap calls onADClicked, its
 * close mark onADClosed.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private int winPrice = -1;
    private int lossPrice = -1;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.GDT);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE));
                return;
            }
            removeAllViews();
            TextView ad = AdStandIn.adView(getContext(), posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad, new LayoutParams(-1, -2));
            TextView close = new TextView(getContext());
            close.setText("x");
            close.setOnClickListener(v -> listener.onADClosed());
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            AdStandIn.whenShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    public int getECPM() {
        return AdStandIn.ecpmOf(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM() / 100.0d);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId);
        return info;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        lossPrice = price;
    }

    public void destroy() {
        removeAllViews();
    }
}
