/*
 * Stand-in for Umeng's com.umeng.umcrash.UMCrashCallback (Umeng's SDKs are not served by any package registry):
 * gives the extra text that UMCrash adds to a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
