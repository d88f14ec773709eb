/*
 * Lazily created singleton that starts the Main device-ID library and handles the query id it
 * returns. init checks for a fallback key, restores a stored flag, calls Main.init and setConfig,
 * then requests an id. onDeviceIdReceived treats an empty id, or one made only of '0' characters,
 * as a failure and retries once; any other id goes to onUserIdChanged. A new id is recorded with
 * AppSdk.putFlag and then looked up through UserSession. If no user info exists yet, the id is
 * held in pendingUserId until flushPendingUserId is called.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import org.json.JSONObject;

public class EventNotifier {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EventNotifier instance = null;
    private Context context;
    /**
     * Counts failed queries across callbacks and is never reset, so only one retry happens for the
     * lifetime of this instance.
     */
    private int retryCount = 0;
    /**
     * Holds an id that is waiting for user info. onUserIdChanged sets it; flushPendingUserId
     * consumes and clears it.
     */
    private String pendingUserId;

    public static EventNotifier getInstance() {
        if (instance == null) {
            synchronized (EventNotifier.class) {
                if (instance == null) {
                    instance = new EventNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any query, because it sets context, which requestDeviceId and the later
     * callbacks read. Without a fallback key, the error handler receives false with a null id and
     * nothing is initialised.
     */
    public void init(Application application, AdConfig3 config) {
        String secretKey = config.getFallbackKey();
        if (TextUtils.isEmpty(secretKey)) {
            StatusCallback errorHandler = config.getErrorHandler();
            if (errorHandler != null) {
                errorHandler.onComplete(false, null);
            }
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        this.context = application;
        PreferenceStore prefStore = new PreferenceStore(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String flag = prefStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A previously stored flag is handed to AppSdk before the library starts, so the earlier
        // value is available while the new query runs.
        if (!TextUtils.isEmpty(flag)) {
            AppSdk.putFlag(flag);
        }
        Main.init(application, secretKey);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestDeviceId();
    }

    /**
     * 获取设备 ID
     */
    private void requestDeviceId() {
        // The result arrives through onDeviceIdReceived. The query uses AppSdk's secret key, not
        // the fallback key that was given to Main.init.
        Main.getQueryID(context, AppSdk.getSecretKey(), null, 1, this::onDeviceIdReceived);
    }

    private void onDeviceIdReceived(String userId) {
        // An id counts as valid only if, after trimming, it contains some character other than
        // '0'. For example, null or "0000" is rejected, while "00a0" is accepted.
        boolean hasMicro = false;
        if (!TextUtils.isEmpty(userId)) {
            char[] chars = userId.trim().toCharArray();
            for (char c : chars) {
                if (c != '0') {
                    hasMicro = true;
                    break;
                }
            }
        }
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + userId);
        if (!hasMicro) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            if (AppSdk.isDebugMode() && DeviceInfo.isNetworkConnected(context)) {
                ToastUtils2.showToast(context, msg, true);
            }
            // retry the query once before reporting the failure
            if (++retryCount <= 1) {
                requestDeviceId();
                return;
            }
        } else {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            onUserIdChanged(userId);
        }
        // Reached both on success and on the final failure. The id given to the handler is read
        // from AppSdk's param builder rather than taken from userId.
        StatusCallback errorHandler = AppSdk.getConfig().getErrorHandler();
        if (errorHandler != null) {
            errorHandler.onComplete(hasMicro, AppSdk.getParamBuilder().getQueryId());
        }
        AdLogReporter.reportNetworkState(hasMicro);
    }

    private void onUserIdChanged(String userId) {
        String oldId = AppSdk.getParamBuilder().getQueryId();
        // An id equal to the current query id is only logged; it gets no flag update and no
        // lookup.
        if (userId.equals(oldId)) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppSdk.putFlag(userId);
            UserSession userService = ServiceRegistry.getService(UserSession.class);
            // Without user info the lookup is deferred, and it only runs once flushPendingUserId
            // is called.
            if (userService.getUserInfo() == null) {
                this.pendingUserId = userId;
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                fetchUserInfo(userId);
            }
        }
    }

    /**
     * Runs the deferred lookup at most once, because the id is cleared afterwards. A null or empty
     * pending id does nothing.
     */
    public void flushPendingUserId() {
        if (!TextUtils.isEmpty(pendingUserId)) {
            fetchUserInfo(pendingUserId);
            pendingUserId = null;
        }
    }

    private void fetchUserInfo(String userId) {
        UserSession userService = ServiceRegistry.getService(UserSession.class);
        // On success the id is stored. On error only the network response is logged, and no retry
        // follows.
        userService.queryJson(userId, object -> reportQueryResult(userId, object),
                ex -> LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.networkResponse));
    }

    /**
     * The JSON object is not read; only userId is written to preferences.
     */
    private void reportQueryResult(final String userId, JSONObject object) {
        Context context = this.context;
        String path = StringDecoder.decode(new byte[]{}, new byte[]{});
        PreferenceStore prefStore = new PreferenceStore(context, path);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefStore.putString(key, userId);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


}
