/*
 * Obtains the device OAID from MiitHelper or DeviceIdLoader and caches it in a PreferenceStore.
 * getOaid is the entry point: a cached value goes to the callback at once and is then refreshed
 * quietly in the background. A first foreground request is timed from requestStartTime and ends in
 * finishRequest, which tracks one result event and may set the persisted failedOnce flag. The
 * anonymous callbacks reach private state through the static setOaid, reportResult,
 * callOnOaidReady and getPrefs helpers. Foreground outcomes are posted to UserSessionManager as
 * sync event 3 when a value is delivered, or 4 when none is.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile OaidManager instance;
    private PreferenceStore prefs;
    /**
     * Persisted. Once the result event has been tracked, finishRequest skips tracking on later
     * runs, even after a restart.
     */
    private boolean reported;
    private String oaid;
    /**
     * Per-instance guard that lets requestOaidOnce start at most one background refresh.
     */
    private boolean started = false;
    /**
     * Persisted. It is set after a 500 result while a network was connected, and getOaid then
     * skips the foreground request.
     */
    private boolean failedOnce;
    /**
     * Static and shared. A value of -1 means no foreground request is pending; any other value is
     * the elapsedRealtime at which one started.
     */
    public static long requestStartTime = -1;

    public OaidManager(Context context) {
        prefs = new PreferenceStore(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        oaid = prefs.getString(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        reported = prefs.getBoolean(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                false);
        failedOnce = prefs.getBoolean(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                false);
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    public void getOaid(Context context, Runnable callback) {
        // A cached value is delivered right away and then refreshed in the background, which may
        // replace the cached field and stored value.
        if (!TextUtils.isEmpty(oaid)) {

            LogUtils.logWarn(StringDecoder.decode(
                    new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + oaid);

            onOaidReady(oaid, callback);
            requestOaidOnce(context);
            return;
        }
        // After a recorded 500 failure the callback is never run. Only sync event 4 is posted and
        // a background refresh is started.
        if (failedOnce) {
            LogUtils.logWarn(StringDecoder.decode(
                    new byte[]{}, new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            UserSessionManager.getInstance().postSyncEvent(4);
            requestOaidOnce(context);
        } else if (requestStartTime == -1) {
            requestStartTime = SystemClock.elapsedRealtime();
            requestOaid(context, false, callback);
        }
    }

    private void requestOaidOnce(Context context) {
        if (started) return;

        started = true;
        requestOaid(context, true, null);
    }

    /**
     * The steps run in this order: pass the value to AppSdk.putText, run the callback, persist the
     * value, then post sync event 3. An exception from the callback stops the later steps.
     */
    private void onOaidReady(String oaid, Runnable callback) {

        AppSdk.putText(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                oaid);
        UserSessionManager.getInstance().postSyncEvent(3);
    }

    private void requestOaid(
            Context context,
            boolean background,
            Runnable callback) {
        AdConfig3 config = AppSdk.getConfig();
        // isLimited returns false, so the MiitHelper path is taken only when there is no config or
        // its fallback key is empty. Otherwise, DeviceIdLoader gets that key.
        if (isLimited() || config == null
                || TextUtils.isEmpty(config.getFallbackKeyOrDefault())) {

            String brand = Build.MANUFACTURER == null ? StringDecoder.decode(new byte[]{},
                    new byte[]{}) :
                    Build.MANUFACTURER.trim();

            // A manufacturer matching either of two decoded names gets no OAID request. A
            // foreground call finishes with code 1008611 and posts event 4, while a background
            // call just returns.
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equalsIgnoreCase(brand)
                    || StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand))
            {
                if (!background) {
                    finishRequest(context,
                            1008611,
                            "");
                    UserSessionManager.getInstance().postSyncEvent(4);
                }
                return;
            }


            new MiitHelper(new MiitHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    // A background success only updates the cached field and the store. No event
                    // is tracked and no callback runs.
                    if (background) {
                        AppSdk.putText(oaid);
                        setOaid(OaidManager.this, oaid);
                        getPrefs(OaidManager.this).putString(
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                oaid);
                    } else {
                        // finishRequest runs before onOaidReady, so the delay is measured when the
                        // value arrives, and requestStartTime is already -1 when the callback
                        // runs.
                        reportResult(
                                OaidManager.this,
                                context,
                                200,
                                oaid);
                        callOnOaidReady(OaidManager.this, oaid, callback);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Background failures are ignored, and the cached value stays as it was.
                    if (!background) {
                        reportResult(
                                OaidManager.this,
                                context,
                                errorCode,
                                "");
                        UserSessionManager.getInstance().postSyncEvent(4);
                    }
                }
            }).getDeviceIds(context);
        } else {
            // Success and failure are handled the same way as in the MiitHelper branch, but the
            // OAID comes from DeviceIdLoader using the configured fallback key.
            new DeviceIdLoader(new DeviceIdLoader.Callback2() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (background) {
                        AppSdk.putText(oaid);
                        setOaid(OaidManager.this, oaid);
                        getPrefs(OaidManager.this).putString(
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                oaid);
                    } else {
                        reportResult(
                                OaidManager.this, context, 200, oaid);
                        callOnOaidReady(OaidManager.this, oaid, callback);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (!background) {
                        reportResult(OaidManager.this, context, errorCode, "");
                        UserSessionManager.getInstance().postSyncEvent(4);
                    }
                }
            }).load(context, config.getFallbackKeyOrDefault());
        }
    }

    private boolean isLimited() {
        return false;
    }

    private void finishRequest(
            Context context, int code, String oaid) {
        // Time taken by the foreground request: a start at 1000 ms and a finish at 1350 ms give
        // 350.
        long delay = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtils.logWarn(StringDecoder.decode(
                        new byte[]{}, new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + delay +
                        StringDecoder.decode(
                        new byte[]{},
                                new byte[]{})
                        + code +
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}) +
                        oaid);
        // Reset before the reported check, so a later getOaid can start a new request even when no
        // event is tracked.
        requestStartTime = -1;
        if (reported) {
            return;
        }

        // The payload holds the delay, whether code was 200, and either the OAID or an error
        // string chosen by code.
        JSONObject prop = new JSONObject();
        try {
            prop.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    delay);
            prop.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    code == 200);
            if (code == 200) {
                prop.put(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        oaid);
            } else {
                String error;
                // Codes 1008611, 1008612, 1008613, 1008615 and 500 each map to their own decoded
                // message. Any other failure code gets the default message.
                switch (code) {
                    case 1008611:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        );
                        break;
                    case 1008612:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        );
                        break;
                    case 1008613:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                        break;
                    case 1008615:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        );
                        break;
                    case 500:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                        break;
                    default:
                        error = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                        break;
                }
                prop.put(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker3.getInstance().trackEventWithData(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                prop);
        // Written to both the store and the field, so the event is tracked at most once, across
        // restarts too.
        prefs.putBoolean(
                StringDecoder.decode(new byte[]{},
                new byte[]{}),
                true);
        reported = true;

        // Reached only on the first tracked result. A 500 with a connected network sets
        // failedOnce, so later getOaid calls skip foreground requests; a 500 while offline does
        // not.
        if (code == 500 && DeviceInfo.isNetworkConnected(context)) {
            failedOnce = true;
            prefs.putBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    /**
     * Stores value in the manager's private oaid field and returns it.
     */
    public static String setOaid(OaidManager manager, String value) {
        manager.oaid = value;
        return value;
    }

    public static void reportResult(
            OaidManager manager,
            Context context,
            int code,
            String oaid) {
        manager.finishRequest(context, code, oaid);
    }

    public static void callOnOaidReady(
            OaidManager manager,
            String oaid,
            Runnable callback) {
        manager.onOaidReady(oaid, callback);
    }

    public static PreferenceStore getPrefs(
            OaidManager manager) {
        return manager.prefs;
    }
}
