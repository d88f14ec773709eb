package com.syvetor.main.debug;

import android.app.Activity;

import com.yao.guang.debugtools.model.DebugModel;

import unnamed.RouterUtil;

/**
 * Debug panel: opens a route (ARouter path) typed in.
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Open a route")
                .appendItem(DebugInput.input("Route path", path -> RouterUtil.navigate(path, activity)));
    }
}
