/*
 * Holds current weather: condition id, temperature and text, humidity, wind speed and wind
 * direction, and round-trips through an underscore-joined string. toClass rebuilds an instance
 * from that string and can convert the temperature to Fahrenheit on the way; FeatureWeather
 * extends it with daily extremes.
 */
package com.lanlevel.common.bean;

public class WeatherInfo {
    protected int weatherID;
    protected String temp;
    protected String weather;
    protected int humidity;//湿度
    protected double wind_speed;//风速
    protected double wind_deg;//风向

    public WeatherInfo(int _weatherID,String _temp,String _weather){
        weatherID = _weatherID;
        temp = _temp;
        weather = _weather;
    }

    public WeatherInfo(){
    }

    @Override
    public String toString() {
        // Field order is id, weather text, temp, humidity, wind speed, wind direction; toClass
        // reads the same six positions.
        return weatherID + "_" + weather + "_" + temp + "_" + humidity + "_" + wind_speed + "_" + wind_deg;
    }

    /**
     * A tempType of 1 converts the temperature to Fahrenheit. A weather text containing "_"
     * shifts the fields and breaks parsing.
     */
    public static WeatherInfo toClass(String classStr, int tempType) {
        String[] classArr = classStr.split("_");
        String tempStr = classArr[2];

        // The constructor takes temp before weather, while the string stores weather before temp,
        // hence index 2 for temp and index 1 for the text.
        WeatherInfo info = new WeatherInfo(Integer.parseInt(classArr[0]),tempStr,classArr[1]);
        // Any other tempType keeps the parsed value unchanged.
        if (tempType == 1) info.temp2F();
        info.setHumidity(Integer.parseInt(classArr[3]));
        info.setWind_speed(Double.parseDouble(classArr[4]));
        info.setWind_deg(Double.parseDouble(classArr[5]));
        return info;
    }

    public int getWeatherID() {
        return weatherID;
    }

    public String getTemp() {
        return temp;
    }

    public String getWeather() {
        return weather;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeatherID(int weatherID) {
        this.weatherID = weatherID;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public double getWind_deg() {
        return wind_deg;
    }

    public void setWind_deg(double wind_deg) {
        this.wind_deg = wind_deg;
    }

    public double getWind_speed() {
        return wind_speed;
    }


    public void setWind_speed(double wind_speed) {
        this.wind_speed = wind_speed;
    }

    public void temp2F(){
        // A null temp is left as is, a non-numeric one throws NumberFormatException, and "25"
        // becomes "77.0"; calling again converts the already converted value.
        if(temp != null) {
            float celsius = Float.parseFloat(temp);
            float f = (float) (9.0F * celsius / 5.0 + 32.0);
            temp = "" + f;
        }
    }

}
