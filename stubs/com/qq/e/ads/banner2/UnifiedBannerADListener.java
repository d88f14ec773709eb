/*
 * Stand-in for GDT (com.qq.e, Tencent ads), whose SDK no package registry serves; see standin.AdStandIn.
 * The callbacks of a banner.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
