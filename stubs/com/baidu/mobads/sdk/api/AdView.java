/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * A banner view; the project keeps one as a field and loads none (its loader is deprecated).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }
}
