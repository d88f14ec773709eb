package com.yao.guang.adcore.global;

/**
 * The kind of ad a source delivers (AdSourceTypeMapper maps each network's ad type numbers to it).
 */
public enum AdSourceType {
    BANNER,
    FULL_VIDEO,
    FEED,
    INTERACTION,
    NOTIFICATION,
    REWARD_VIDEO,
    SPLASH,
    OTHER,
    ERROR
}
