/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * The button callback of the app install/open dialog.
 */
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int buttonId);
}
