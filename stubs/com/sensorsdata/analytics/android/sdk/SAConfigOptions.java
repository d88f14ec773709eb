/*
 * Stand-in for SensorsData's SAConfigOptions (SensorsData's analytics SDK is not served by any package registry):
 * the start options the project builds and hands to SensorsDataAPI.startWithConfigOptions.
 */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    private final String serverUrl;
    private int autoTrackEventType;
    private boolean logEnabled;
    private boolean dataCollectDisabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        this.dataCollectDisabled = true;
        return this;
    }

    boolean isDataCollectDisabled() {
        return dataCollectDisabled;
    }
}
