package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.AppSdk;

/**
 * Debug panel: shows what the ad SDK runs with.
 */
public class SdkInformationDisplay {

    private SdkInformationDisplay() {
    }

    public static void open(Activity activity) {
        String info = "Started: " + AppSdk.isInitialized()
                + "\nApp id: " + AppSdk.getAppId()
                + "\nChannel: " + AppSdk.getChannel()
                + "\nDebug mode: " + AppSdk.isDebugMode()
                + "\nPrivacy mode: " + AppSdk.isLoggedIn();
        new AlertDialog.Builder(activity)
                .setTitle("Ad SDK")
                .setMessage(info)
                .setPositiveButton("OK", null)
                .show();
    }
}
