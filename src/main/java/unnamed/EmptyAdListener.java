/*
 * Answers each AdCallback2 event it overrides with an empty body. An instance can be handed over
 * wherever a listener is required but no reaction is wanted, and a subclass need only override the
 * events it cares about.
 */
package unnamed;

public class EmptyAdListener
        implements AdCallback2 {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String errorMessage) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onReady(
            PlaceholderHolder ph) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onShow(
            IntStringPair ie) {
    }

    @Override
    public void onClose(
            IntStringPair ie) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdCompleted() {
    }
}
