/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * A rewarded video made from the request: showRewardVideoAd shows it full screen (onAdShow); a tap calls
 * onAdVideoBarClick; its close button ends the video as watched (onVideoComplete, onRewardArrived with a valid
 * reward) and calls onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                            String errorMessage);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** How long a loaded video may be shown. */
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final AdSlot slot;
    private final long expirationTimestamp = System.currentTimeMillis() + VALID_MILLIS;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("slot_id", slot.getCodeId());
        info.put("ecpm", AdStandIn.ecpmOf(slot.getCodeId()));
        return info;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIn.showFullScreen(activity, slot.getCodeId(),
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onRewardArrived(true, 0, new Bundle());
                        listener.onAdClose();
                    }
                });
    }
}
