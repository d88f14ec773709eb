/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * Video play options; the stand-in's ads play no video, so they are only kept.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private boolean videoSoundEnable = true;
    private boolean showLandscape;

    protected KsVideoPlayConfig() {
    }

    public void setVideoSoundEnable(boolean enable) {
        this.videoSoundEnable = enable;
    }

    public static class Builder {

        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
