/*
 * Download callback that passes each download event to two optional listeners: the external
 * callback taken from the AdSpec, and an activity-bound callback created lazily. setAdSpec must be
 * called before onStart, because createListener reads the spec's policy and callback factory. An
 * exception thrown while passing on start, progress or success goes to onError, which sends the
 * error to both listeners and only prints anything that fails there. showAd runs on the main
 * thread and either shows the action's dialog or starts the download directly.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public final class AdTaskListener implements DownloadCallback2 {

    private AdSpec adSpec;
    private UpdateInfo request;
    private DownloadCallback2 activityCallback;
    private DownloadCallback2 externalCallback;

    /**
     * The activity callback is built at most once: only while it is still null, the spec's policy
     * is active and the tracked top activity is alive. Otherwise the current value is returned,
     * which may be null.
     */
    private DownloadCallback2 createListener(){
        if  (activityCallback == null && adSpec.getPolicy().isActive()) {
            Activity activity = ActivityTracker3.getInstance().getTopActivity();
            if(MainThreadHelper.isActivityAlive(activity)){
                activityCallback = adSpec.getCallbackFactory().create(adSpec, request).createLoader(request, activity);
            }
        }
        return activityCallback;
    }

    /**
     * Static accessors that the anonymous Runnable in showAd uses to read this listener's fields.
     */
    public static AdSpec getAdSpec(AdTaskListener adTaskListener) {
        return adTaskListener.adSpec;
    }

    public static UpdateInfo getRequest(AdTaskListener adTaskListener) {
        return adTaskListener.request;
    }

    public void showAd(final File file) {
        // Captures the spec when showAd is called, while the Runnable reads the request and the
        // policy from the listener when it runs on the main handler.
        final AdSpec spec = this.adSpec;
        MainThreadHelper.getMainHandler().post(new Runnable() {
            public void run() {
                BaseAdAction action = spec.getAction();
                action.setAdManager(spec);
                action.setListener(AdTaskListener.getRequest(AdTaskListener.this));
                action.setFile(file);
                Activity activity = ActivityTracker3.getInstance().getTopActivity();
                // The dialog appears only for a live top activity when the policy is not ready; in
                // every other case the action downloads without asking.
                if (MainThreadHelper.isActivityAlive(activity) && !AdTaskListener.getAdSpec(AdTaskListener.this).getPolicy().isReady()) {
                    SafeDialogHelper.showSafely(action.createDialog(activity));
                } else {
                    action.download();
                }

            }
        });
    }

    @Override
    public void onStart() {
        try {
            if (externalCallback != null) {
                externalCallback.onStart();
            }

            // The activity callback is created here at start, so events that arrive before onStart
            // reach only the external callback.
            this.activityCallback = this.createListener();
            if (this.activityCallback != null) {
                this.activityCallback.onStart();
            }
        } catch (Throwable e) {
            this.onError(e);
        }

    }

    @Override
    public void onSuccess(File file) {
        try {
            if (this.externalCallback != null) {
                this.externalCallback.onSuccess(file);
            }

            if (this.activityCallback != null) {
                this.activityCallback.onSuccess(file);
            }
        } catch (Throwable e) {
            this.onError(e);
        }

    }

    @Override
    public void onProgress(long l, long l1) {
        try {
            if (this.externalCallback != null) {
                this.externalCallback.onProgress(l, l1);
            }

            if (this.activityCallback != null) {
                this.activityCallback.onProgress(l, l1);
            }
        } catch (Throwable e) {
            this.onError(e);
        }

    }

    public void setAdSpec(AdSpec adSpec) {
        this.adSpec = adSpec;
        // The external callback is replaced together with the spec, so each setAdSpec call also
        // changes who receives events.
        this.externalCallback = adSpec.getCallback();
    }

    public void setRequest(UpdateInfo updateInfo) {
        this.request = updateInfo;
    }

    @Override
    public void onError(Throwable error) {
        try {
            if (this.externalCallback != null) {
                this.externalCallback.onError(error);
            }

            if (this.activityCallback != null) {
                this.activityCallback.onError(error);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
