/*
 * Decides whether the user must see the privacy policy before the app goes on, and stores the
 * outcome. checkPolicy is the entry point: it defers to a notice already showing, finishes at once
 * if the policy was accepted, and otherwise uses the SDK config and a consent key, cached or
 * fetched through the session manager, to choose between a dialog and silent acceptance.
 * Acceptance is saved in preferences and survives restarts, and revoking it clears the saved state
 * and exits. The instance is built lazily and reads saved state in its constructor, so the
 * application must already be available.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

/**
 * 隐私协议管理器
 */
public class PrivacyPolicyManager {

    /**
     * Starts false, is changed only by setEnabled and is not saved.
     */
    private boolean enabled = false;
    private String uniqueId;
    /**
     * Mirrors the saved flag: it is read once in the constructor and set by acceptPolicy.
     */
    private boolean policyAccepted;
    /**
     * Last policy config URL, read from storage and replaced by each server response.
     */
    private String policyUrl;

    // 存储
    private PreferenceStore storage;

    private UserSessionManager consentManager = UserSessionManager.getInstance();

    // 私有构造函数（单例模式）
    private PrivacyPolicyManager() {
        Application application = AppSdk.getApplication();
        storage = new PreferenceStore(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        policyAccepted = storage.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        policyUrl = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 单例实例
    private static volatile PrivacyPolicyManager instance;

    /**
     * 获取单例实例
     */
    public static PrivacyPolicyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyPolicyManager.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyManager();
                }
            }
        }
        return instance;
    }

    private void acceptPolicy() {
        policyAccepted = true;
        // Memory and storage are updated together, so a later process reads the same answer.
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 请求用户同意隐私政策
     */
    private void requestPolicyAccept(Activity activity, AdStateListener listener) {
        AppAvailabilityManager.getInstance().checkAccess(new AdLifecycleListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // true means another notice is already up, so the activity and listener are handed
                // to it and no dialog is shown.
                if (visible) {
                    AppAvailabilityManager.getInstance().holdActivity(activity, listener);
                    return;
                }
                PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                // State 0 is reported before the dialog, 1 after acceptance and 2 on refusal, and
                // only the acceptance path calls onFinished.
                listener.onStateChanged(0);
                dialog.show(new Runnable() {
                    @Override
                    public void run() {
                        acceptPolicy();
                        setEnabled(false, true);
                        listener.onStateChanged(1);
                        listener.onFinished();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStateChanged(2);
                    }
                });
            }
        });
    }

    /**
     * 注销并退出应用
     */
    private void logoutAndExit(Activity activity) {
        // Clears the saved acceptance and URL, so the next launch starts without consent.
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        LogoutTipActivity.logoutOperating(activity);
        AppAvailabilityManager.getInstance().setNoticeShown(false);
        AppAvailabilityManager.getInstance().finishNotice(false);
        ActivityUtils.finishAllActivities();
        // The exit is posted 100 ms later so the activity finishing and resets above get
        // main-thread time first.
        ThreadUtils3.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100L);
    }

    /**
     * 处理服务器返回的隐私政策配置
     */
    private void handlePolicyResponse(Activity activity, JSONObject data) {
        boolean shouldReport = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String msg = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field changes before the dialog shows, and storage is written after it.
        policyUrl = url;

        // The dialog shows only when the response flag is true, and a missing flag counts as
        // false.
        if (shouldReport) {
            PrivacyPolicyVChangeDialog.show(activity, msg);
        }
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
    }

    /**
     * 获取唯一ID
     */
    public String getUniqueId() {
        // Reads from storage on each call, and a new id is made and saved only when none is
        // stored, so later calls return the same value.
        uniqueId = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = IdGenerator.generateUniqueId();
            storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
        }
        return uniqueId;
    }

    /**
     * 设置启用状态
     */
    public void setEnabled(boolean enable, boolean shouldFlush) {
        boolean wasEnabled = enabled;
        enabled = enable;
        // Side effects run only on a change from enabled to disabled. The tracker and report
        // manager then get false, and if shouldFlush is set and the session is not offline, a
        // session info fetch starts whose result is ignored.
        if (wasEnabled && !enabled) {
            EventTracker3.getInstance().setInitialized(enable);
            AdReportManager.getInstance(AppSdk.getApplication()).flush2(enable);
            if (shouldFlush && !UserSessionManager.getInstance().isOfflineFlag()) {
                UserSessionManager.getInstance().fetchInfo(new ResultCallback3() {
                    @Override
                    public void onResult(AdConfig2 consentInfo) {

                    }
                }, true);
            }
        }
    }

    /**
     * 撤销隐私政策
     */
    public void revokePolicy(Activity activity) {
        // Only the second action does anything: it notifies the configured interceptor, if any,
        // and then logs out and exits.
        RevokePrivacyPolicyDialog.show(activity, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                AdConfig3 config = AppSdk.getConfig();
                if (config != null && config.getInterceptor() != null) {
                    config.getInterceptor().onFinished();
                }
                logoutAndExit(activity);
            }
        });
    }

    /**
     * 检查隐私政策
     */
    public void checkPolicy(Activity activity, AdStateListener listener) {
        // The checks run in order: a notice that is showing, then saved acceptance, then forced
        // mode, then the consent decision.
        if (AppAvailabilityManager.getInstance().isNoticeShown()) {
            AppAvailabilityManager.getInstance().holdActivity(activity, listener);
            return;
        }
        if (policyAccepted) {
            listener.onFinished();
            return;
        }
        // Forced mode always shows the dialog without looking at the consent key, and sets a 2000
        // ms timeout on the fingerprint manager.
        if (AppSdk.getConfig().isPolicyForced()) {
            requestPolicyAccept(activity, listener);
            DeviceFingerprintManager.setTimeout(2000L);
            return;
        }
        // With a cached key, the cached flag decides, and without one the info is fetched first.
        // For example, if the policy is required and the cached flag is unset, it is accepted
        // silently; if it is not required, the dialog always shows.
        String consentKey = consentManager.getCachedKey();
        if (!TextUtils.isEmpty(consentKey)) {
            if (isPolicyRequired()) {
                if (!consentManager.isCachedFlagSet()) {
                    acceptPolicy();
                    listener.onFinished();
                } else {
                    requestPolicyAccept(activity, listener);
                }
            } else {
                requestPolicyAccept(activity, listener);
            }
        } else {
            consentManager.fetchInfo(new ResultCallback3() {
                @Override
                public void onResult(AdConfig2 consentInfo) {
                    // Same rule as the cached branch, but the fetched config's enabled flag takes
                    // the place of the cached flag.
                    if (isPolicyRequired()) {
                        if (consentInfo.isEnabled()) {
                            requestPolicyAccept(activity, listener);
                        } else {
                            acceptPolicy();
                            listener.onFinished();
                        }
                    } else {
                        requestPolicyAccept(activity, listener);
                    }
                }
            }, false);
        }

    }

    /**
     * 获取启用状态
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 判断是否需要隐私政策
     */
    public boolean isPolicyRequired() {
        AdConfig3 config = AppSdk.getConfig();
        // No config counts as required.
        if (config == null) return true;

        // A cached key equal to any tag in the config's list makes the policy not required; for
        // example, tags "a","b" and key "b" give false. Otherwise it is required only when the
        // page size is 0.
        if (config.getTagList() != null && !TextUtils.isEmpty(consentManager.getCachedKey())) {
            for (String tag : config.getTagList()) {
                if (consentManager.getCachedKey().equals(tag)) {
                    return false;
                }
            }
        }

        return config.getPageSize() == 0;
    }

    /**
     * 判断是否需要弹出
     */
    public boolean canProceed(AdConfig2 trackingConfig) {
        // Already accepted gives false, a required policy follows the config's enabled flag, and
        // otherwise the result is true.
        if (policyAccepted) {
            return false;
        } else if (isPolicyRequired()) {
            return trackingConfig.isEnabled();
        }
        return true;
    }

    /**
     * 获取政策状态
     */
    public boolean isPolicyAccepted() {
        return policyAccepted;
    }

    /**
     * 获取隐私策略类型
     */
    public int getPolicyType() {
        return 0;
    }

    /**
     * 获取隐私政策配置
     */
    public void fetchPolicyConfig(Activity activity) {
        // Item 1 is marked before the request, the JSON result goes to handlePolicyResponse, and
        // errors are ignored.
        StandardDialogManager.markItemChecked(1);
        EventReporter3.getInstance().fetchJson(policyUrl,
            json -> handlePolicyResponse(activity, json),
            error -> {
            });
    }
}
