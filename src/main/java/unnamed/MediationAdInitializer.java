/*
 * Starts the TTAdSdk and passes the outcome to every caller that asked while startup was underway.
 * loadAd claims initStarted, finds an app id in the config or its tag list, builds a TTAdConfig
 * and starts the SDK. Both outcomes go through notifyInitResult, which clears the flag and drains
 * pendingCallbacks. onActivityAttached asks for missing runtime permissions while enabled is set,
 * and logStatus pushes a status record into the SDK config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationAdInitializer extends BaseAdProvider {
    /**
     * Holds callers that arrived during initialization while the provider was not running; guarded
     * by its own monitor and emptied after each result.
     */
    public final Set<LoadCallback> pendingCallbacks = new HashSet<>();
    /**
     * True from when loadAd claims initialization until notifyInitResult runs; compareAndSet lets
     * only one caller start the SDK.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    @Override
    public void doLoad(Context context, AdConfig3 config) {
        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadAd(context, config, null);
    }

    @Override
    public void loadAd(Context context, AdConfig3 config, LoadCallback callback) {
        // Losing the compareAndSet means another call is mid-initialization. notifyInitResult
        // resets the flag, so a call made after completion passes here and initializes again.
        if (!initStarted.compareAndSet(false, true)) {
            if (callback != null) {
                if (isRunning()) {
                    callback.onResult(true, null);
                    LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Adding under the set's lock keeps it from interleaving with the drain in
                    // notifyInitResult.
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }

        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String adId = StringDecoder.decode(new byte[]{}, new byte[]{});
        String appId = config.getAppId();
        // With no app id in the config, the first tag listed under the decoded key is used; a null
        // or empty list leaves the id empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.getTagsFor(adId);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }
        // Without an app id the SDK is not touched, and the callback and every queued caller get a
        // failure result.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyInitResult(false, StringDecoder.decode(new byte[]{}, new byte[]{}), callback);
            return;
        }

        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(config.getPackageName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isEnabled())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        // The controller answers the SDK's device-data queries and must be set before build().
        AdCustomController controller = new AdCustomController(context);
        builder.customController(controller);
        TTAdSdk.init(context, builder.build());
        // The result arrives through this callback; both branches end in notifyInitResult, which
        // releases the flag.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                String message = String.format(Locale.CHINA,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        code, msg);
                LogUtils.logError(null, message);
                notifyInitResult(false, message, callback);
            }

            @Override
            public void success() {
                // The provider is started before any callback runs, so listeners told of success
                // find it started.
                MediationAdInitializer.this.start();
                LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyInitResult(true, null, callback);
            }
        });
    }

    public final void notifyInitResult(boolean success, String msg, LoadCallback callback) {
        // Cleared first, so a callback that calls loadAd again starts a new initialization instead
        // of joining the set being drained.
        initStarted.set(false);
        if (callback != null) {
            callback.onResult(success, msg);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                // Every queued caller gets the same result, then the set is cleared so none fires
                // twice.
                for (LoadCallback loadCallback : pendingCallbacks) {
                    loadCallback.onResult(success, msg);
                }
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        // Runs only while enabled is set and on Android 6.0 or later, where runtime permissions
        // exist; each of the four permissions is added only if not yet granted.
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermission = new ArrayList<>();
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (listPermission.size() > 0) {
                String[] asPermissions = new String[listPermission.size()];
                listPermission.toArray(asPermissions);
                // Request code 1025 identifies this request in the activity's permission-result
                // callback.
                activity.requestPermissions(asPermissions, 1025);
            }
        }
        // Cleared whether or not a request was made, so prompting happens at most once until
        // enabled is set again.
        enabled = false;
    }

    @Override
    public void logStatus(boolean status) {
        // Builds a one-element array holding an object with two entries and installs it as the
        // SDK's custom data; if building the object throws, the trace is printed and the array is
        // sent without it.
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            // the stored value depends on the status flag
            String value;
            if (status) {
                value = StringDecoder.decode(new byte[]{28}, new byte[]{});
            } else {
                value = StringDecoder.decode(new byte[]{29}, new byte[]{});
            }
            json.put(key, value);
            array.put(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ret = array.toString();
        TTAdConfig.Builder builder = new TTAdConfig.Builder().data(ret);
        TTAdSdk.updateAdConfig(builder.build());

        LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
    }

    @Override
    public boolean canShowAt(int abType) {
        // True only for 2, 4, 6, 8 and 12; for example 10 returns false.
        return abType == 2 || abType == 4 || abType == 6 || abType == 8 || abType == 12;
    }

    @Override
    public boolean isBlockedAt(int pageMode) {
        // Blocks exactly page modes 2 and 5.
        return pageMode == 2 || pageMode == 5;
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isRewarded() {
        return true;
    }

    /**
     * Refuses phone-state use, but still returns an IMEI from DeviceInfo and an OAID from AppSdk
     * when the SDK asks.
     */
    public static final class AdCustomController extends TTCustomController {
        public Context appContext;

        public AdCustomController(Context appContext) {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not retained.
            this.appContext = appContext.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceInfo.getImei(appContext);
        }

        @Override
        public String getDevOaid() {
            return AppSdk.getParamBuilder().getOaid();
        }

        @Override
        public boolean alist() {
            return false;
        }
    }
}
