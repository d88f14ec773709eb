package com.syvetor.main.debug;

import android.app.Activity;

import com.yao.guang.debugtools.model.DebugModel;

import unnamed.AdInstance;
import unnamed.AdRequestBuilder;

/**
 * Debug panel: loads and shows the ad of a position id typed in.
 */
public class DebugCreateJumpAd {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Show an ad")
                .appendItem(DebugInput.input("Position id", positionId -> {
                    AdRequestBuilder ad = new AdRequestBuilder();
                    ad.setActivity(activity);
                    ad.setAdId(positionId);
                    ad.setAutoShow(true);
                    new AdInstance(ad).load();
                }));
    }
}
