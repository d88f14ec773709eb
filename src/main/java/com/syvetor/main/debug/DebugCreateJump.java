package com.syvetor.main.debug;

import android.app.Activity;

import com.yao.guang.debugtools.model.DebugModel;

import unnamed.WebViewManager;

/**
 * Debug panel: opens a web address typed in.
 */
public class DebugCreateJump {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Open a web page")
                .appendItem(DebugInput.input("Web address", url -> WebViewManager.openExternalUrl(activity, url)));
    }
}
