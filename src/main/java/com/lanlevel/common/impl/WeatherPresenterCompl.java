/*
 * Fetches a daily forecast for the phone's location and returns the first five days to the
 * WeatherView. fetchFetureWeathers registers a network location listener. The first fix with
 * nonzero coordinates unregisters the listener and starts a thread that builds the forecast URL
 * with the app id from WeatherImpl, reads the JSON and maps each day to a FeatureWeather. The view
 * is called from that worker thread, with the list on success or null on any failure.
 */
package com.lanlevel.common.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.presenter.WeatherPresenter;
import com.lanlevel.common.pview.WeatherView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherPresenterCompl implements WeatherPresenter {
	public static String TAG = WeatherPresenterCompl.class.getSimpleName();

	/**
	 * Metric units are fixed in the base URL, and the coordinates and app id are appended for each
	 * request.
	 */
	public static String WEATHER_URL = "https://api.openweathermap.org/data/2.5/forecast/daily?mode="
			+ "json&units=metric&";
	private WeatherView weatherView;

	public WeatherPresenterCompl(WeatherView weatherView) {
		super();
		this.weatherView = weatherView;
	}

	@Override
	public void fetchFetureWeathers(final Context mContext) {
		Log.d(TAG, "fetchFetureWeathers");
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// Same location flow as WeatherImpl: network provider, at most every 1000 ms and after 10
		// m, removed after the first usable fix.
		LocationListener locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				Log.d(TAG, "Here");

				final double longitude = location.getLongitude();
				final double latitude = location.getLatitude();
				// The point is the decimal separator whatever the phone's language, so the
				// text parses back.
				DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

				// Rounded to one decimal as in WeatherImpl, so -0.1278 becomes -0.1.
				final double longitude_use = Double.parseDouble(df
						.format(longitude));
				final double latitude_use = Double
						.parseDouble(df.format(latitude));
				Log.d(TAG, "longitude is " + longitude);
				Log.d(TAG, "latitude is " + latitude);
				// A zero coordinate is skipped and the listener stays registered, waiting for a
				// later fix.
				if (longitude == 0 || latitude == 0) {
				} else
					try {
						Thread mThread = new Thread(new Runnable() {

							@Override
							public void run() {

								try {
									String getURL = WEATHER_URL + "lat="
											+ latitude_use + "&lon="
											+ longitude_use + "&appid="
											+ WeatherImpl.APP_ID;

									// The app id is masked so it never reaches the log
									Log.d(TAG, "getURL is " + getURL.replace(WeatherImpl.APP_ID, "***"));
									URL url = new URL(getURL);
									URLConnection connection = url.openConnection();

									BufferedReader in = new BufferedReader(
											new InputStreamReader(connection
													.getInputStream(), "UTF-8"));
									// The response is expected on a single line, since only the
									// first line is parsed.
									String line = in.readLine();
									in.close();
									Log.d(TAG, "return json is " + line);
									JSONObject obj = new JSONObject(line);
									JSONArray lists = obj.getJSONArray("list");
									List<FeatureWeather> features = new ArrayList<FeatureWeather>();
									// Each day contributes its min and max temperature as text and
									// the id of the first entry in its weather array.
									for (int i = 0; i < lists.length(); i++) {
										JSONObject theObj = (JSONObject) lists
												.get(i);
										FeatureWeather featureWeather = new FeatureWeather();
										String temp_min = theObj.getJSONObject(
												"temp").getString("min");
										String temp_max = theObj.getJSONObject(
												"temp").getString("max");
										JSONArray weathers = theObj
												.getJSONArray("weather");
										JSONObject obj_weather = (JSONObject) weathers
												.get(0);
										int id = obj_weather.getInt("id");
										featureWeather.setMinTemp(temp_min);
										featureWeather.setMaxTemp(temp_max);
										featureWeather.setWeatherID(id);
										features.add(featureWeather);

									}
									// Keeps the first five days. With fewer than five in the list,
									// subList throws and the catch below reports null.
									List<FeatureWeather> realFeatures = features
											.subList(0, 5);
									Log.d(TAG, "realFeatures size is "
											+ realFeatures.size());
									// Runs on the worker thread, so the view receives the result
									// off the main thread.
									weatherView
											.onFetchWeatherResult(realFeatures);
								} catch (Exception e) {
									Log.d(TAG, "fetchFetureWeathers" + "Err is "
											+ e);
									// A null list tells the view that no forecast came.
									weatherView.onFetchWeatherResult(null);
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

}
