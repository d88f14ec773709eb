package unnamed;

/**
 * Hears what happens to an AdInstance; a listener overrides the events it needs.
 */
public abstract class AdEventListener3 {

    public void onAdLoaded() {
    }

    public void onAdFailed(String error) {
    }

    public void onAdError(String error) {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdHidden() {
    }

    public void onAdSkipped() {
    }

    public void onAdToggled() {
    }

    public void onAdVisibilityChanged() {
    }

    public void onAdExpired(PackageRecord packageRecord) {
    }
}
