/*
 * Stand-in for Umeng's analytics entry com.umeng.analytics.MobclickAgent (Umeng's SDKs are not served by any
 * package registry): keeps the page collection mode the project sets; no page statistics are gathered.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageCollectionMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }
}
