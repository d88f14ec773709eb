/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * A splash ad made from the request: showSplashView puts its view in the container (onSplashAdShow); a tap calls
 * onSplashAdClick; its skip button closes it as skipped (close type 2), else it closes by itself after
 * COUNTDOWN_MILLIS (close type 3). It offers no click-eye (small window) view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private static final int CLOSE_SKIPPED = 2;
    private static final int CLOSE_COUNTDOWN_OVER = 3;
    private static final long COUNTDOWN_MILLIS = 5000;

    private final Context context;
    private final AdSlot slot;
    private FrameLayout splashView;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private boolean closed;

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("slot_id", slot.getCodeId());
        info.put("ecpm", AdStandIn.ecpmOf(slot.getCodeId()));
        return info;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    /** No click-eye view: null. */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            TextView ad = AdStandIn.adView(context, slot.getCodeId());
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            });
            splashView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            Button skip = new Button(context);
            skip.setText("Skip");
            skip.setOnClickListener(v -> close(CLOSE_SKIPPED));
            splashView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        AdStandIn.postDelayed(() -> close(CLOSE_COUNTDOWN_OVER), COUNTDOWN_MILLIS);
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
