/*
 * Extends WeatherInfo with daily maximum and minimum temperatures kept as numeric strings, plus a
 * compact form of weather id, max and min joined by "_". Lists convert to and from that form, and
 * the comparisons parse the strings as doubles. temp2F converts the inherited temp and both
 * extremes to Fahrenheit.
 */
package com.lanlevel.common.bean;

import java.util.ArrayList;
import java.util.List;

public class FeatureWeather extends WeatherInfo{
    protected String maxTemp;
    protected String minTemp;//* use String to save it , but it must ba a number .

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * True only when this maximum is strictly higher, so equal values give false; a null or
     * non-numeric value throws.
     */
    public boolean compareMaxTo(FeatureWeather tmp){
        return Double.parseDouble(getMaxTemp()) > Double.parseDouble(tmp.getMaxTemp());
    }

    public boolean compareMinTo(FeatureWeather tmp){
        return Double.parseDouble(getMinTemp()) > Double.parseDouble(tmp.getMinTemp());
    }

    @Override
    public String toString() {
        return getWeatherID()+ "_" + getMaxTemp() + "_" + getMinTemp();
    }

    /**
     * Returns the same text as toString, not a parsed object.
     */
    public String toClass() {
        return getWeatherID()+ "_" + getMaxTemp() + "_" + getMinTemp();
    }

    /**
     * 转换为字符串列表
     */
    public static ArrayList<String> ClassToStringList(List<FeatureWeather> featureWeathers){
        ArrayList<String> returnStrs = new ArrayList<>();
        for (FeatureWeather tmp: featureWeathers){
            returnStrs.add(tmp.toString());
        }
        return returnStrs;
    }

    /**
     * 从字符串列表解析
     */
    public static List<FeatureWeather> StringListToClass(List<String> strs){
        List<FeatureWeather> returnClassList = new ArrayList<>();
        for (String s:strs){
            // The string keeps only id, max and min, so temp and weather on each parsed object
            // stay null; "801_25_18" gives id 801, max "25" and min "18".
            String[] classArr = s.split("_");
            FeatureWeather featureWeather = new FeatureWeather();
            featureWeather.setWeatherID(Integer.parseInt(classArr[0]));
            featureWeather.setMaxTemp(classArr[1]);
            featureWeather.setMinTemp(classArr[2]);
            returnClassList.add(featureWeather);
        }
        return returnClassList;
    }

    @Override
    public void temp2F() {
        super.temp2F();
        float max = Float.parseFloat(maxTemp);
        max = (float) (max*9.0F/5.0+32.0);
        maxTemp = "" + max;
        float min = Float.parseFloat(minTemp);
        min = (float) (min*9.0F/5.0+32.0);
        minTemp = "" + min;
    }


}
