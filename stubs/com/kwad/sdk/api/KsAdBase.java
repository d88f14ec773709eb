/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * The common part of the stand-in's ads: the request they are made from, their price and their extra info.
 */
package com.kwad.sdk.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** eCPM in cents: an ad loaded from a server bid (the scene's bid response) costs its bid, any other the slot's price. */
    protected int ecpm() {
        String bidResponse = scene.getBidResponse();
        if (bidResponse == null) {
            return AdStandIn.ecpmOf(posId());
        }
        try {
            return new JSONObject(bidResponse).getJSONArray("ad_bids").getJSONObject(0).getInt("ecpm");
        } catch (JSONException e) {
            return 0;
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId());
        info.put("ecpm", ecpm());
        return info;
    }
}
