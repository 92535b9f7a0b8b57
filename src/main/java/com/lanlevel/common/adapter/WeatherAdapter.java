/*
 * Maps a weather condition code to an icon, a tint colour and a localized description, all chosen
 * once in the constructor and exposed through getters. The code is read from a WeatherInfo, and
 * the constructor also writes the localized description back into that same object through
 * setWeather, so callers see its weather text replaced. The air index colour is a fixed value that
 * does not depend on the code.
 */
package com.lanlevel.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lanlevel.common.R;
import com.lanlevel.common.bean.WeatherInfo;

public class WeatherAdapter {
    /**
     * Every branch of the constructor assigns both weatherIcon and weatherColor, which the final
     * modifier requires.
     */
    private final Bitmap weatherIcon;
    private final int weatherColor;
    private final int airIndexColor;
    private String desc = "";

    public WeatherAdapter(WeatherInfo weatherInfo, Context context){
        // The ranges are checked in order: 200–299 thunderstorm, 300–399 drizzle, 500–599 rain,
        // 600–699 snow, 700–799 haze, exactly 800 clear, 801–899 clouds, and exactly 1000 clear
        // text with the cloud icon and a purple tint.
        int weatherID = weatherInfo.getWeatherID();
        if(weatherID >= 200 && weatherID < 300){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_thunder);
            weatherColor = Color.parseColor("#60afff");
            weatherInfo.setWeather(context.getString(R.string.thunderstorm));
        }else if (weatherID >= 300 && weatherID < 400){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_rain);
            weatherColor = Color.parseColor("#60afff");
            weatherInfo.setWeather(context.getString(R.string.drizzle));
        }else if(weatherID >= 500 && weatherID < 600){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_rain);
            weatherColor = Color.parseColor("#60afff");
            weatherInfo.setWeather(context.getString(R.string.rain));
        }else if(weatherID >= 600 && weatherID < 700){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_snow);
            weatherColor = Color.parseColor("#60afff");
            weatherInfo.setWeather(context.getString(R.string.snow));
        }else if(weatherID >= 700 && weatherID < 800){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_mist);
            weatherColor = Color.parseColor("#afbed5");
            weatherInfo.setWeather(context.getString(R.string.haze));
        }else if(weatherID == 800){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_sun);
            weatherColor = Color.parseColor("#ff9b02");
            weatherInfo.setWeather(context.getString(R.string.clear));
        }else if(weatherID > 800 && weatherID < 900){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_cloud);
            weatherColor = Color.parseColor("#89beed");
            weatherInfo.setWeather(context.getString(R.string.clouds));
        }else if(weatherID == 1000){
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_cloud);
            weatherColor = Color.parseColor("#8a4bff");
            weatherInfo.setWeather(context.getString(R.string.clear));
        }else{
            weatherIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.pro_wi_sun);
            weatherColor = Color.parseColor("#ff9b02");
            weatherInfo.setWeather(context.getString(R.string.clear));
        }
        airIndexColor= Color.parseColor("#a81714");
        // Read after the branch wrote it, so desc holds the localized string; for example code 804
        // gives the cloud icon, colour #89beed and the clouds text.
        desc = weatherInfo.getWeather();
    }

    public int getWeatherColor() {
        return weatherColor;
    }

    public Bitmap getWeatherIcon() {
        return weatherIcon;
    }

    public int getAirIndexColor() {
        return airIndexColor;
    }

    public String getDesc(){
        return desc;
    }
}
