/*
 * Stand-in for TongDun's device-fingerprint callback cn.tongdun.android.shell.inter.FMCallback (TongDun's SDK is
 * not served by any package registry): receives the device fingerprint once FMAgent.init has made it.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
