/*
 * Abstract tabbed activity that shows a ViewPager of tabs and, when body-sensor permission is
 * granted, saves one heart-rate reading per foreground period. The sensor manager is set up only
 * in onCreate. onResume registers the listener and re-arms shouldListen, and onPause unregisters
 * it and disarms the flag. onSensorChanged stores the first positive reading under heartRate in
 * TinyDB and ignores the rest until the next resume. Subclasses supply askPermission, which runs
 * when permission is missing.
 */
package com.lanlevel.common.superclass;

import android.Manifest;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.lanlevel.common.R;
import com.lanlevel.common.adapter.TabPagerAdapter;
import com.lanlevel.common.func.TinyDB;

abstract public class DetailActivity extends FragmentActivity implements SensorEventListener {
    public static String TAG = "DetailActivity";

    /**
     * Gate for saving: set true by onCreate and onResume, and false after a stored reading or
     * onPause, so at most one value is stored per resume.
     */
    boolean shouldListen = true;


    ViewPager tab;
    TabPagerAdapter tabAdapter;
    ActionBar actionBar;

    SensorManager mSensorManager;
    Sensor mHeartRateSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        tab = (ViewPager)findViewById(R.id.pager);
        tab.setAdapter(tabAdapter);

        boolean sensorsPermissionApproved = ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED;
        // Without permission mSensorManager stays null, so onResume only logs and no reading is
        // taken until onCreate runs again with permission granted.
        if (sensorsPermissionApproved) {
            mSensorManager = ((SensorManager)getSystemService(SENSOR_SERVICE));
            if (mSensorManager == null) {
                Log.d(TAG, "mSensorManager is null");
            }
            mHeartRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            shouldListen = true;
        }else{
            Log.d(TAG, "sensorsPermissionApproved false");
            askPermission();
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        if (mSensorManager != null) {
            // getDefaultSensor yields null on a device without a heart-rate sensor, and no
            // heart-rate events arrive in that case.
            mSensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else{
            Log.d(TAG, "mSensorManager is null");
        }
        shouldListen = true;
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        shouldListen = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged");
        Log.d(TAG, "shouldListen is " + shouldListen);
        // Takes only heart-rate events whose value is positive after truncation to int: for
        // example, 72.6 stores 72, while 0.4 becomes 0 and is skipped.
        if ((event.sensor.getType() == Sensor.TYPE_HEART_RATE) && shouldListen && ((int)event.values[0] > 0)) {
            int heart = (int) event.values[0];
            Log.d(TAG, "heart is "+heart);
            TinyDB tinyDB = new TinyDB(getApplicationContext());
            tinyDB.putInt("heartRate", heart);
            // Blocks further writes until the next onResume re-arms the flag.
            shouldListen = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Called from onCreate when BODY_SENSORS is not granted; the subclass decides how to request
     * it.
     */
    abstract protected void askPermission();
}
