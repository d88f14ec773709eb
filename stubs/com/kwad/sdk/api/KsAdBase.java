/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * The common part of the stand-in's ads: the request they are made from and their extra info.
 */
package com.kwad.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

abstract class KsAdBase {

    protected final Context context;
    protected final KsScene scene;

    KsAdBase(Context context, KsScene scene) {
        this.context = context;
        this.scene = scene;
    }

    protected String posId() {
        return String.valueOf(scene.getPosId());
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId());
        info.put("ecpm", AdStandIn.ecpmOf(posId()));
        return info;
    }
}
