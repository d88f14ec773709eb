package com.yao.guang.adcore.ad.loader;

/**
 * The adapter version each ad network needs (VersionHelper.getAdInfo); the debug check in AdSourceManager
 * compares a registered adapter's code against it. No required version is known here, so each needs 0.
 */
public enum AdVersion {
    CSJ(0, ""),
    GDT(0, ""),
    KuaiShou(0, ""),
    MOBVISTA(0, ""),
    BAIDU(0, ""),
    Sigmob(0, ""),
    Vloveplay(0, ""),
    MUSTANG(0, ""),
    CSJMediation(0, ""),
    TopOn(0, ""),
    Bingomobi(0, ""),
    OPPO(0, ""),
    VIVO(0, ""),
    TANX(0, ""),
    ZJ(0, "");

    private final int targetCode;
    private final String targetName;

    AdVersion(int targetCode, String targetName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
