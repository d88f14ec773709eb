/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * A rewarded video made from the request: loadAD answers onADLoad / onVideoCached (or onError when
 * AdStandIn.failNextLoad(AdStandIn.GDT) was set); showAD puts it over the current activity (onADShow,
 * onADExpose), a tap calls onADClick, its close button ends the video as watched (onVideoComplete, onReward with a
 * transaction id) and calls onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.AdStandIn;

public class RewardVideoAD extends LiteAbstractAD {

    private final Context context;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.GDT);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onError(new AdError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null) {
            AdStandIn.post(() -> listener.onError(new AdError(-1, "no activity to show in")));
            return;
        }
        shown = true;
        AdStandIn.showFullScreen(activity, posId,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onVideoComplete();
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("transaction_id", UUID.randomUUID().toString());
                    listener.onReward(reward);
                    listener.onADClose();
                });
    }
}
