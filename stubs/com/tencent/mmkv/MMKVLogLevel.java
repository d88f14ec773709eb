/*
 * Stand-in for com.tencent.mmkv.MMKVLogLevel (part of Tencent's MMKV, whose native library cannot load on the
 * JVM); the log level the project hands to MMKV.setLogLevel.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}
