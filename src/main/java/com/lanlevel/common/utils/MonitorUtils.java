/*
 * Contract for checks that report whether an alarm is set, whether weather should refresh, and
 * whether a service runs.
 */
package com.lanlevel.common.utils;

import android.content.Context;

public interface MonitorUtils {
    boolean isAlarmUp (Context context);
    boolean shouldFetchWeather (Context context);

    boolean isServiceRunning(Class<?> serviceClass, Context context);
}
