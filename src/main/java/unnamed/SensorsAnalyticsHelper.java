/*
 * Sets up the Sensors Analytics SDK and wraps its calls for the app. initSensors must run first:
 * it picks the server URL from the device id source, starts the SDK with start and end
 * auto-tracking, registers super properties, and then writes user profile data through
 * trackAppInfo and records installation. setUserProfile adds today's date to every profile write,
 * and the other helpers pass their data through it. The remaining methods send events or connect a
 * WebView to the already-started shared instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsAnalyticsHelper {

    /**
     * Call once with the Application before any other method here, since the rest use
     * SensorsDataAPI.sharedInstance().
     */
    public static void initSensors(Application application) {
        String deviceId = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
        String serverUrl;
        // Compares the device id source with a fixed constant to choose one of two decoded server
        // URLs.
        if (ObfuscatedConstants.settingStringAJ.equals(deviceId)) {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        SAConfigOptions configOptions = new SAConfigOptions(serverUrl);
        configOptions
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                        | SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(DebugFlags.isDebug());
        // When AppStateManager's preference flag is unset, data collection is turned off in the
        // options before the SDK starts, so no data is collected from the first launch.
        if (!AppStateManager.getInstance().isPrefFlagSet()) {
            configOptions.disableDataCollect();
        }
        // Must come before the sharedInstance calls below, which act on the instance this starts.
        SensorsDataAPI.startWithConfigOptions(application, configOptions);
        // The SDK attaches registered super properties to later events. Any exception while
        // building them skips registration, but initialization still goes on to the profile and
        // installation calls.
        try {
            JSONObject prop = new JSONObject();
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ObfuscatedConstants.settingStringAG);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelStore.getChannel(application));
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(application, application.getPackageName()));
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ObfuscatedConstants.settingIntA);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(prop);

        } catch (Exception e) {

        }
        trackAppInfo(application);
        trackInstallation2();
    }

    /**
     * Stores one value under a decoded key as a set-once profile property, so a value that is
     * already set is kept.
     */
    public static void setProfileValue(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            setUserProfile(properties, true);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the install with the SDK under a decoded event name.
     */
    public static void trackInstallation2() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isTargetChannel() {
        String channel = ObfuscatedConstants.settingStringAG;
        return channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A null argument does nothing. The caller's object is changed in place by adding today's
     * date, so a reused object carries that key into later calls. If once is true, profileSetOnce
     * keeps values already present; otherwise profileSet overwrites them.
     */
    public static void setUserProfile(JSONObject properties, boolean once) {
        if (properties == null) {
            return;
        }
        try {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils2.formatToday());
            if (once) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(properties);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null WebView is ignored; otherwise the SDK is attached to the page with both boolean
     * options enabled.
     */
    public static void enableWebViewTracking(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * Writes two profile batches: fixed app and channel data set once, then version data
     * overwritten on every call.
     */
    public static void trackAppInfo(Context context) {
        String dnsChannel = ComponentManager.Companion.getInstance().getAppComponent().getActivityChannel();
        String channel = ChannelStore.getChannel(context);
        // Falls back to the stored channel when no other channel is provided
        if (TextUtils.isEmpty(dnsChannel)) {
            dnsChannel = channel;
        }
        try {
            JSONObject prop = new JSONObject();
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ObfuscatedConstants.settingStringAG);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ObfuscatedConstants.settingStringBA);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dnsChannel);
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ObfuscatedConstants.settingIntA);
            // Set once, so the channel values from the first call are kept even if the channel
            // later changes.
            setUserProfile(prop, true);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            JSONObject prop = new JSONObject();
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
            prop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ServiceRegistry.getService(SdkHost.class).getVersion());
            // Uses profileSet so the stored app and SDK host versions follow each upgrade.
            setUserProfile(prop, false);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The event is always sent; in debug builds a JSON of the name and properties is also built
     * and formatted.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        if (DebugFlags.isDebug()) {
            try {
                JSONObject logJo = new JSONObject();
                logJo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
                logJo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(logJo.toString());
            } catch (JSONException e) {}
        }
    }

    public static void noOp() {}

}
