/*
 * Watch-side Wear listener that saves what the phone service sends into TinyDB. Weather and
 * battery messages are stored as strings, the forecast data item as a string list and the config
 * data item as two ints. It builds and connects its own GoogleApiClient on each start command and
 * disconnects it on destroy. Messages on other paths, other data paths and deleted data items are
 * passed over.
 */
package com.lanlevel.common.superclass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanlevel.common.func.TinyDB;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;

public class SuperWearSyncService extends WearableListenerService {
    private static final String TAG = "SuperWearSyncService";
    private static final String PHONE_WEATHER_PATH = "/phone/weather";
    private static final String PHONE_FEATUREWEATHER_PATH = "/phone/featureWeather";
    private static final String PHONE_BATTERY_PATH = "/phone/battery";
    private static final String PHONE_Config_PATH = "/phone/config";
    private static final String PHONE_PATH = "/phone/watchface";
    private static final String WEAR_PATH = "/wear/watchface";
    private static final String WEAR_WEATHER_PATH = "/wear/weather";
    private GoogleApiClient mGoogleApiClient;
    Node mNode;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client of an earlier start is disconnected before it is replaced.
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

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, TAG + " received!" + messageEvent.getPath());
        // The payload replaces any earlier WeatherInfo string. Its bytes are decoded with the
        // platform default charset.
        if (messageEvent.getPath().equals(PHONE_WEATHER_PATH)) {
            String reqWeatherInfo = new String(messageEvent.getData());
            Log.d(TAG, "get weather is " + reqWeatherInfo);
            TinyDB tinyDB = new TinyDB(getApplicationContext());
            tinyDB.putString("WeatherInfo", reqWeatherInfo);
        } else if (messageEvent.getPath().equals(PHONE_BATTERY_PATH)) {
            // Stored as text, so a level of 85 arrives and is saved as "85".
            String reqBatteryLevel = new String(messageEvent.getData());
            Log.d(TAG, "get BatteryLevel is " + reqBatteryLevel);
            TinyDB tinyDB = new TinyDB(getApplicationContext());
            tinyDB.putString("BatteryLevel", reqBatteryLevel);
        }

        super.onMessageReceived(messageEvent);
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "wear onDataChanged");
        /* 处理接收到同步过来的数据 */
        for (DataEvent event : dataEvents) {
            // Only changed items are stored, and deletions leave the stored values in place.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // DataItem changed
                DataItem item = event.getDataItem();
                // compareTo returning 0 means exact string equality with the forecast path.
                if (item.getUri().getPath().compareTo(PHONE_FEATUREWEATHER_PATH) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    Log.d(TAG, "Wear get featureWeathers");
                    ArrayList<String> strFeatureWeathers = dataMap.getStringArrayList("featureWeathers");
                    // A missing list is skipped, so the earlier stored forecasts stay as they
                    // were.
                    if(strFeatureWeathers!=null){
                        TinyDB tinyDB = new TinyDB(getApplicationContext());
                        tinyDB.putListString("featureWeathers", strFeatureWeathers);
                    }

                }else if (item.getUri().getPath().compareTo(PHONE_Config_PATH) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    Log.d(TAG, "Wear get config");
                    // The defaults 10000 and 1 apply when a key is missing and match the phone's
                    // own defaults in syncConfig.
                    int stepTotal = dataMap.getInt("StepTotal",10000);
                    int tempType = dataMap.getInt("TempType",1);
                    TinyDB tinyDB = new TinyDB(getApplicationContext());
                    tinyDB.putInt("StepTotal", stepTotal);
                    tinyDB.putInt("TempType", tempType);
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            }
        }

    }

    @Override
    public void onDestroy() {
        // Null when no start command ran, and in that case there is nothing to disconnect.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

}
