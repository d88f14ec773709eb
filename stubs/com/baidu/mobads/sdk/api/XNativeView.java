/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * The view a native video ad plays in; the stand-in's ads play no video, so it shows the ad's block.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdStandIn;

public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int heightDp) {
    }

    public void setNativeItem(NativeResponse item) {
        this.nativeItem = item;
    }

    public void render() {
        removeAllViews();
        if (nativeItem != null) {
            TextView ad = AdStandIn.adView(getContext(), "");
            ad.setText(nativeItem.getTitle());
            addView(ad, new LayoutParams(-1, -2));
        }
    }
}
