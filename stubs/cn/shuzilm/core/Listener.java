/*
 * Stand-in for Shuzilm's device-id callback cn.shuzilm.core.Listener (Shuzilm's SDK is not served by any package
 * registry): receives the id that Main gives.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
