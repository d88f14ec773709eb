package com.yao.guang.adcore.ad.loader.config;

/**
 * Maps a product position id to the ad position id.
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
