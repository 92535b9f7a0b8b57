/*
 * Phone-side Wear listener service that answers each message on the watch-face path. It fetches
 * weather when MonitorImpl says it is due, then sends the battery level to every connected node.
 * After each successful battery send it pushes the step goal and temperature type as a data item,
 * as long as TinyDB's shouldSyncConfig flag is still true. It also serves as the WeatherView for a
 * weather presenter and forwards the forecast list it receives to the watch as a data item. All
 * sends share one GoogleApiClient built in onStartCommand. Message sends run on new threads that
 * block on await, and both send methods do nothing until the client reports connected.
 */
package com.lanlevel.common.superclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.impl.InfoUtilsImpl;
import com.lanlevel.common.impl.MonitorImpl;
import com.lanlevel.common.impl.WeatherImpl;
import com.lanlevel.common.impl.WeatherPresenterCompl;
import com.lanlevel.common.presenter.WeatherPresenter;
import com.lanlevel.common.pview.WeatherView;
import com.lanlevel.common.utils.InfoUtils;
import com.lanlevel.common.utils.MonitorUtils;
import com.lanlevel.common.utils.WeatherUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;

public class SuperPhoneService extends WearableListenerService implements WeatherView {

    private static final String TAG = "SuperPhoneService";
    public static final String ACTION = "com.zentanix.timagine.watchface.service.PollingService";
    /**
     * These path strings match the constants in SuperWearSyncService, which stores the weather and
     * battery messages and the forecast and config data items by path.
     */
    private static final String PHONE_WEATHER_PATH = "/phone/weather";
    private static final String PHONE_FEATUREWEATHER_PATH = "/phone/featureWeather";
    private static final String PHONE_BATTERY_PATH = "/phone/battery";
    private static final String PHONE_Config_PATH = "/phone/config";
    private static final String PHONE_PATH = "/phone/watchface";
    private static final String WEAR_PATH = "/wear/watchface";
    private static final String WEAR_WEATHER_PATH = "/wear/weather";
    /**
     * Null until the first start command, so a send before then does nothing.
     */
    private GoogleApiClient mGoogleApiClient;
    private WeatherPresenter weatherPresenter;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new client is built and connected on every start command, replacing any earlier one,
        // which is disconnected; connection is asynchronous, so sends right after start may see it
        // not connected.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override  // GoogleApiClient.ConnectionCallbacks
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "onConnected: " + connectionHint);
                    }
                    @Override  // GoogleApiClient.ConnectionCallbacks
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override  // OnConnectionFailedListener
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();
        // The presenter is given this service as its view, so forecast results come back through
        // onFetchWeatherResult.
        weatherPresenter = new WeatherPresenterCompl(this);

        return super.onStartCommand(intent, flags, startId);
    }




    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "Phone onMessageReceived");

        // Only watch-face request messages are handled here, and any other path goes straight to
        // the superclass.
        if (messageEvent.getPath().equals(WEAR_PATH)) {
            Context context = getApplicationContext();
            String reqTime = new String(messageEvent.getData());
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Any exception from the weather calls, or from starting the battery thread, is logged
            // instead of escaping the listener callback.
            try {
                MonitorUtils monitorUtils = new MonitorImpl();
                // The battery is sent whether or not weather is due.
                if (monitorUtils.shouldFetchWeather(context)) {
                    Log.d(TAG, "shouldFetchWeather");
                    WeatherImpl weatherUtils = new WeatherImpl(this);
                    weatherUtils.getWeather(getApplicationContext());
                    // A new presenter replaces the one from onStartCommand before the forecast
                    // fetch, and its result still arrives in onFetchWeatherResult.
                    weatherPresenter = new WeatherPresenterCompl(this);
                    weatherPresenter.fetchFetureWeathers(context);
                } else {
                    Log.d(TAG, "Not shouldFetchWeather");
                }
                sendBattery();
            } catch (Exception e) {
                Log.e(TAG, "Err is " + e);
            }
        }
        super.onMessageReceived(messageEvent);
    }

    @Override
    public void onDestroy() {
        // Requests a new start of this same service before tearing down, and that start builds and
        // connects a fresh client.
        startService(new Intent(this, SuperPhoneService.class));
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Sends msg on the weather path to each connected node from a worker thread. The weatherInfo
     * argument is not read. A null client does nothing, and a disconnected client only logs.
     */
    public void sendMsg(WeatherUtils weatherInfo, final String msg) {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // await blocks until the node list arrives, which is why the work
                                // runs on its own thread and not on the caller's.
                                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                                for (Node node : nodes.getNodes()) {


                                    // Send a message
                                    MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), PHONE_WEATHER_PATH, msg.getBytes()).await();

                                    // Process error
                                    if (!result.getStatus().isSuccess()) {
                                        Log.e("test", "error");
                                    } else {
                                        Log.i("test", "success!! sent to: " + node.getDisplayName());

                                        // Written after each successful node, so with two nodes
                                        // the time of the last success is the one kept.
                                        TinyDB tinyDB = new TinyDB(getApplicationContext());
                                        tinyDB.putLong("dbWeatherTime", System.currentTimeMillis());
                                    }
                                }
                            }
                        }
                ).start();
            } else {
                Log.e("test", "not connected");
            }
        }
    }

    public void sendBattery() {
        Log.d(TAG, "sendBattery");
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                                for (Node node : nodes.getNodes()) {

                                    // The level is sent as a decimal string, so a level of 85
                                    // travels as the bytes of "85", which the watch stores as
                                    // text.
                                    InfoUtils infoUtils = new InfoUtilsImpl();

                                    // Send a message
                                    MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), PHONE_BATTERY_PATH, (infoUtils.getBatteryLevel(getApplicationContext()) + "").getBytes()).await();

                                    // Process error
                                    if (!result.getStatus().isSuccess()) {
                                        Log.e("test", "error");
                                    } else {
                                        Log.i("test", "success!! sent to: " + node.getDisplayName());

                                        //判断是否同步配置
                                        TinyDB tinyDB = new TinyDB(getApplicationContext());
                                        // Defaults to true, so the config is pushed after the
                                        // first successful battery send ever made.
                                        boolean shouldSyncConfig = tinyDB.getBoolean("shouldSyncConfig", true);
                                        Log.d(TAG, "shouldSyncConfig is " + shouldSyncConfig);
                                        // syncConfig clears the flag, so with several nodes only
                                        // the first successful send in the loop pushes the config.
                                        if (shouldSyncConfig) {
                                            Log.d(TAG, "shouldSyncConfig");
                                            //判断还是需要同步配置
                                            syncConfig();
                                        }
                                    }
                                }
                            }
                        }
                ).start();
            } else {
                Log.e("test", "not connected");
            }
        }
    }

    @Override
    public void onFetchWeatherResult(List<FeatureWeather> featureWeatherList) {
        // A null list is ignored, while an empty list is still sent and replaces the forecasts on
        // the watch.
        if (featureWeatherList != null) {
            syncFeatureWeather(featureWeatherList);
        }

    }

    private void syncFeatureWeather(List<FeatureWeather> featureWeatherList) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(PHONE_FEATUREWEATHER_PATH);
        // The list is sent as strings under the same key that the watch stores in TinyDB.
        putDataMapReq.getDataMap().putStringArrayList("featureWeathers", FeatureWeather.ClassToStringList(featureWeatherList));
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        // The put is not awaited, so its result is never checked.
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
    }

    /**
     * 同步配置
     */
    private void syncConfig() {
        Log.d(TAG, "syncConfig");
        try {
            TinyDB tinyDB = new TinyDB(getApplicationContext());
            // These defaults, 10000 steps and type 1, are the same ones the watch uses when a key
            // is missing.
            int stepTotal = tinyDB.getInt("StepTotal", 10000);
            int tempType = tinyDB.getInt("TempType", 1);
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create(PHONE_Config_PATH);
            putDataMapReq.getDataMap().putInt("StepTotal", stepTotal);
            putDataMapReq.getDataMap().putInt("TempType", tempType);
            PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
            Log.d(TAG, "mGoogleApiClient is " + mGoogleApiClient);
            Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
            // The flag is cleared as soon as the put has been issued, without waiting for a
            // delivery result.
            tinyDB.putBoolean("shouldSyncConfig", false);
        } catch (Exception e) {
            Log.e(TAG, "syncConfig Err is " + e);
        }
    }


}
