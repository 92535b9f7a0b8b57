/*
 * Contract for weather lookup and refresh, with unit names for Celsius and Fahrenheit and a
 * refresh interval.
 */
package com.lanlevel.common.utils;

import android.content.Context;

import com.lanlevel.common.bean.WeatherInfo;

public interface WeatherUtils {
    long REFRESH_TIME = 1000L;

    String CELSIUS = "metric";
    String FAHRENHEIT = "imperial";

    WeatherInfo getWeatherInfo(Context context);

    void getWeather(Context context);
}
