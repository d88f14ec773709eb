package unnamed;

import android.app.Activity;

/**
 * An ad of the web page's JS bridge: loads and shows the ad of its position through the ad core (AdManager) and
 * tells its listener what happens.
 */
public class AdComponent {

    private final Activity activity;
    private final String eventKey;
    private final AdManager adManager;

    public AdComponent(AdLayoutConfig config, AdComponentListener listener) {
        activity = config.getActivity();
        eventKey = config.getEventKey();
        adManager = new AdManager(activity, new AdInfo3(config.getEventKey()), new AdRequestParams(), new AdCallback2() {
            @Override
            public void onReady(PlaceholderHolder placeholderHolder) {
            }

            @Override
            public void onShow(IntStringPair info) {
                listener.onFail();
            }

            @Override
            public void onClose(IntStringPair info) {
                listener.onCheck(new PackageRecord(info.getCode(), info.getMessage()));
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdClosed() {
                listener.onFinish();
            }

            @Override
            public void onAdFailed(String error) {
                listener.onError(error);
            }

            @Override
            public void onAdLoaded() {
                listener.onLoad();
            }

            @Override
            public void onAdDismissed() {
                listener.onDismiss();
            }

            @Override
            public void onAdOpened() {
                listener.onSuccess();
            }

            @Override
            public void onAdStarted() {
                listener.onRefresh();
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkip();
            }
        });
    }

    public String getEventKey() {
        return eventKey;
    }

    public void load() {
        adManager.loadAd(activity);
    }

    public void show(Activity activity) {
        adManager.showAd(activity);
    }

    // shows the ad; a task queued for it runs when it closes with the expected code (the listener's onCheck)
    public void attach(Activity activity) {
        adManager.showAd(activity);
    }

    public void stop() {
        adManager.stop();
    }

    public void pause() {
        adManager.pause();
    }
}
