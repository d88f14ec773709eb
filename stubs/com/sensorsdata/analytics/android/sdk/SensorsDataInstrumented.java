/*
 * Stand-in for SensorsData's SensorsDataInstrumented annotation (SensorsData's analytics SDK is not served by any
 * package registry): marks the methods where the project calls the auto-track hooks.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
