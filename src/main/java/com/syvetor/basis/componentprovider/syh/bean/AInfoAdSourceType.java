package com.syvetor.basis.componentprovider.syh.bean;

/**
 * The kind of an ad as the app sees it (AdComponent.adInfo).
 */
public enum AInfoAdSourceType {
    BANNER, FULL_VIDEO, FEED, INTERACTION, NOTIFICATION, REWARD_VIDEO, SPLASH, OTHER, ERROR
}
