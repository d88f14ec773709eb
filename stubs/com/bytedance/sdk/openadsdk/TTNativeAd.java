/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * A native ad made from the request: its texts name the slot; registerViewForInteraction makes a tap on a
 * registered view reach the listener (onAdClicked / onAdCreativeClick) and calls onAdShow once the views are on
 * screen.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdStandIn;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** A landing-page ad, not an app download. */
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    protected final Context context;
    protected final AdSlot slot;
    private View adView;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "Stand-in ad of slot " + slot.getCodeId();
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return AdStandIn.CSJ;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public View getAdView() {
        if (adView == null) {
            adView = AdStandIn.adView(context, slot.getCodeId());
        }
        return adView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("slot_id", slot.getCodeId());
        info.put("ecpm", AdStandIn.ecpmOf(slot.getCodeId()));
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (final View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (final View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        View shown = container != null ? container : (clickViews.isEmpty() ? null : clickViews.get(0));
        if (shown != null) {
            AdStandIn.whenShown(shown, () -> listener.onAdShow(this));
        }
    }

    public void destroy() {
    }
}
