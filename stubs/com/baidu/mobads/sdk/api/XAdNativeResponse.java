/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * A native (image) ad made from the request: its texts name the slot; registerViewForInteraction makes a tap on a
 * registered view call onAdClick and calls onADExposed once the views are on screen. No app download, no video.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AdStandIn;

public class XAdNativeResponse implements NativeResponse {

    /** An image ad (not the video style). */
    private static final int STYLE_IMAGE = 1;
    /** Opens a landing page (not an app download). */
    private static final int ACTION_LANDING_PAGE = 1;

    private final String slotId;
    private String lastBiddingResult;

    XAdNativeResponse(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getTitle() {
        return "Ad " + slotId;
    }

    @Override
    public String getDesc() {
        return "Stand-in ad of slot " + slotId;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getBrandName() {
        return AdStandIn.BAIDU;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return STYLE_IMAGE;
    }

    @Override
    public int getAdActionType() {
        return ACTION_LANDING_PAGE;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getPublisher() {
        return null;
    }

    @Override
    public String getAppPermissionLink() {
        return null;
    }

    @Override
    public String getAppPrivacyLink() {
        return null;
    }

    /** The eCPM in cents, as text. */
    @Override
    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ecpmOf(slotId));
    }

    @Override
    public void biddingSuccess(String ecpmLevel) {
        lastBiddingResult = "win " + ecpmLevel;
    }

    @Override
    public void biddingFail(String ecpmLevel, HashMap<String, Object> info) {
        lastBiddingResult = "loss " + ecpmLevel;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        View shown = container != null ? container : (clickViews.isEmpty() ? null : clickViews.get(0));
        if (shown != null) {
            AdStandIn.whenShown(shown, listener::onADExposed);
        }
    }

    @Override
    public void recordImpression(View view) {
    }

    public void preloadVideoMaterial() {
    }
}
