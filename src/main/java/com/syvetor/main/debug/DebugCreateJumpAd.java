package com.syvetor.main.debug;

import android.app.Activity;

import com.yao.guang.debugtools.model.DebugModel;

import unnamed.AdInfo3;
import unnamed.AdManager;

/**
 * Debug panel: loads and shows the ad of a position id typed in.
 */
public class DebugCreateJumpAd {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Show an ad")
                .appendItem(DebugInput.input("Position id", positionId -> new AdManager(activity, new AdInfo3(positionId)).showAd(activity)));
    }
}
