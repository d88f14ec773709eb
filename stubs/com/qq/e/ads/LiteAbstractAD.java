/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * The base of the stand-in's full-screen ads: the position id of the request, the eCPM made from it, and the
 * win/loss notices of bidding (kept).
 */
package com.qq.e.ads;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class LiteAbstractAD {

    protected final String posId;
    private int winPrice = -1;
    private int lossPrice = -1;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return AdStandIn.ecpmOf(posId);
    }

    /** The eCPM in yuan, as text. */
    public String getECPMLevel() {
        return String.valueOf(getECPM() / 100.0d);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId);
        return info;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        lossPrice = price;
    }
}
