/*
 * Keeps a receiver registered for screen-off and screen-on broadcasts from onCreate to onDestroy.
 * It mirrors the screen state in a static flag that other code reads through isScreenOn. On screen
 * off it loads the preference store and, when "ISLOCK" is true, starts NewLockscreenViewService.
 */
package com.zentanix.timagine.app.lockscreen.newlocker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.zentanix.timagine.app.lockscreen.newlocker.SharedPreferencesUtil;

/**
 * Watches the screen going off and on. When the screen goes off while locking is on, it starts
 * NewLockscreenViewService, which puts up the lock window.
 */
public class LockscreenService extends Service {
    public static final String TAG = "LockscreenService";
    /**
     * Static, so isScreenOn works without a service instance; it is overwritten from PowerManager
     * in onCreate.
     */
    private static boolean screenOn = true;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOn = false;
                // init runs on every screen-off, so get never reads a store that has not been set.
                SharedPreferencesUtil.init(context);
                if (SharedPreferencesUtil.get("ISLOCK")) {
                    Log.d(TAG, "screen off, start lock view");
                    context.startService(new Intent(context, NewLockscreenViewService.class));
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenOn = true;
            }
        }
    };

    public static boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeds the flag from the current state, because the receiver only learns of later
        // changes.
        screenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed, and onCreate then
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
