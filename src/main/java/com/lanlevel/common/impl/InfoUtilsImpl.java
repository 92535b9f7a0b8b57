/*
 * Implements InfoUtils from two sources. The watch's own battery comes from the sticky
 * ACTION_BATTERY_CHANGED broadcast. The phone battery, forecast list, heart rate, calories and
 * steps are read from keys in TinyDB's preferences. The current weather is passed on to
 * WeatherImpl. Each read builds a new TinyDB, so it sees the latest stored values.
 */
package com.lanlevel.common.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.utils.InfoUtils;

import java.util.List;

/**
 * Reads the device and the stored readings that the watch faces show.
 */
public class InfoUtilsImpl implements InfoUtils {

    /**
     * Level over scale of the last battery broadcast, 0 to 1.
     */
    @Override
    public float getBatteryLevel(Context context) {
        // Registering a null receiver registers nothing. It only returns the last sticky battery
        // intent, or null if none has been sent.
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1 and give 0 rather than a negative level or a division by zero.
        // Example: level 45 and scale 100 give 0.45.
        return level < 0 || scale <= 0 ? 0 : level / (float) scale;
    }

    /**
     * The phone's battery level that the watch received, 0 when none came.
     */
    @Override
    public float getPhoneBatteryLevelFromDB(Context context) {
        String level = new TinyDB(context).getString("BatteryLevel");
        // The level is kept as a string. Text that is not a number makes parseFloat throw
        // NumberFormatException.
        return level.length() == 0 ? 0 : Float.parseFloat(level);
    }

    @Override
    public WeatherInfo getWeatherInfo(Context context) {
        // WeatherImpl is built with null as its only argument and does the reading.
        return new WeatherImpl(null).getWeatherInfo(context);
    }

    @Override
    public List<FeatureWeather> getFeatureWeathers(Context context) {
        // featureWeathers holds a JSON string list. A missing key gives an empty list before
        // FeatureWeather converts it.
        return FeatureWeather.StringListToClass(new TinyDB(context).getListString("featureWeathers"));
    }

    @Override
    public int fetchHeartRate(Context context) {
        // A reading that has never been stored gives 0, as do calories and steps below.
        return new TinyDB(context).getInt("heartRate", 0);
    }

    @Override
    public int fetchCalories(Context context) {
        return new TinyDB(context).getInt("calories", 0);
    }

    @Override
    public int fetchSteps(Context context) {
        return new TinyDB(context).getInt("steps", 0);
    }

    /**
     * Steps over the daily goal "StepTotal".
     */
    @Override
    public float fetchStepPercentage(Context context) {
        // Float division: 7,500 steps with no StepTotal stored gives 7500 / 10000 = 0.75, and
        // steps past the goal give more than 1. A StepTotal of 0 gives Infinity or NaN, not an
        // exception.
        return fetchSteps(context) / (float) new TinyDB(context).getInt("StepTotal", 10000);
    }
}
