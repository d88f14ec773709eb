package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.yao.guang.debugtools.model.DebugModel;

import unnamed.AppHelper;
import unnamed.AppSdk;
import unnamed.ChannelStore;

/**
 * Debug panel: what the app is (package, version, channel, device id).
 */
public class InformationDisplay {

    private InformationDisplay() {
    }

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "App information")
                .appendItem(DebugInput.text("Package: " + activity.getPackageName()))
                .appendItem(DebugInput.text("Version: " + AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")"))
                .appendItem(DebugInput.text("Channel: " + ChannelStore.getChannel(AppHelper.getApplication())))
                .appendItem(DebugInput.text("Device id: " + AppHelper.getDeviceUniqueId()))
                .appendItem(DebugInput.text("Ad SDK started: " + AppSdk.isInitialized()));
    }
}
