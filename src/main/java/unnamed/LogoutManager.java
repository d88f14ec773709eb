/*
 * Decides whether the logout tip should appear and shows it. checkLogoutState answers from a
 * locally stored flag when that flag is set. Otherwise it fetches the remote config, stores three
 * values from it and answers with the fetched flag. showLogoutTip runs this check after an access
 * check reports a false visibility, and opens LogoutTipActivity on a true answer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutManager {
    /**
     * volatile, so that the double-checked getInstance sees a fully constructed instance.
     */
    private static volatile LogoutManager instance;
    private static final String configKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final AdConfigRequest repository;

    private LogoutManager(Context context) {
        // Only the application context reaches AdConfigRequest, so an Activity passed to
        // getInstance is not kept.
        repository = new AdConfigRequest(context.getApplicationContext());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    private void applyRemoteConfig(ResultCallback callback, JSONObject jSONObject2) {
        // Missing fields read as false, and the timestamp is read only when the first flag is
        // true; otherwise 0 is stored. A response with the first flag true, a timestamp of 120 and
        // no second flag saves true, false and 120, and reports true.
        boolean optBoolean = jSONObject2.optBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        saveConfig(optBoolean, jSONObject2.optBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false), optBoolean ? jSONObject2.optLong(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0L) : 0L);
        callback.onResult(optBoolean);
    }

    public void showLogoutTip(Activity activity) {
        AppAvailabilityManager.getInstance().checkAccess(new AdLifecycleListener() {
            @Override
            public void onVisibilityChanged(boolean z2) {
                // A true visibility stops here; only false leads on to the logout check.
                if (z2) {
                    return;
                }
                checkLogoutState(z -> {
                    if (z) {
                        LogoutTipActivity.start(activity);
                    }
                });
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void saveConfig(boolean enabled, boolean isSwitchOn, long timestamp) {
        // Opens a fresh store on each call and writes the three values into it.
        PreferenceStore storage = new PreferenceStore(AppSdk.getApplication(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isSwitchOn);
        storage.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
    }

    public void requestConfig(Response.Listener<JSONObject> successListener,
                              Response.ErrorListener errorListener) {
        // Uses the high-priority config request, while checkLogoutState uses the default one.
        repository.fetchHighPriorityConfig(successListener, errorListener);
    }

    public boolean isLogoutEnabled() {
        return new PreferenceStore(AppSdk.getApplication(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public void checkLogoutState(ResultCallback callback) {
        // A stored true answers at once with no request; a false or absent value triggers the
        // remote fetch.
        if (new PreferenceStore(AppSdk.getApplication(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            callback.onResult(true);
        } else {
            // No error listener is given, so the callback is reached only through a successful
            // response.
            repository.fetchDefaultConfig(jsonObject -> applyRemoteConfig(callback, jsonObject),
                    null);
        }
    }
}
