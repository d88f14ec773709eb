/*
 * Stand-in for Umeng's share/auth platform enum com.umeng.socialize.bean.SHARE_MEDIA (Umeng's SDKs are not served
 * by any package registry): the platforms the project names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
