package unnamed;

/**
 * Hears what happens to an ad of the JS bridge (AdComponent); ActivityComponentLoader turns each into a status.
 */
public abstract class AdComponentListener {

    public void onLoad() {
    }

    public void onRefresh() {
    }

    public void onSkip() {
    }

    public void onDismiss() {
    }

    public void onError(String err) {
    }

    public void onCheck(PackageRecord record) {
    }

    public void onFinish() {
    }

    public void onSuccess() {
    }

    public void onTimeout() {
    }

    public void onFail() {
    }
}
