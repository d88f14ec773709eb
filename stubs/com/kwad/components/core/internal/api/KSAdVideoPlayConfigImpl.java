/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * The video options the project builds directly for a native ad's video view.
 */
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl extends KsVideoPlayConfig {

    public KSAdVideoPlayConfigImpl() {
    }
}
