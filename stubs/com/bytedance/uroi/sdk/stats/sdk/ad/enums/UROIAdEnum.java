/*
 * Stand-in for bytedance UROI's com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum (the UROI SDK is not served
 * by any package registry): the ad networks the project maps its own network names to.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        other
    }
}
