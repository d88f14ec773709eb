/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * An express (SDK-drawn) ad made from the request: render answers onRenderSuccess with its view at the slot's
 * size; a tap on the view calls onAdClicked, its close mark the dislike callback's onSelected, and onAdShow comes
 * once the view is on screen. showInteractionExpressAd shows it full screen (its close calls onAdDismiss).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot slot;
    private FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("slot_id", slot.getCodeId());
        info.put("ecpm", AdStandIn.ecpmOf(slot.getCodeId()));
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = new FrameLayout(context);
            TextView ad = AdStandIn.adView(context, slot.getCodeId());
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(expressView, INTERACTION_TYPE_LANDING_PAGE);
                }
            });
            expressView.addView(ad, new FrameLayout.LayoutParams(-1, -2));
            TextView close = new TextView(context);
            close.setText("x");
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            });
            expressView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            AdStandIn.whenShown(expressView, () -> {
                if (listener != null) {
                    listener.onAdShow(expressView, INTERACTION_TYPE_LANDING_PAGE);
                }
            });
        }
        return expressView;
    }

    public void render() {
        final View view = getExpressAdView();
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        final View view = getExpressAdView();
        AdStandIn.showFullScreen(activity, slot.getCodeId(),
                () -> {
                    if (listener != null) {
                        listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClicked(view, INTERACTION_TYPE_LANDING_PAGE);
                    }
                },
                () -> {
                    if (listener instanceof AdInteractionListener) {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                });
    }

    public void destroy() {
    }
}
