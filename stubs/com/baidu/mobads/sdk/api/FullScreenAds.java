/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * Where the stand-in's full-screen ads are shown when the code gives no activity: the given context when it is
 * one, else the activity on top.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

final class FullScreenAds {

    private FullScreenAds() {
    }

    static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    }
}
