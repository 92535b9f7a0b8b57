package com.lanlevel.common.impl;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.superclass.SuperPhoneService;
import com.lanlevel.common.utils.MonitorUtils;
import com.lanlevel.common.utils.WeatherUtils;

/**
 * Checks on the polling alarm, the weather's age and the running services.
 */
public class MonitorImpl implements MonitorUtils {

    /**
     * Whether the polling alarm's PendingIntent for SuperPhoneService.ACTION exists.
     */
    @Override
    public boolean isAlarmUp(Context context) {
        // FLAG_NO_CREATE only looks up. It finds the alarm only if that PendingIntent came from
        // getService with request code 0 and an Intent equal in action, data, type, class and
        // categories.
        return PendingIntent.getService(context, 0, new Intent(SuperPhoneService.ACTION),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    /**
     * True when no weather was delivered yet or the last one is older than REFRESH_TIME.
     */
    @Override
    public boolean shouldFetchWeather(Context context) {
        long last = new TinyDB(context).getLong("dbWeatherTime", 0);
        // 0 means no weather time was stored yet. If the clock is set back before last, the age is
        // negative and no fetch happens until it catches up.
        return last == 0 || System.currentTimeMillis() - last > WeatherUtils.REFRESH_TIME;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android O this lists only the caller's own services, which is enough to check this
        // app's services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
