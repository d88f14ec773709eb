package com.yao.guang.adcore.ad.loader.config;

/**
 * The app id, key and secret of one ad network (platform) as the server sends them.
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public int bidType;
}
