package com.syvetor.main.debug;

import com.yao.guang.debugtools.model.DebugModel;

import unnamed.AppHelper;
import unnamed.AppSdk;

/**
 * Debug panel: switches the ad networks' own debug mode (AppSdk.setDataCollect) on and off.
 */
public class FunctionSwitch {

    private static boolean networkDebug;

    private FunctionSwitch() {
    }

    public static DebugModel createDebugModel() {
        return DebugModel.newDebugModel(AppHelper.getApplication(), "Function switches",
                () -> {
                    networkDebug = !networkDebug;
                    AppSdk.setDataCollect(networkDebug);
                })
                .appendItem(DebugInput.text("Ad networks' debug mode: " + networkDebug));
    }
}
