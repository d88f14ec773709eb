/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * Gives the buyer id (a bidding token made from the app id) and the app install/open dialog, of which the
 * stand-in has nothing to show (no app was downloaded through its ads).
 */
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

import java.util.Map;

import standin.AdStandIn;

public class GDTAdManager {

    /** showOpenOrInstallAppDialog's answer: no app to install or open, no dialog shown. */
    public static final int DIALOG_NO_APP = 0;

    String appId;

    public String getBuyerId(Map<String, Object> params) {
        return AdStandIn.biddingToken(AdStandIn.GDT, appId, 0);
    }

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return DIALOG_NO_APP;
    }
}
