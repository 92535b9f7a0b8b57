/*
 * Fetches the current weather for the phone's location and hands it to SuperPhoneService.
 * getWeather registers a network location listener. The first fix with nonzero coordinates
 * unregisters the listener and starts a thread that calls the current weather endpoint, parses the
 * JSON into the shared info field and sends its text form through service.sendMsg. getWeatherInfo
 * instead rebuilds a WeatherInfo from the string stored in TinyDB, or returns a fixed sample when
 * that string is empty.
 */
package com.lanlevel.common.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.superclass.SuperPhoneService;
import com.lanlevel.common.utils.WeatherUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherImpl implements WeatherUtils {
	public static String TAG = WeatherImpl.class.getSimpleName();
	public static String WEATHER_URL = "https://api.openweathermap.org/data/2.5/weather?mode=json&";
	public static String APP_ID = "YOUR_OPENWEATHERMAP_APP_ID";
	private SuperPhoneService service;

	private String weatherTypeUrl = "units=metric&";
	/**
	 * The starting value, replaced by the worker thread after each successful parse.
	 */
	WeatherInfo info = new WeatherInfo(-1, "20", "Clear");

	public WeatherImpl(SuperPhoneService service) {
		super();
		this.service = service;
	}

	@Override
	public void getWeather(final Context mContext) {
		Log.d(TAG, "startGetWeatherOnPhone");

		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// Updates come from the network provider at most every 1000 ms and after 10 m of movement,
		// and the listener stays registered until a usable fix arrives.
		LocationListener locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				Log.d(TAG, "Here");

				final double longitude = location.getLongitude();
				final double latitude = location.getLatitude();
				// The point is the decimal separator whatever the phone's language, so the
				// text parses back.
				DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

				// The request uses coordinates rounded to one decimal, so 51.4779 becomes 51.5,
				// while the log below shows the raw values.
				final double longitude_use = Double.parseDouble(df
						.format(longitude));
				final double latitude_use = Double
						.parseDouble(df.format(latitude));
				Log.d(TAG, "longitude is " + longitude);
				Log.d(TAG, "latitude is " + latitude);
				// A zero coordinate is ignored and the listener is left in place, so the next fix
				// is tried instead.
				if (longitude == 0 || latitude == 0) {
				} else
					try {
						Thread mThread = new Thread(new Runnable() {

							@Override
							public void run() {

								try {
									String getURL = WEATHER_URL
											+ weatherTypeUrl
											+ "lat="
											+ latitude_use + "&lon=" + longitude_use
											+ "&appid=" + APP_ID;

									// The app id is masked so it never reaches the log
									Log.d(TAG, "getURL is " + getURL.replace(APP_ID, "***"));
									URL url = new URL(getURL);
									URLConnection connection = url.openConnection();

									BufferedReader in = new BufferedReader(
											new InputStreamReader(connection
													.getInputStream(), "UTF-8"));
									// Only the first line of the response is read, and it is
									// parsed as the whole JSON object.
									String line = in.readLine();
									in.close();
									Log.d(TAG, "return json is " + line);
									JSONObject obj = new JSONObject(line);
									JSONArray ary = obj.getJSONArray("weather");
									JSONObject weathers = ary.getJSONObject(0);
									JSONObject main = obj
											.getJSONObject("main");
									JSONObject wind = obj.getJSONObject("wind");
									JSONObject sys = obj.getJSONObject("sys");
									final long sunset = sys.getLong("sunset");
									final long sunrise = sys
											.getLong("sunrise");
									// Sunrise and sunset arrive in seconds, so the millisecond
									// clock is divided by 1000 before comparing.
									final long now = System.currentTimeMillis() / 1000;
									info = new WeatherInfo(
											weathers.getInt("id"),
											main.getString("temp"),
											weathers.getString("main"));

									info.setHumidity(main.getInt("humidity"));
									// Wind Speed
									// m/s
									info.setWind_speed(wind
											.getDouble("speed"));
									// Wind Direction
									info.setWind_deg(0);
									// Outside the span from sunrise to sunset, an id of 800 is
									// stored as 1000; any other id is kept as sent.
									if (now > sunset || now < sunrise) {
										if (weathers.getInt("id") == 800) {
											info.setWeatherID(1000);
										}
									}
									Log.d(TAG, "string is" + info.toString());
									Log.d(TAG, "getHumidity is"
											+ info.getHumidity()
											+ " getWind_speed "
											+ info.getWind_speed()
											+ " getWind_deg "
											+ info.getWind_deg());

									// The service receives this object and the text form of info
									// on the worker thread.
									service.sendMsg(WeatherImpl.this,
											info.toString());
								} catch (Exception e) {
									// Any network or JSON failure ends here after logging, and
									// nothing is sent to the service.
									Log.e(TAG, "WeatherImpl Exception " + e);
								}
							}
						});
						// One fix answers this request, so the listener stops here.
						locationManager.removeUpdates(this);
						mThread.start();
					} catch (Exception err) {
						Log.d(TAG, "Err is " + err);
					}

			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				Log.d(TAG, "onStatusChanged");
			}

			@Override
			public void onProviderEnabled(String provider) {
				Log.d(TAG, "onProviderEnabled");
			}

			@Override
			public void onProviderDisabled(String provider) {
				Log.d(TAG, "onProviderDisabled");
			}
		};
		// Register the listener with the Location Manager to receive location
		// updates
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

	}

	@Override
	public WeatherInfo getWeatherInfo(Context mContext) {
		TinyDB tinyDB = new TinyDB(mContext);
		String classStr = tinyDB.getString("WeatherInfo");
		// The TempType setting defaults to 0 and is passed to WeatherInfo.toClass along with the
		// stored string.
		int tempType = new TinyDB(mContext).getInt("TempType", 0);
		// With no stored text, a fixed sample object is returned rather than null.
		if (classStr.length() > 0)
			return WeatherInfo.toClass(classStr, tempType);
		else {
			WeatherInfo weatherInfo = new WeatherInfo(200, "-15",
					"Thunderstorm");
			weatherInfo.setHumidity(20);
			// Wind Speed
			// m/s
			weatherInfo.setWind_speed(22);
			// Wind Direction
			weatherInfo.setWind_deg(280);
			return weatherInfo;
		}
	}

}
