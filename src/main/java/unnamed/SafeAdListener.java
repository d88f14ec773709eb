/*
 * Wraps the AdEventListener2 taken from an AdSpec so that no callback throws to its caller. Every
 * callback catches Throwable and sends it to onError, and onError only prints its own failures.
 * onShow also builds the spec's dialog. It shows the dialog when the top activity is alive and the
 * spec's policy accepts the update, and otherwise hands the update straight to the builder.
 */
package unnamed;

import android.app.Activity;

public final class SafeAdListener implements AdEventListener2 {

    private AdSpec source;
    private AdEventListener2 delegate;

    /**
     * Must be called before onShow. Without it, source is null and onShow ends in onError, which
     * does nothing while delegate is null.
     */
    public void setSource(AdSpec source) {
        this.source = source;
        this.delegate = source.getDelegate();
    }

    @Override
    public void onStart() {
        try {
            if (delegate != null) {
                delegate.onStart();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (delegate != null) {
                delegate.onError(e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            if (delegate != null) {
                delegate.onComplete();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onFinish() {
        try {
            if (delegate != null) {
                delegate.onFinish();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onIgnore(UpdateInfo updateInfo) {
        try {
            if (delegate != null) {
                delegate.onIgnore(updateInfo);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onShow(UpdateInfo updateInfo) {
        try {
            if (delegate != null) {
                delegate.onShow(updateInfo);
            }
            // If delegate.onShow throws, execution jumps to the catch and no dialog or update
            // happens.
            BaseDialogBuilder builder = source.createBuilder();
            builder.setSpec(source);
            builder.setUpdateInfo(updateInfo);
            Activity activity = ActivityTracker3.getInstance().getTopActivity();
            // Both conditions are needed for a dialog. A dead top activity or a rejecting policy
            // falls back to builder.onUpdate().
            if (MainThreadHelper.isActivityAlive(activity)
                    && source.getPolicy().accepts(updateInfo)) {
                SafeDialogHelper.showSafely(builder.createDialog(activity));
            } else {
                builder.onUpdate();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

}
