/*
 * Stand-in for MSA's com.bun.miitmdid.interfaces.IdSupplier (the MSA OAID SDK is not served by any package
 * registry): gives the OAID that MdidSdkHelper found.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
