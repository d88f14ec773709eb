/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * Global switches the project sets; kept, they change nothing in the stand-in.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static boolean collectAppInstallStatus;
    private static boolean agreePrivacyStrategy;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
