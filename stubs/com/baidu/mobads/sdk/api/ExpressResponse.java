/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * An express ad made from the request: render answers onAdRenderSuccess with its view; onAdExposed once it is on
 * screen; a tap calls onAdClick.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import standin.AdStandIn;

public class ExpressResponse {

    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String msg, int code);

        void onAdClick();

        void onAdUnionClick();
    }

    private static final int STYLE_PLAIN = 0;

    private final Context context;
    private final String slotId;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;
    private View expressView;
    private String lastBiddingResult;

    ExpressResponse(Context context, String slotId, RequestParameters parameters) {
        this.context = context;
        this.slotId = slotId;
        this.parameters = parameters;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = AdStandIn.adView(context, slotId);
            expressView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            AdStandIn.whenShown(expressView, () -> {
                if (listener != null) {
                    listener.onAdExposed();
                }
            });
        }
        return expressView;
    }

    public void render() {
        final View view = getExpressAdView();
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, parameters.getWidth(), parameters.getHeight());
            }
        });
    }

    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return STYLE_PLAIN;
    }

    public void bindInteractionActivity(Activity activity) {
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
