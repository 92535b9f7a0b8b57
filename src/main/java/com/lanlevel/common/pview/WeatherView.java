/*
 * View callback that receives the list of fetched future weather details.
 */
package com.lanlevel.common.pview;

import com.lanlevel.common.bean.FeatureWeather;

import java.util.List;

public interface WeatherView {
    void onFetchWeatherResult(List<FeatureWeather> details);
}
