package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ad loaded through the ad core (AdManager) as an AdRequestBuilder says; tells its listeners what happens.
 */
public class AdInstance {

    private final AdRequestBuilder requestBuilder;
    private final AdManager adManager;
    private final List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();
    private boolean loaded;

    public AdInstance(AdRequestBuilder builder) {
        requestBuilder = builder;
        AdRequestParams params = new AdRequestParams();
        params.setContainer(builder.getContainer());
        adManager = new AdManager(builder.getContext(), new AdInfo3(builder.getAdId()), params, new CompositeAdListener(new ArrayList<>()) {
            @Override
            public void onAdLoaded() {
                loaded = true;
                for (AdEventListener3 l : listeners) {
                    l.onAdLoaded();
                }
                if (requestBuilder.isAutoShow()) {
                    adManager.showAd(activity());
                }
            }

            @Override
            public void onAdFailed(String message) {
                for (AdEventListener3 l : listeners) {
                    l.onAdFailed(message);
                    l.onAdError(message);
                }
            }

            @Override
            public void onAdOpened() {
                for (AdEventListener3 l : listeners) {
                    l.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                for (AdEventListener3 l : listeners) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                loaded = false;
                for (AdEventListener3 l : listeners) {
                    l.onAdClosed();
                }
            }

            @Override
            public void onAdDismissed() {
                for (AdEventListener3 l : listeners) {
                    l.onAdHidden();
                }
            }

            @Override
            public void onSkippedVideo() {
                for (AdEventListener3 l : listeners) {
                    l.onAdSkipped();
                }
            }
        });
    }

    private Activity activity() {
        Context context = requestBuilder.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public AdRequestBuilder getRequestBuilder() {
        return requestBuilder;
    }

    public void addListener(AdEventListener3 listener) {
        listeners.add(listener);
    }

    public void setListener(AdEventListener3 listener) {
        listeners.clear();
        listeners.add(listener);
    }

    // AdManager's load is pause() (markDismissed); its loadAd(Activity) shows a position that is loading already
    public void load() {
        adManager.pause();
    }

    public void start() {
        load();
    }

    public void prepare() {
        load();
    }

    public void show() {
        adManager.showAd(activity());
    }

    public void release() {
        adManager.release();
    }

    // the activity the ad is shown in
    public void attachTo(Activity activity) {
        requestBuilder.setActivity(activity);
    }

    public void beforeShow() {
        adManager.resume();
    }

    // the wait before showing is over
    public void onDelayElapsed() {
        show();
    }

    public AdRequestParams getConfig() {
        return adManager.getConfig();
    }

    public void bindActivity(Activity activity) {
        adManager.showAd(activity);
    }

    public void refresh() {
        adManager.refresh();
    }

    public void pause() {
        adManager.pause();
    }

    public void resume() {
        adManager.resume();
    }

    public void cancel() {
        loaded = false;
        adManager.destroy();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdInfo5 getInfo() {
        return adManager.getAdInfo();
    }

    public AdInfo5 getAdInfo() {
        return adManager.getAdInfo();
    }
}
