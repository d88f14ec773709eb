/*
 * Decides whether the app may be used, from flags persisted in preferences and from a remote
 * config result, and opens notice activities when it is blocked. checkAccess either answers a
 * listener at once through onVisibilityChanged or queues it in pendingListeners until
 * handleConfigResult arrives, which answers and clears the queue. Listeners parked in
 * deferredListeners while the logout tip is shown are released by finishNotice; if holdActivity
 * stored an Activity, that call runs the privacy policy check instead. The single instance comes
 * from getInstance.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppAvailabilityManager {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static AppAvailabilityManager instance;

    private Activity pendingActivity;
    private boolean unusable = false;
    private AdStateListener pendingCallback;
    /**
     * Loaded from preferences, then replaced by updateState whenever a successful config result is
     * applied.
     */
    private boolean logoutEnabled;
    private boolean tipEnabled;
    /**
     * Listeners waiting for the config result; each is answered once by finishPending and then
     * removed.
     */
    private List<AdLifecycleListener> pendingListeners;
    /**
     * Listeners held back while the logout tip is shown; finishNotice(true) calls onStart on them
     * when no Activity is held.
     */
    private List<AdLifecycleListener> deferredListeners;
    private boolean noticeShown = false;
    /**
     * Non-null once a status 200 result has been handled, after which checkAccess answers
     * immediately instead of queueing.
     */
    private AdInfo2 lastResult;

    /**
     * Reads the unusable flag from one preference store and the logout and tip flags from a
     * second, both defaulting to false. Both listener lists are synchronized wrappers, so single
     * add and clear calls lock the list.
     */
    private AppAvailabilityManager() {
        PreferenceStore fileHelper = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        unusable = fileHelper.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        PreferenceStore fileHelper2 = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        logoutEnabled = fileHelper2.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        tipEnabled = fileHelper2.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        pendingListeners = Collections.synchronizedList(new ArrayList<>());
        deferredListeners = Collections.synchronizedList(new ArrayList<>());
    }

    private void showLogoutTip() {
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        noticeShown = true;
        LogoutTipActivity.start(AppSdk.getApplication());
    }

    /**
     * Updates the in-memory flags and passes them, with expireTime, to LogoutManager.saveConfig.
     */
    public void updateState(boolean z, boolean z2, long expireTime) {
        this.logoutEnabled = z;
        this.tipEnabled = z2;
        LogoutManager.getInstance(AppSdk.getApplication()).saveConfig(z, z2, expireTime);
    }

    private void showUnusableNotice() {
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        noticeShown = true;
        AppUnusableNoticeActivity.start(AppSdk.getApplication());
    }

    /**
     * Must run after lastResult is set, because it stores that result's price and sdkVersion
     * beside the flag.
     */
    private void setUnusable(boolean skipped) {
        this.unusable = skipped;
        PreferenceStore fileHelper = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        fileHelper.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), skipped);
        fileHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.lastResult.price);
        fileHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.lastResult.sdkVersion);
    }

    public boolean isNoticeShown() {
        return this.noticeShown;
    }

    public void setNoticeShown(boolean z) {
        this.noticeShown = z;
    }

    /**
     * With true, the held Activity gets the policy check using the held callback; otherwise each
     * deferred listener is started. Either way the deferred list and held Activity and callback
     * are cleared, so false drops them without notifying.
     */
    public void finishNotice(boolean z) {
        if (z) {
            if (pendingActivity != null) {
                PrivacyPolicyManager.getInstance().checkPolicy(pendingActivity, pendingCallback);
            } else {
                for (AdLifecycleListener next : deferredListeners) {
                    next.onStart();
                }
            }
        }
        deferredListeners.clear();
        pendingActivity = null;
        pendingCallback = null;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build at most one
     * instance.
     */
    public static AppAvailabilityManager getInstance() {
        if (instance == null) {
            synchronized (AppAvailabilityManager.class) {
                if (instance == null) {
                    instance = new AppAvailabilityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Blocked when either persisted flag is set; tipEnabled alone does not block.
     */
    public boolean isBlocked() {
        return unusable || logoutEnabled;
    }

    /**
     * Checks run in a fixed order: unusable shows the unusable notice and answers true;
     * logoutEnabled shows the tip, also defers the listener when tipEnabled, and answers true; the
     * offline flag answers false.
     */
    public void checkAccess(AdLifecycleListener adEventListener) {
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + unusable);
        if (unusable) {
            showUnusableNotice();
            adEventListener.onVisibilityChanged(true);
        } else if (logoutEnabled) {
            if (tipEnabled) {
                deferredListeners.add(adEventListener);
            }
            showLogoutTip();
            adEventListener.onVisibilityChanged(true);
        } else if (UserSessionManager.getInstance().isOfflineFlag()) {
            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adEventListener.onVisibilityChanged(false);
        } else if (!DeviceInfo.isNetworkConnected(AppSdk.getApplication().getApplicationContext()) || lastResult != null || PrivacyPolicyManager.getInstance().isEnabled()) {
            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adEventListener.onVisibilityChanged(false);
        } else {
            // wait for the config result before answering
            pendingListeners.add(adEventListener);
            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Gives every queued listener the same answer, then empties the queue.
     */
    private void finishPending(boolean z) {
        for (AdLifecycleListener onVisibilityChanged : pendingListeners) {
            onVisibilityChanged.onVisibilityChanged(z);
        }
        pendingListeners.clear();
    }

    private void applyConfig(AdInfo2 adInfo2) {
        // A null expireTime becomes 0; isClicked drives logoutEnabled and isExposed drives
        // tipEnabled.
        updateState(adInfo2.isClicked, adInfo2.isExposed, adInfo2.expireTime != null ? adInfo2.expireTime.longValue() : 0);
    }

    public void handleConfigResult(AdInfo2 adInfo2) {
        LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null result or any status other than 200 answers queued listeners false and leaves
        // lastResult and the stored flags unchanged.
        if (adInfo2 == null || adInfo2.statusCode != 200) {
            finishPending(false);
            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adInfo2 != null ? adInfo2.statusCode : null));
            return;
        }
        lastResult = adInfo2;
        setUnusable(adInfo2.isSkipped);
        applyConfig(adInfo2);
        // Notices are shown only when listeners are waiting, and isSkipped wins over isClicked.
        // For example, isSkipped false, isClicked true and isExposed true: applyConfig has just
        // set tipEnabled, so the queued listeners are copied to deferredListeners, the tip opens,
        // and each is answered true.
        if (pendingListeners != null && pendingListeners.size() > 0) {
            if (adInfo2.isSkipped) {
                showUnusableNotice();
            } else if (adInfo2.isClicked) {
                if (tipEnabled) {
                    for (AdLifecycleListener next : pendingListeners) {
                        deferredListeners.add(next);
                    }
                }
                showLogoutTip();
            }
            finishPending(adInfo2.isSkipped || adInfo2.isClicked);
        }
    }

    public void holdActivity(Activity activity, AdStateListener adStateListener) {
        // Ignored while unusable; stored only when tipEnabled, which is the only case in which
        // finishNotice uses it.
        if (unusable) {
            return;
        }
        if (tipEnabled) {
            pendingActivity = activity;
            pendingCallback = adStateListener;
        }
    }
}
