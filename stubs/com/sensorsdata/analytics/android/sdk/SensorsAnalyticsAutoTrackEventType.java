/*
 * Stand-in for SensorsData's SensorsAnalyticsAutoTrackEventType (SensorsData's analytics SDK is not served by any
 * package registry): the auto-track flags the project combines with '|'. This replacement keeps them in the
 * options; it does not track app start/end by itself.
 */
package com.sensorsdata.analytics.android.sdk;

public final class SensorsAnalyticsAutoTrackEventType {

    public static final int APP_START = 1;
    public static final int APP_END = 1 << 1;

    private SensorsAnalyticsAutoTrackEventType() {
    }
}
