/*
 * Stand-in for SensorsData's analytics SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI), which no package
 * registry serves. A small working replacement of the members the project calls: tracked events (with the super
 * properties merged in and the distinct id), super properties and the user profile are kept in memory; the events
 * can be read back through getTrackedEvents(). Nothing is sent anywhere.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    private static final String PREFS_NAME = "sensorsdata.stand-in";
    private static final String KEY_INSTALLATION_TRACKED = "installation_tracked";

    private static SensorsDataAPI instance;

    private Context context;
    private SAConfigOptions configOptions;
    private boolean dataCollectEnabled = true;
    private boolean installationTracked;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> trackedEvents = new ArrayList<>();

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions configOptions) {
        SensorsDataAPI api = sharedInstance();
        synchronized (api) {
            api.context = context.getApplicationContext();
            api.configOptions = configOptions;
            api.dataCollectEnabled = !configOptions.isDataCollectDisabled();
        }
    }

    public synchronized void enableDataCollect() {
        dataCollectEnabled = true;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized String getLoginId() {
        return distinctId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copyInto(superProperties, properties, true);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!dataCollectEnabled) {
            return;
        }
        try {
            JSONObject eventProperties = new JSONObject();
            copyInto(eventProperties, superProperties, true);
            copyInto(eventProperties, properties, true);
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("properties", eventProperties);
            trackedEvents.add(event);
        } catch (JSONException ignored) {
        }
    }

    /** Tracks the installation event once per install (remembered in the app's SharedPreferences once started). */
    public synchronized void trackInstallation(String eventName) {
        SharedPreferences prefs = context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
        if (installationTracked || (prefs != null && prefs.getBoolean(KEY_INSTALLATION_TRACKED, false))) {
            return;
        }
        installationTracked = true;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_INSTALLATION_TRACKED, true).apply();
        }
        track(eventName, null);
    }

    public synchronized void profileSet(JSONObject properties) {
        copyInto(profile, properties, true);
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        copyInto(profile, properties, false);
    }

    /** The H5 pages of a WebView are not bridged to this replacement; their events stay in the page. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
    }

    /** Read-back: every event tracked so far, each {event, distinct_id, properties}. */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    private static void copyInto(JSONObject target, JSONObject source, boolean overwrite) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (overwrite || !target.has(key)) {
                    target.put(key, source.opt(key));
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
