package com.syvetor.basis.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdComponent;
import unnamed.SensorsAnalyticsHelper;

/**
 * Tracks the ads of the web page's JS bridge in the app's analytics (SensorsAnalyticsHelper).
 */
public class SensorsMustangAD {

    private static final String EVENT_SHOW = "MustangADShow";
    private static final String EVENT_CLOSE = "MustangADClose";
    private static final String EVENT_COMPLETE = "MustangADComplete";

    private SensorsMustangAD() {
    }

    public static class Companion {
        private static final SensorsMustangAD INSTANCE = new SensorsMustangAD();

        private Companion() {
        }

        public static SensorsMustangAD getInstance() {
            return INSTANCE;
        }
    }

    public void trackShow(AdComponent component) {
        track(EVENT_SHOW, component, null);
    }

    public void trackClose(AdComponent component) {
        track(EVENT_CLOSE, component, null);
    }

    public void trackComplete(AdComponent component, String eventName) {
        track(EVENT_COMPLETE, component, eventName);
    }

    private void track(String event, AdComponent component, String eventName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("position", component != null ? component.getSlot().getSlotId() : null);
            properties.put("event", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(event, properties);
    }
}
