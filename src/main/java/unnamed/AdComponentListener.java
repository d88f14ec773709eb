package unnamed;

/**
 * Hears what happens to an ad of the JS bridge (AdComponent); ActivityComponentLoader turns each into a status.
 */
public abstract class AdComponentListener {

    public void onReady() {
    }

    public void onAdEvent() {
    }

    public void onLoaded() {
    }

    public void onStarted() {
    }

    public void onSkipped() {
    }

    public void onDismissed() {
    }

    public void onFailed(String err) {
    }

    public void onShow(PackageRecord record) {
    }

    public void onClosed() {
    }

    public void onOpened() {
    }

    public void onClicked() {
    }

    public void onTimeout() {
    }

    public void onFail() {
    }
}
