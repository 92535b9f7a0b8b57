/*
 * Contract for reading device and activity figures from a Context: two battery-level values, a
 * WeatherInfo and a FeatureWeather list, heart rate, calories, steps and a step percentage as a
 * float.
 */
package com.lanlevel.common.utils;

import android.content.Context;

import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.bean.WeatherInfo;

import java.util.List;

public interface InfoUtils {
    float getBatteryLevel(Context context);
    float getPhoneBatteryLevelFromDB(Context context);

    WeatherInfo getWeatherInfo(Context context);
    List<FeatureWeather> getFeatureWeathers(Context context);

    int fetchHeartRate(Context context);
    int fetchCalories(Context context);
    int fetchSteps(Context context);

    float fetchStepPercentage(Context context);
}
