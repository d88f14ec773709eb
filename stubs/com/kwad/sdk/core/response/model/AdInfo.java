/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * The ad data the project reads after reflecting it out of an ad (the stand-in's ads hold none under the
 * project's hidden field names).
 */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }

    public AdBaseInfo adBaseInfo;
}
