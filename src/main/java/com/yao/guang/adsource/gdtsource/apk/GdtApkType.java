package com.yao.guang.adsource.gdtsource.apk;

/**
 * 广点通“打开或安装应用”弹窗的应用类型
 */
public class GdtApkType {

    public enum Type {
        /** 没有待安装或待打开的应用 */
        NO_APP,
        /** 待安装的应用 */
        INSTALL,
        /** 已安装待打开的应用 */
        OPEN
    }
}
