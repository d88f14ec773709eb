/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * What the app lets the SDK read of the device; the stand-in reads nothing.
 */
package com.kwad.sdk.api;

public abstract class KsCustomController {

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}
