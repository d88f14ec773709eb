/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * The multi-process switch the project sets; the stand-in needs none.
 */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    private static boolean multiProcess;

    public static void setMultiProcess(boolean enable) {
        multiProcess = enable;
    }
}
