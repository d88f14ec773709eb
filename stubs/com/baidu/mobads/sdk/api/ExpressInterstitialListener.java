/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * The callbacks of an interstitial ad.
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();
}
