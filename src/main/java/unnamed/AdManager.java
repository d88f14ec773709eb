/*
 * Fronts an AdPositionController for one ad position and fans its ad events out to listeners. The
 * constructor builds an anonymous AdCallback2 that, for each forwarded event, calls the single
 * listener (from the constructor or setListener) first and then every listener registered with
 * addListener, in insertion order. Most other public methods only delegate to the controller.
 * start and stop also flip the running flag and hand this manager to the shared AdLoadQueue, whose
 * Boolean answer decides whether a controller step is posted to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*广告的管理器, 将广告事件转发给监听器*/
public class AdManager {

    /**
     * Created last in the constructor; the forwarding callback reads it only inside onAdLoaded and
     * onAdFailed, at event time.
     */
    private final AdPositionController loader;
    /**
     * Copy-on-write list: each dispatch loop walks a snapshot, so a listener added from another
     * thread or from inside a callback does not disturb a running dispatch and first gets the next
     * event. Duplicates are kept, so a listener added twice is called twice per event.
     */
    private final List<AdCallback2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Notified before the list listeners and skipped while null; an object set here and also
     * passed to addListener receives each event twice.
     */
    private AdCallback2 listener; // 广告事件监听器
    /**
     * Reflects only the last start or stop call, not the queue's answer.
     */
    private boolean running = false;

    /**
     * Uses a fresh AdRequestParams and no single listener.
     */
    public AdManager(Context context, @NonNull AdInfo3 adInfo) {
        this(context, adInfo, new AdRequestParams(), null);
    }

    public AdManager(Context context, @NonNull AdInfo3 adInfo, AdRequestParams config) {
        this(context, adInfo, config, null);
    }

    public AdManager(Context context, @NonNull AdInfo3 adInfo, AdRequestParams config, AdCallback2 listener) {
        this.listener = listener;
        AdCallback2 adEventListener = new AdCallback2() {
            // onReady and onClose have empty bodies, so these two events reach neither the single
            // listener nor the list.
            @Override
            public void onReady(PlaceholderHolder holder) {

            }

            @Override
            public void onShow(IntStringPair error) {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onShow(error);
                }
                for (AdCallback2 l : listeners) {
                    l.onShow(error);
                }
            }

            @Override
            public void onAdOpened() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdOpened();
                }
                // Iterating as AdListener compiles because AdCallback2 is assignable to
                // AdListener, which declares these event methods.
                for (AdListener l : listeners) {
                    l.onAdOpened();
                }
            }

            @Override
            public void onAdDismissed() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdDismissed();
                }
                for (AdListener l : listeners) {
                    l.onAdDismissed();
                }
            }

            @Override
            public void onAdStarted() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdStarted();
                }
                for (AdListener l : listeners) {
                    l.onAdStarted();
                }
            }

            @Override
            public void onAdReady() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdReady();
                }
                for (AdListener l : listeners) {
                    l.onAdReady();
                }
            }

            @Override
            public void onClose(IntStringPair error) {

            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdLoaded();
                }
                for (AdListener l : listeners) {
                    l.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdFailed(error);
                }
                for (AdListener l : listeners) {
                    l.onAdFailed(error);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onSkippedVideo();
                }
                for (AdListener l : listeners) {
                    l.onSkippedVideo();
                }
            }

            @Override
            public void onAdClicked() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdClicked();
                }
                for (AdListener l : listeners) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onAdCompleted() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdCompleted();
                }
                for (AdListener l : listeners) {
                    l.onAdCompleted();
                }
            }

            @Override
            public void onAdClosed() {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdClosed();
                }
                for (AdListener l : listeners) {
                    l.onAdClosed();
                }
            }
        };
        // The controller gets the forwarding callback, not the caller's listener, so later
        // setListener and addListener calls take effect without touching the controller.
        loader = new AdPositionController(context, adInfo, config, adEventListener);
    }

    /**
     * destroy Ad
     */
    public void destroy() {
        // destroy and release call different controller methods: scheduleDeferredLoad here,
        // refreshLoader in release.
        loader.scheduleDeferredLoad();
    }

    /**
     * get Ad id
     *
     * @return Ad id
     */
    public String getAdId() {
        return loader.getPositionKey();
    }

    /**
     * get Ad info
     *
     * @return Ad info
     */
    public AdInfo5 getAdInfo() {
        return loader.getRawAdInfo();
    }

    /**
     * suspend Ad
     */
    public void pause() {
        // Same controller method that stop posts when the queue answers false.
        loader.markDismissed();
    }

    /**
     * resume Ad
     */
    public void resume() {
        loader.showDebugToast();
    }

    /**
     * get Ad request configuration
     *
     * @return Ad request configuration
     */
    public AdRequestParams getConfig() {
        return loader.getSessionTracker();
    }

    /**
     * show Ad
     *
     * @param activity activity
     */
    public void showAd(Activity activity) {
        // showAd and loadAd both reach the controller's loadAd: showAd through the one-argument
        // overload, loadAd passing -1 as a second argument.
        loader.loadAd(activity);
    }

    /**
     * add Ad listener
     *
     * @param listener Ad listener
     */
    public void addListener(AdCallback2 listener) {
        // No null check: a null entry would make every later dispatch loop throw a
        // NullPointerException when it reaches it.
        listeners.add(listener);
    }

    /**
     * load Ad
     *
     * @param activity activity
     */
    public void loadAd(Activity activity) {
        loader.loadAd(activity, -1);
    }

    public void release() {
        loader.refreshLoader();
    }

    public void setListener(AdCallback2 listener) {
        // Replaces the single listener; null switches it off and leaves list listeners untouched.
        this.listener = listener;
    }

    /**
     * show Ad using the incoming temporary configuration
     *
     * @param activity activity
     * @param subAc    temporary configuration
     */
    public void showWithRequest(Activity activity, AdRequestParams subAc) {
        // Hands subAc to a third loadAd overload together with the activity, rather than relying
        // on the constructor's config.
        loader.loadAd(activity, subAc);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        // Cleared before the queue call, so isRunning already reads false while the queue request
        // is pending.
        running = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The queue receives this manager itself. On a false answer markDismissed is posted to the
        // main thread; on true nothing further happens here. value is unboxed, so a null answer
        // throws a NullPointerException.
        AdLoadQueue.getInstance().load(this, new Callback3<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    ThreadUtils3.postToMainThread(loader::markDismissed);
                }
            }
        });
    }

    /**
     * Exposes the controller's active loader directly, outside the listener fan-out.
     */
    public AdLoader getAdLoader() {
        return this.loader.getActiveLoader2();
    }

    public void refresh() {
        this.loader.clearCache();
    }

    public void start() {
        // Set before the queue call, mirroring stop.
        running = true;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Same queue flow as stop, but a false answer posts markExpired instead of markDismissed.
        AdLoadQueue.getInstance().load(this, new Callback3<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String log = loader.getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    ThreadUtils3.postToMainThread(loader::markExpired);
                }
            }
        });
    }
}
