/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * Makes the TTAdNative that loads ads, and the bidding token of a request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdStandIn;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return AdStandIn.biddingToken(AdStandIn.CSJ, adSlot.getCodeId(), adType);
    }
}
